/*
 * Reports a crash to the Brasaria server through
 * Brasaria_Charge_GetChargeInfo.start_DeviceException, using the activity stored in
 * Brasaria_Entry_Model, and only logs the status and reset code of the answer.
 */
package brasaria.android.c;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Charge_GetChargeInfo;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.tools.android.logs.Logs;

/**
 * Sends the game's crashes to the Brasaria server.
 */
public class Brasaria_CrashHandler {

	private static Brasaria_CrashHandler mHandler;

	/**
	 * Creates the one shared instance on the first call; the handler holds no fields of its own.
	 */
	public static Brasaria_CrashHandler getInstance() {
		if (mHandler == null)
			mHandler = new Brasaria_CrashHandler();
		return mHandler;
	}

	public void sendDeviceExceptionLogs(final String name, String reason, String stackTrace) {
		new Brasaria_Charge_GetChargeInfo(Brasaria_Entry_Model.mActivity).start_DeviceException(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				Logs.i("info", "sendDeviceExceptionLogs " + name + " status = " + status + " reset = " + reset);
			}
		}, name, reason, stackTrace);
	}
}
