/*
 * Tells the game whether the server has notices the player has not seen, and records them as seen
 * when the notices page opens. Both methods fetch the notice list through
 * Brasaria_Charge_GetChargeInfo.start_ActivityNotice and check or write each notice's id in one
 * private preferences file. As a result, isNotice reports a new notice only for an id that
 * openWebView has not yet stored.
 */
package brasaria.android.activitynotice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Charge_GetChargeInfo;
import brasaria.android.view.Brasaria_WebActivity;

/**
 * The server's activity notices; a notice counts as seen once its page was opened.
 */
public class Brasaria_ActivityNotice {

	private final Activity mActivity;
	private final SharedPreferences mSeen;

	public Brasaria_ActivityNotice(Activity activity) {
		mActivity = activity;
		// One preferences file is shared by every instance; its keys are notice ids, and a true
		// value means seen.
		mSeen = activity.getSharedPreferences("brasaria_activity_notice", Context.MODE_PRIVATE);
	}

	public void isNotice(final ActivityNoticeListener listener) {
		new Brasaria_Charge_GetChargeInfo(mActivity).start_ActivityNotice(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				// A failed request or a missing notices array gives null, which the loop skips, so
				// a failure reports no new notice.
				JSONArray notices = status == Brasaria_Charge_GetChargeInfo.GetChargeInfo_Success ? options.optJSONArray("notices") : null;
				for (int i = 0; notices != null && i < notices.length(); i++) {
					if (!mSeen.getBoolean(notices.optJSONObject(i).optString("id"), false)) {
						listener.Brasaria_ExistNewNotice();
						return;
					}
				}
				listener.Brasaria_NoNewNotice();
			}
		});
	}

	/** Opens the notices page and counts the notices the server has now as seen. */
	public void openWebView() {
		Brasaria_WebActivity.open(mActivity, "/web/notice");
		// Marks the ids the server returns at this moment, which may differ from the list isNotice
		// saw; on a failed request nothing is written.
		new Brasaria_Charge_GetChargeInfo(mActivity).start_ActivityNotice(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				JSONArray notices = status == Brasaria_Charge_GetChargeInfo.GetChargeInfo_Success ? options.optJSONArray("notices") : null;
				SharedPreferences.Editor editor = mSeen.edit();
				for (int i = 0; notices != null && i < notices.length(); i++)
					editor.putBoolean(notices.optJSONObject(i).optString("id"), true);
				editor.apply();
			}
		});
	}

	public interface ActivityNoticeListener {
		public void Brasaria_NoNewNotice();

		public void Brasaria_ExistNewNotice();
	}
}
