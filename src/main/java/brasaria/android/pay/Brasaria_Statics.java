/*
 * Holds the SDK's shared static state (the game listener, channel login data, device details,
 * keys) and the final steps that channel code ends in. loginListener turns a server login answer
 * into the stored Brasaria_UserInfo and a LoginSuccess, LoginFail or SwitchingAccount report. The
 * payment helpers build their reports from the order and prop id that Brasaria_Pay left in
 * Brasaria_Entry_Model. Most methods call mCallBackListener, so Brasaria_Init must have stored it
 * first.
 */
package brasaria.android.pay;

import android.content.res.Configuration;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.info.Brasaria_UserInfo;
import brasaria.tools.android.logs.Logs;

/**
 * Shared SDK state and the steps the channels end in: login check, logout, payment and exit.
 */
public class Brasaria_Statics {

	private static final String LogTag = "Brasaria_Statics";

	public static String SDKVER = "4.3.5.10050.006";
	public static Brasaria_CallBackListener mCallBackListener;
	public static Brasaria_SpreadsCallBack mSpreadsCallBack;
	/** What the channel's login gave: uid, state, username, nickName. */
	public static HashMap<String, String> mHashMap_Login;
	/**
	 * Brasaria_Init fills it with p_info_mac and p_info_number.
	 */
	public static HashMap<String, String> mMapPhoneInfo = new HashMap<String, String>();
	public static String SecretKey;
	public static String SecretDK;

	/**
	 * True for null and for ""; a string of blanks counts as not empty.
	 */
	public static boolean IsNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean IsLANDSCAPE() {
		return Brasaria_Entry_Model.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * A new map on each call, so a caller may add headers without affecting other callers.
	 */
	public static HashMap<String, String> getHeader() {
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		header.put("sdkVersion", SDKVER);
		return header;
	}

	/** Verifies the channel's login with the Brasaria server. */
	public static void loginCheck(String userPlatformId) {
		// Sends the channel login data stored in mHashMap_Login together with the platform id; the
		// answer reports a plain login.
		new Brasaria_Charge_GetChargeInfo(Brasaria_Entry_Model.mActivity).start_LoginCheck(loginListener(false), userPlatformId, mHashMap_Login);
	}

	/**
	 * The same check, but the answer reports SwitchingAccount instead of LoginSuccess or
	 * LoginFail.
	 */
	public static void switchloginCheck(String userPlatformId) {
		new Brasaria_Charge_GetChargeInfo(Brasaria_Entry_Model.mActivity).start_LoginCheck(loginListener(true), userPlatformId, mHashMap_Login);
	}

	/** Keeps the user the server answered with and reports the login or the switch. */
	static Brasaria_Charge_GetChargeInfo.GetChargeInfo_Listener loginListener(final boolean switching) {
		return new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				// On failure the stored user is left as it was.
				if (status != Brasaria_Charge_GetChargeInfo.GetChargeInfo_Success) {
					Logs.i(LogTag, "login refused reset = " + reset + " desc = " + desc);
					if (switching)
						mCallBackListener.Brasaria_SwitchingAccount(false, "", "");
					else
						mCallBackListener.Brasaria_LoginFail(reset);
					return;
				}
				String tokenId = options.optString("tokenId");
				// Replaced only on success, so the model's user describes the last accepted login.
				Brasaria_Entry_Model.getInstance().userInfo = new Brasaria_UserInfo(options.optString("userId"), tokenId);
				if (switching)
					mCallBackListener.Brasaria_SwitchingAccount(true, tokenId, options.toString());
				else
					mCallBackListener.Brasaria_LoginSuccess(tokenId, options.toString());
			}
		};
	}

	public static void LoginFail(int code, String msg) {
		Logs.i(LogTag, "LoginFail code = " + code + " msg = " + msg);
		mCallBackListener.Brasaria_LoginFail(code);
	}

	public static void LogoutSuccess() {
		// The empty user brings back the state from before any login.
		Brasaria_Entry_Model.getInstance().userInfo = new Brasaria_UserInfo("", "");
		mCallBackListener.Brasaria_LogoutSuccess();
	}

	public static void PaymentOrderSuccess() {
		Brasaria_Entry_Model model = Brasaria_Entry_Model.getInstance();
		// Reports the current order id with the fixed success status.
		model.mPaymentCallBack.Brasaria_OrderSuccess(Brasaria_Charge_GetChargeInfo.GetChargeInfo_Success, model.mChargeInfo.getOrderId(), model.mPayPropId);
	}

	/** The order id is empty when the server made no order. */
	public static void PaymentFail(int code) {
		Brasaria_Entry_Model model = Brasaria_Entry_Model.getInstance();
		// mChargeInfo is null when Brasaria_Pay's order request failed, which gives "".
		String orderId = model.mChargeInfo == null ? "" : model.mChargeInfo.getOrderId();
		model.mPaymentCallBack.Brasaria_PaymentFail(code, orderId, model.mPayPropId);
	}

	public static void exitGame() {
		mCallBackListener.Brasaria_ExitGame();
	}

	/** "userCenter|switchAccount|logout", each 1 where the channel offers it, else 0. */
	public static String GetEnableInterface(boolean userCenter, boolean switchAccount, boolean logout) {
		// For example, a channel with a user center and logout but no account switch gives
		// "1|0|1".
		return (userCenter ? "1" : "0") + "|" + (switchAccount ? "1" : "0") + "|" + (logout ? "1" : "0");
	}
}
