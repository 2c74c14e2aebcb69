/*
 * An immutable record of the order the server created for the current payment.
 * Brasaria_Entry.Brasaria_Pay fills it from the server's orderId, combinePrice, propName and
 * propCount fields, all kept as strings.
 */
package brasaria.android.info;

/**
 * The order the server made for the current payment.
 */
public class Brasaria_ChargeInfo {

	private final String orderId;
	private final String combinePrice;
	private final String propName;
	private final String propCount;

	public Brasaria_ChargeInfo(String orderId, String combinePrice, String propName, String propCount) {
		this.orderId = orderId;
		this.combinePrice = combinePrice;
		this.propName = propName;
		this.propCount = propCount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCombinePrice() {
		return combinePrice;
	}

	public String getPropName() {
		return propName;
	}

	public String getPropCount() {
		return propCount;
	}
}
