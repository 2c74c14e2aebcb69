/*
 * Drives the SDK through the static entry calls the game makes, then checks the messages the game
 * gets and the requests the server records. Each test inherits a started activity from GameRun and
 * calls settle() after asynchronous calls so replies are in before the checks. Request checks
 * start from an index taken before the call.
 */
package brasaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.unity.Brasaria_UnityEntry;
import brasaria.standin.Brasaria_ServerStandIn;
import brasaria.tools.android.secret.DK_CreateSecret;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

/** Init, settings, login, account switch, pay, gift exchange, logout and exit, as the game calls them. */
public class BrasariaCoreTest extends GameRun {

	@Test
	public void startInitialisesAndGettersAnswerFromSettings() {
		assertEquals(1, sent("InitSuccess").size());
		assertEquals("c10144", Brasaria_UnityEntry.getChannelId());
		assertEquals("s1031", Brasaria_UnityEntry.getServiceId());
		assertEquals("zh_CN", Brasaria_UnityEntry.getLocaleId());
		assertEquals("0|0|1", Brasaria_UnityEntry.GetAcountEable());
	}

	@Test
	public void loginIsVerifiedByTheServerAndLogoutForgetsTheUser() throws Exception {
		Brasaria_UnityEntry.Brasaria_Login();
		settle();
		// The payload is token|user JSON; the split limit of 2 keeps any | inside the JSON whole.
		String[] login = sent("LoginSuccess").get(0).split("\\|", 2);
		JSONObject user = new JSONObject(login[1]);
		assertEquals(login[0], user.getString("tokenId"));
		// The model must keep the same user id and token the game got.
		assertEquals(user.getString("userId"), Brasaria_Entry_Model.getInstance().userInfo.getUserID());
		assertEquals(login[0], Brasaria_Entry_Model.getInstance().userInfo.getUserToken());

		Brasaria_UnityEntry.Brasaria_Logout();
		settle();
		assertEquals(1, sent("LogoutSuccess").size());
		assertEquals("", Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
	}

	@Test
	public void anAccountSwitchInThe4399SdkIsVerifiedByTheServer() throws Exception {
		Brasaria_UnityEntry.Brasaria_Login();
		settle();
		String firstUserId = Brasaria_Entry_Model.getInstance().userInfo.getUserID();
		// Calls the channel's registered global listener directly to act as a finished switch; the
		// User's third value later shows as userName.
		OperateCenter.getInstance().getOnInitGloabListener().onSwitchUserAccountFinished(true, new User("switched7", "st7", "m4399_switched7", "Other"));
		settle();
		String[] switched = sent("SwitchingAccount").get(0).split("\\|", 3);
		assertEquals("1", switched[0]);
		JSONObject user = new JSONObject(switched[2]);
		assertEquals(switched[1], user.getString("tokenId"));
		assertEquals("m4399_switched7", user.getString("userName"));
		// Payload is flag|token|user JSON, split in three; the switched account gets a new user
		// id, which the model takes over.
		assertNotEquals(firstUserId, user.getString("userId"));
		assertEquals(user.getString("userId"), Brasaria_Entry_Model.getInstance().userInfo.getUserID());

		// A switch to a user with empty id and token gives flag 0 alone, and no second login
		// message.
		OperateCenter.getInstance().getOnInitGloabListener().onSwitchUserAccountFinished(true, new User("", "", "nobody", "Nobody"));
		settle();
		assertEquals("0", sent("SwitchingAccount").get(1));
		assertEquals(1, sent("LoginSuccess").size());
	}

	@Test
	public void payGetsAnOrderAndTheChannelAnswersUnpaid() throws Exception {
		Brasaria_UnityEntry.Brasaria_Login();
		Brasaria_UnityEntry.Brasaria_SetGameInfo(10, "S1", "101", "Hero", "r9", "10", "2");
		settle();
		// Counted after login so the lookup below sees only requests made by the pay.
		int since = server.requests.size();
		Brasaria_UnityEntry.Brasaria_Pay("gold60", "600", "CNY", "Gold", "5", "60 gold", "http://game/deliver", "ext", "10", "2");
		settle();
		// The order request's options take the role from SetGameInfo and join count 5 with name
		// Gold.
		JSONObject options = requests(since, "0002").get(0).getJSONObject("options");
		assertEquals("r9", options.getString("roleId"));
		assertEquals("5Gold", options.getString("propName"));
		assertEquals("10|2", options.getString("netGameExtendInfo"));
		String orderId = Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId();
		assertTrue(orderId.startsWith("BR"));
		// Left as is, the channel does not pay, giving one PaymentFail of code, order id and
		// product id.
		assertEquals(List.of("-4|" + orderId + "|gold60"), sent("PaymentFail"));

		// testPays is a static switch, so finally resets it and later tests keep the unpaid path
		// even if this pay throws.
		OperateCenter.testPays = true;
		try {
			Brasaria_UnityEntry.Brasaria_Pay("gold300", "3000", "CNY", "Gold", "1", "", "", "", "", "");
			settle();
		} finally {
			OperateCenter.testPays = false;
		}
		String paid = Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId();
		assertEquals(List.of("1000|" + paid + "|gold300"), sent("OrderSuccess"));
	}

	@Test
	public void payRefusedByTheServerFailsWithItsCode() throws Exception {
		Brasaria_UnityEntry.Brasaria_Logout();
		settle();
		// This pay goes out while logged out, before Login; the server answers with its
		// not-logged-in code.
		Brasaria_UnityEntry.Brasaria_Pay("gold60", "600", "CNY", "Gold", "1", "", "", "", "", "");
		Brasaria_UnityEntry.Brasaria_Login();
		settle();
		Brasaria_UnityEntry.Brasaria_Pay("gold60", "6.5", "CNY", "Gold", "1", "", "", "", "", "");
		settle();
		// A refused order has no id, so the middle field is empty.
		assertEquals(List.of(Brasaria_ServerStandIn.RESET_NOT_LOGGED_IN + "||gold60", Brasaria_ServerStandIn.RESET_BAD_PRICE + "||gold60"),
				sent("PaymentFail"));
		assertNull(Brasaria_Entry_Model.getInstance().mChargeInfo);
	}

	@Test
	public void aGiftCodeIsExchangedOnce() throws Exception {
		// nanoTime makes the code new to the server, so the first exchange succeeds.
		String code = "GIFT" + System.nanoTime();
		Brasaria_UnityEntry.Brasaria_GiftExchange(code, "http://game/gift", "role=9");
		settle();
		Brasaria_UnityEntry.Brasaria_GiftExchange(code, "http://game/gift", "role=9");
		settle();
		// Success carries pkg_ plus the code, then the extra value; the repeat gets the used-gift
		// code.
		assertEquals(List.of("pkg_" + code + "|role=9"), sent("Brasaria_Success"));
		assertEquals(List.of(String.valueOf(Brasaria_ServerStandIn.RESET_GIFT_USED)), sent("Brasaria_Fail"));
	}

	@Test
	public void setDebugSendsToTheDebugServer() throws Exception {
		// Debug goes back off before the assertion, so a failed check still leaves it off.
		Brasaria_UnityEntry.SetDebug(true);
		int since = server.requests.size();
		Brasaria_UnityEntry.Brasaria_GiftExchange("", "", "");
		settle();
		Brasaria_UnityEntry.SetDebug(false);
		assertEquals("/debug/gameClient/main.do", requests(since, "0008").get(0).getString("path"));
	}

	@Test
	public void exitGameReportsAndEndsTheGame() throws Exception {
		Brasaria_UnityEntry.Brasaria_ExitGame();
		settle();
		assertEquals(1, sent("ExitGame").size());
		// ShadowProcess records the kill instead of ending the test run's process.
		assertTrue(activity.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void desRoundTripsOnlyWithItsKey() {
		// Non-ASCII text shows both directions use the same encoding.
		String secret = DK_CreateSecret.EncryptByDESFromStringKey("{\"a\":\"中文\"}", "brSdkK3y");
		assertTrue(secret.matches("[0-9A-F]+"));
		assertEquals("{\"a\":\"中文\"}", DK_CreateSecret.DecryptByDESFromStringKey(secret, "brSdkK3y"));
		// Another key must give null, not garbled text.
		assertNull(DK_CreateSecret.DecryptByDESFromStringKey(secret, "otherKey"));
	}
}
