/*
 * Reports whether a campaign is running: its JSON, or a code.
 */
package brasaria.android.ranklist;

import org.json.JSONObject;

public interface Brasaria_RankList_CallBack {
	public void Brasaria_WithCampaign(JSONObject str);

	public void Brasaria_Withoutcampaign(int code);
}
