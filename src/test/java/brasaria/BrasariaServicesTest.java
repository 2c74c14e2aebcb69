/*
 * Covers the SDK's side services through the same static entry points, reading game messages and
 * server requests as the core tests do. Pages the SDK opens are checked through the intent started
 * on the test activity. Several checks compare whole lists, so they also prove no extra success or
 * failure was sent.
 */
package brasaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import brasaria.android.c.unitycrash.Brasaria_UnityCrash;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.unity.Brasaria_UnityEntry;
import brasaria.android.view.Brasaria_WebActivity;
import brasaria.standin.Brasaria_ServerStandIn;

/** Logs, crash reports, customer service, rank list, notices, advertisement and account login. */
public class BrasariaServicesTest extends GameRun {

	/**
	 * Takes the next intent started from the test activity, so each call consumes one; it must
	 * target the web activity.
	 */
	private String openedPage() {
		Intent intent = shadowOf(activity.get()).getNextStartedActivity();
		assertEquals(Brasaria_WebActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(Brasaria_WebActivity.EXTRA_URL);
	}

	@Test
	public void gameLogsCarryTheSpecAttrUntilCleaned() throws Exception {
		int since = server.requests.size();
		HashMap<String, String> attr = new HashMap<String, String>();
		attr.put("vip", "3");
		Brasaria_UnityEntry.Brasaria_SetSpecAttr(attr);
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("level", 7);
		Brasaria_UnityEntry.Brasaria_SendGameInfoLog("201", "levelup", value);
		settle();
		// Cleared before the crash entry sends its own log, which must then carry an empty
		// specAttr.
		Brasaria_UnityEntry.Brasaria_CleanSpecAttr();
		Brasaria_UnityCrash.Brasaria_InitCrashEntry();
		settle();
		// Both logs use interface 0005: first the game's, then the one InitCrashEntry sends with
		// id 114.
		List<JSONObject> logs = requests(since, "0005");
		assertEquals("3", logs.get(0).getJSONObject("options").getJSONObject("specAttr").getString("vip"));
		assertEquals(7, logs.get(0).getJSONObject("options").getJSONObject("logValue").getInt("level"));
		assertEquals("114", logs.get(1).getJSONObject("options").getString("logId"));
		assertEquals(0, logs.get(1).getJSONObject("options").getJSONObject("specAttr").length());
	}

	@Test
	public void unityCrashReachesTheServer() throws Exception {
		int since = server.requests.size();
		// The exception name and stack trace must reach the request options unchanged.
		Brasaria_UnityCrash.Brasaria_SendUnitycrash("brasaria.android", "arm64-v8a", "1.0", "NullReferenceException", "boom", "at Game.Update()");
		settle();
		JSONObject options = requests(since, "0006").get(0).getJSONObject("options");
		assertEquals("NullReferenceException", options.getString("name"));
		assertEquals("at Game.Update()", options.getString("stackTrace"));
	}

	@Test
	public void serviceCodeFindsThePlayerAndHelpOpensItsPage() throws Exception {
		Brasaria_UnityEntry.Brasaria_Login();
		// Server id 101 and role r9 become the fourth and fifth parts of the code.
		Brasaria_UnityEntry.Brasaria_SetGameInfo(1, "S1", "101", "Hero", "r9", "1", "0");
		settle();
		// The user id is read from the model, since it comes from login.
		String code = "s1031-c10144-" + Brasaria_Entry_Model.getInstance().userInfo.getUserID() + "-101-r9";
		assertEquals(code, Brasaria_UnityEntry.GetServiceCode());
		Brasaria_UnityEntry.GoHelp();
		assertEquals("http://127.0.0.1:18399/web/service?code=" + code, openedPage());
	}

	@Test
	public void rankListOnAServerWithAndWithoutCampaign() throws Exception {
		Brasaria_UnityEntry.Brasaria_Logout();
		settle();
		// Scoring while logged out must fail with the server's not-logged-in code.
		Brasaria_UnityEntry.Brasaria_RandListScore(500, 1);
		Brasaria_UnityEntry.Brasaria_Login();
		Brasaria_UnityEntry.Brasaria_SetGameInfo(1, "S1", "101", "Hero", "r9", "1", "0");
		settle();
		// The score, campaign check and activity call are all issued before one settle.
		Brasaria_UnityEntry.Brasaria_RandListScore(500, 1);
		Brasaria_UnityEntry.Brasaria_RankListAnyCompaign();
		Brasaria_UnityEntry.Brasaria_OpenRankListActivity();
		settle();
		assertEquals(List.of(String.valueOf(Brasaria_ServerStandIn.RESET_NOT_LOGGED_IN)), sent("Brasaria_ScoreFail"));
		assertEquals(1, sent("Brasaria_ScoreSuccess").size());
		// Server 101 has a campaign, and the role just scored ranks first there.
		assertEquals("c101", new JSONObject(sent("Brasaria_WithCampaign").get(0)).getString("campaignId"));
		JSONObject top = new JSONObject(sent("Brasaria_ActivitySuccess").get(0)).getJSONArray("ranks").getJSONObject(0);
		assertEquals("r9", top.getString("roleId"));
		// OpenRankList opens its page at once, with no settle, carrying server and role as query.
		Brasaria_UnityEntry.Brasaria_OpenRankList();
		assertEquals("http://127.0.0.1:18399/web/ranklist?gameServerId=101&roleId=r9", openedPage());

		// Changing only the server, with no new login, puts the same role on a server without a
		// campaign.
		Brasaria_UnityEntry.Brasaria_SetGameInfo(1, "S2", "102", "Hero", "r9", "1", "0");
		Brasaria_UnityEntry.Brasaria_RankListAnyCompaign();
		Brasaria_UnityEntry.Brasaria_OpenRankListActivity();
		settle();
		String noCampaign = String.valueOf(Brasaria_ServerStandIn.RESET_NO_CAMPAIGN);
		// Single-item lists also show the calls on server 101 did not fail.
		assertEquals(List.of(noCampaign), sent("Brasaria_Withoutcampaign"));
		assertEquals(List.of(noCampaign), sent("Brasaria_ActivityFail"));
	}

	@Test
	public void noticesAreNewUntilTheirPageWasOpened() throws Exception {
		// Clears the notice preferences so the first check starts with nothing marked as seen.
		activity.get().getSharedPreferences("brasaria_activity_notice", 0).edit().clear().commit();
		Brasaria_UnityEntry.Brasaria_ActivityNoticeisNotice();
		settle();
		Brasaria_UnityEntry.Brasaria_OpenActivityNoticeWebView();
		settle();
		// Opening the page is what turns the second check into no new notice.
		assertEquals("http://127.0.0.1:18399/web/notice", openedPage());
		Brasaria_UnityEntry.Brasaria_ActivityNoticeisNotice();
		settle();
		assertEquals(1, sent("Brasaria_ExistNewNotice").size());
		assertEquals(1, sent("Brasaria_NoNewNotice").size());
	}

	@Test
	public void theChannelHasNoAdvertisement() {
		assertFalse(Brasaria_UnityEntry.Brasaria_ShowAdvertisement());
	}

	@Test
	public void accountLoginShowsTheNameAndChecksThePassword() throws Exception {
		Brasaria_UnityEntry.Brasaria_Login_SupportPreApi("player01", "wrong");
		// With a wrong password, the auto-login dialog first shows the name, then closes once the
		// server answers.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView name = dialog.findViewById(dialog.getContext().getResources().getIdentifier("brasaria_account_autoloading_username", "id", "brasaria.android"));
		assertTrue(name.getText().toString().startsWith("player01"));
		settle();
		assertFalse(dialog.isShowing());
		// The right password then logs in; the earlier attempt's LoginFail carries the server's
		// code.
		Brasaria_UnityEntry.Brasaria_Login_SupportPreApi("player01", "brasaria123");
		settle();
		assertEquals(List.of(String.valueOf(Brasaria_ServerStandIn.RESET_WRONG_PASSWORD)), sent("LoginFail"));
		assertEquals("player01", new JSONObject(sent("LoginSuccess").get(0).split("\\|", 2)[1]).getString("userName"));
	}

	@Test
	public void theSwitchButtonAbandonsAccountLoginForTheChannel() throws Exception {
		Brasaria_UnityEntry.Brasaria_Login_SupportPreApi("player01", "brasaria123");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicking switch before settle abandons the pending account login.
		dialog.findViewById(dialog.getContext().getResources().getIdentifier("account_ui_autoloading_swittch", "id", "brasaria.android")).performClick();
		settle();
		List<String> logins = sent("LoginSuccess");
		// One login only, and through the channel: its userName has the channel's prefix, not
		// player01.
		assertEquals(1, logins.size());
		assertTrue(new JSONObject(logins.get(0).split("\\|", 2)[1]).getString("userName").startsWith("m4399_"));
		assertNull(ShadowDialog.getLatestDialog().isShowing() ? "still showing" : null);
	}
}
