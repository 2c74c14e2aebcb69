/*
 * Reports the rank-list activity request: its JSON, or a code.
 */
package brasaria.android.ranklist;

import org.json.JSONObject;

public interface Brasaria_RankList_ActivityCallBack {
	public void Brasaria_ActivitySuccess(JSONObject str);

	public void Brasaria_ActivityFail(int code);
}
