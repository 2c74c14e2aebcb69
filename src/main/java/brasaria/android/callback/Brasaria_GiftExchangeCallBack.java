/*
 * Receives Brasaria_GiftExchange's result: the package and its extra data, or the failure code.
 */
package brasaria.android.callback;

public interface Brasaria_GiftExchangeCallBack {
	public void Brasaria_Success(String packageId, String extendParams);

	public void Brasaria_Fail(int code);
}
