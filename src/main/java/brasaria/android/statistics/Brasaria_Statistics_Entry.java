/*
 * Keeps one shared map of extra attributes and sends each game log through a charge-info request
 * object built on the model's activity. That object gets the log's id, key and values together
 * with the map.
 */
package brasaria.android.statistics;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Charge_GetChargeInfo;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.tools.android.logs.Logs;

/**
 * Sends the game's logs to the Brasaria server, each with the attributes of Brasaria_SetSpecAttr.
 */
public class Brasaria_Statistics_Entry {

	private static Brasaria_Statistics_Entry mEntry;

	/** Sent with every log until cleared. */
	public final HashMap<String, String> mSpecAttr = new HashMap<String, String>();

	/**
	 * Created on first use and shared after that.
	 */
	public static Brasaria_Statistics_Entry getInstance() {
		if (mEntry == null)
			mEntry = new Brasaria_Statistics_Entry();
		return mEntry;
	}

	public void sendGameInfoLog(final String logId, String logKey, HashMap<String, Object> logValue) {
		new Brasaria_Charge_GetChargeInfo(Brasaria_Entry_Model.mActivity).start_GameLog(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				// The reply is only logged; status and reset reach no caller.
				Logs.i("info", "sendGameInfoLog " + logId + " status = " + status + " reset = " + reset);
			}
		}, logId, logKey, logValue, mSpecAttr);
	}
}
