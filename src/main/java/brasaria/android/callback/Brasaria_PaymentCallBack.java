package brasaria.android.callback;

/**
 * The result of one Brasaria_Pay; ssid is the order id, pbid the prop id.
 */
public interface Brasaria_PaymentCallBack {
	public void Brasaria_PaymentSuccess(int code, String ssid, String pbid);

	public void Brasaria_PaymentFail(int code, String ssid, String pbid);

	public void Brasaria_OrderSuccess(int code, String ssid, String pbid);
}
