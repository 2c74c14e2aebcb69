/*
 * The SDK's public facade: the game calls one shared instance, which forwards lifecycle events and
 * channel features to Brasaria_Channels_Manage and sends server requests through
 * Brasaria_Charge_GetChargeInfo. Shared state lives outside it, in Brasaria_Entry_Model and
 * Brasaria_Statics, which server answers fill in and callbacks read. Brasaria_Init must run first,
 * since it stores the listener, settings and server addresses the other calls rely on. Methods
 * that need a context reach it through Brasaria_Entry_Model.mActivity, so that field must be set
 * before them.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaria.android.account.ui.Brasaria_Account_AutoLogin_LoadDIalog;
import brasaria.android.activitynotice.Brasaria_ActivityNotice;
import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_GiftExchangeCallBack;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.info.Brasaria_ChargeInfo;
import brasaria.android.info.GameInfo;
import brasaria.android.info.PropInfo;
import brasaria.android.ranklist.Brasaria_RankList_ActivityCallBack;
import brasaria.android.ranklist.Brasaria_RankList_CallBack;
import brasaria.android.ranklist.Brasaria_RankList_ScoreCallBack;
import brasaria.android.servicecode.entry.Brasaria_ServiceCode_Entry;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.android.view.Brasaria_Tip;
import brasaria.android.view.Brasaria_WebActivity;
import brasaria.tools.android.logs.Logs;

/**
 * The SDK's entry: one instance over the game's activity (Brasaria_Entry_Model.mActivity). Channel
 * work goes to Brasaria_Channels_Manage, server work through Brasaria_Charge_GetChargeInfo.
 */
public class Brasaria_Entry {

	private static final String LogTag = "Brasaria_Entry";
	/**
	 * The status value the server listeners compare against; any other status counts as a failure.
	 */
	private static final int Success = Brasaria_Charge_GetChargeInfo.GetChargeInfo_Success;

	/**
	 * Created on the first getInstance and kept for the process, so all callers share mLoadDialog.
	 */
	private static Brasaria_Entry mEntry;

	/** The dialog of a running account login; null once it ended or was abandoned. */
	private Brasaria_Account_AutoLogin_LoadDIalog mLoadDialog;

	public static Brasaria_Entry getInstance(Activity act) {
		if (mEntry == null)
			mEntry = new Brasaria_Entry();
		return mEntry;
	}

	/**
	 * Read on every call rather than cached, so a later change to Brasaria_Entry_Model.mActivity
	 * takes effect at once.
	 */
	private static Activity act() {
		return Brasaria_Entry_Model.mActivity;
	}

	private static Brasaria_Channels_Manage channel() {
		return Brasaria_Channels_Manage.getInstance();
	}

	/**
	 * The lifecycle methods from here to Brasaria_onConfigurationChanged only forward to the
	 * channel manager, so what they do depends wholly on the channel.
	 */
	public void Brasaria_onStart() {
		channel().onStart();
	}

	public void Brasaria_onResume() {
		channel().onResume();
	}

	public void Brasaria_onPause() {
		channel().onPause();
	}

	public void Brasaria_onStop() {
		channel().onStop();
	}

	public void Brasaria_onRestart() {
		channel().onRestart();
	}

	public void Brasaria_onDestroy() {
		channel().Destroyed();
	}

	public void Brasaria_onActivityResult(int requestCode, int resultCode, Intent data) {
		channel().onActivityResultBrasariaPay(requestCode, resultCode, data);
	}

	public void Brasaria_onNewIntent(Intent intent) {
		channel().onNewIntent(intent);
	}

	public void Brasaria_onConfigurationChanged(Configuration newConfig) {
		channel().ConfigurationChanged(newConfig);
	}

	/**
	 * Reads the settings from the manifest meta-data, loads the prop list and starts the channel,
	 * which reports InitSuccess or InitFail.
	 */
	public void Brasaria_Init(String gameType, String gameVersion, String gameResVersion, Brasaria_CallBackListener listener) {
		// Stored before channel().init() at the end, which reports InitSuccess or InitFail through
		// this listener.
		Brasaria_Statics.mCallBackListener = listener;
		GameInfo.GameType = gameType;
		Brasaria_Entry_Model model = Brasaria_Entry_Model.getInstance();
		model.mGameInfo.setVersions(gameVersion, gameResVersion);
		// Starts empty so that, if the package lookup throws, setting() returns "" for every key.
		Bundle meta = new Bundle();
		try {
			meta = act().getPackageManager().getApplicationInfo(act().getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		model.localInitData.serviceId = setting(meta, "Brasaria_ServiceId");
		model.localInitData.channelId = setting(meta, "Brasaria_ChannelId");
		model.localInitData.channelName = setting(meta, "Brasaria_ChannelName");
		model.localInitData.deviceGroupId = setting(meta, "Brasaria_DeviceGroupId");
		model.localInitData.opId = setting(meta, "Brasaria_OpId");
		model.localInitData.gameAbout = setting(meta, "Brasaria_GameAbout");
		model.localInitData.localeId = setting(meta, "Brasaria_LocaleId");
		// Both addresses are stored; which one is used depends on the debug flag that SetDebug
		// sets.
		model.netInitData.url = setting(meta, "Brasaria_ServerUrl");
		model.netInitData.debugUrl = setting(meta, "Brasaria_DebugServerUrl");
		Brasaria_Statics.SecretKey = setting(meta, "Brasaria_SecretKey");
		Brasaria_Statics.SecretDK = setting(meta, "Brasaria_SecretDK");
		// Device details go into the shared map; each is "" when the device does not report it.
		Brasaria_Statics.mMapPhoneInfo.put("p_info_mac", phoneInfo(true));
		Brasaria_Statics.mMapPhoneInfo.put("p_info_number", phoneInfo(false));
		// channel().init() is called here rather than from the prop list's listener, so channel
		// init does not depend on that request succeeding.
		loadPropList();
		channel().init();
	}

	/**
	 * Turns any meta-data value into text, since numeric entries come back as Integer or Float; a
	 * missing key gives "". For example, an integer 1001 becomes "1001".
	 */
	private static String setting(Bundle meta, String key) {
		Object value = meta.get(key);
		return value == null ? "" : value.toString();
	}

	/** The wifi MAC address, or the phone number; "" where the device does not tell. */
	private static String phoneInfo(boolean mac) {
		try {
			Context app = act().getApplicationContext();
			// Any exception, such as a missing service or permission, is caught below and also
			// gives "".
			String info = mac ? ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress()
					: ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return info == null ? "" : info;
		} catch (Exception e) {
			Logs.i(LogTag, "phoneInfo e = " + e);
			return "";
		}
	}

	private static void loadPropList() {
		new Brasaria_Charge_GetChargeInfo(act()).start_getPropList(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				// A failed request or a missing propList array gives null, and the old list then
				// stays untouched.
				JSONArray props = status == Success ? options.optJSONArray("propList") : null;
				// Clearing only when a new array arrived keeps the previous list after a failure,
				// while an empty array does clear it.
				if (props != null)
					Brasaria_Entry_Model.getInstance().propList.clear();
				for (int i = 0; props != null && i < props.length(); i++) {
					PropInfo prop = new PropInfo();
					prop.packId = props.optJSONObject(i).optString("packId");
					prop.propId = props.optJSONObject(i).optString("propId");
					Brasaria_Entry_Model.getInstance().propList.add(prop);
				}
			}
		});
	}

	public void Brasaria_SetSpreadsCallBack(Brasaria_SpreadsCallBack callBack) {
		Brasaria_Statics.mSpreadsCallBack = callBack;
	}

	/** Switches the SDK to its debug server. */
	public void SetDebug(boolean debug) {
		// Only sets the flag. getBilling_Url reads it each time it is called, so the switch
		// applies to later calls whether it is set before or after Brasaria_Init.
		Brasaria_Entry_Model.getInstance().netInitData.debug = debug;
	}

	public void SetLogs(boolean logs) {
		Logs.isLog = logs;
	}

	public void Brasaria_Login() {
		channel().Login();
	}

	/**
	 * The levels are only logged; the role goes into GameInfo, and the channel receives it with
	 * the fixed value 2.
	 */
	public void Brasaria_SetGameInfo(int userLv, String serverName, String serverId, String roleName, String roleId, String roleLv, String vipLv) {
		Logs.i(LogTag, "Brasaria_SetGameInfo userLv = " + userLv + " roleLv = " + roleLv + " vipLv = " + vipLv);
		Brasaria_Entry_Model.getInstance().mGameInfo.setRole(serverName, serverId, roleName, roleId);
		channel().SendRoleInfo(2, serverId, roleName, roleId);
	}

	/**
	 * Logs a Brasaria account in while the loading dialog shows its name; the dialog's switch
	 * button abandons this login for the channel's.
	 */
	public void Brasaria_Login_SupportPreApi(String name, String pwd) {
		// The switch callback ends this login: it stops the dialog, clears mLoadDialog so the
		// server answer below is dropped, and starts the channel login.
		mLoadDialog = new Brasaria_Account_AutoLogin_LoadDIalog(act(), new Brasaria_Account_AutoLogin_LoadDIalog.onClickSwittchBtn_callback() {
			@Override
			public void onClick() {
				mLoadDialog.stop_Loading();
				mLoadDialog = null;
				Brasaria_Login();
			}
		});
		// Kept in a final local so the answer can tell whether it still belongs to the current
		// dialog; a newer Brasaria_Login_SupportPreApi call replaces mLoadDialog and so also
		// silences this one.
		final Brasaria_Account_AutoLogin_LoadDIalog dialog = mLoadDialog;
		dialog.show(name);
		// Taken now with switching false, so a successful answer reports LoginSuccess, not
		// SwitchingAccount.
		final Brasaria_Charge_GetChargeInfo.GetChargeInfo_Listener login = Brasaria_Statics.loginListener(false);
		new Brasaria_Charge_GetChargeInfo(act()).start_AccountLogin(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				// Dropped when the switch button was pressed (mLoadDialog null) or a later login
				// replaced the dialog.
				if (mLoadDialog != dialog)
					return;
				dialog.stop_Loading();
				mLoadDialog = null;
				login.GetChargeInfo_Res(status, reset, desc, options);
			}
		}, name, pwd);
	}

	public void Brasaria_Logout() {
		channel().logout();
	}

	/**
	 * Asks the server for an order, then has the channel take the payment; the result reaches
	 * callBack through Brasaria_Statics.
	 */
	public void Brasaria_Pay(String propId, String chargeCash, String currencyType, String propName, String propCount, String propDes, String Gameurl,
			String ExtendParams, Brasaria_PaymentCallBack callBack, String rolelv, String roleviplv) {
		Logs.i(LogTag, "Brasaria_Pay propId = " + propId + " propDes = " + propDes);
		final Brasaria_Entry_Model model = Brasaria_Entry_Model.getInstance();
		model.mPaymentCallBack = callBack;
		model.mPayPropId = propId;
		// Cleared first so that a failure before the server answers reports an empty order id from
		// Brasaria_Statics.PaymentFail, not the previous payment's id.
		model.mChargeInfo = null;
		new Brasaria_Charge_GetChargeInfo(act()).start_getChargeInfo_new(propId, propName, propCount, chargeCash, currencyType, ExtendParams, Gameurl, "", "",
				new Brasaria_Charge_GetChargeInfo.Res_Listener() {
					@Override
					public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
						// The server's reset value is passed on as the failure code.
						if (status != Success) {
							Brasaria_Statics.PaymentFail(reset);
							return;
						}
						// Stored before the channel pays, since PaymentOrderSuccess and
						// PaymentFail read the order id from it.
						model.mChargeInfo = new Brasaria_ChargeInfo(options.optString("orderId"), options.optString("combinePrice"),
								options.optString("propName"), options.optString("propCount"));
						// The channel receives the server's full answer before Pay is called.
						channel().Analysis_ChargrInfo(options);
						channel().Pay();
					}
				}, rolelv, roleviplv);
	}

	public void Brasaria_SwitchAccount() {
		// Only logs what the channel's SwitchAccount returns.
		Logs.i(LogTag, "Brasaria_SwitchAccount handled by " + channel().SwitchAccount());
	}

	public void Brasaria_GoCenter() {
		channel().Goto_UserCenter();
	}

	public void Brasaria_SendGameInfoLog(String logID, String logKey, HashMap<String, Object> logValue) {
		Brasaria_Statistics_Entry.getInstance().sendGameInfoLog(logID, logKey, logValue);
	}

	public void Brasaria_SetSpecAttr(HashMap<String, String> specAttr) {
		// Adds to the attributes already set and overwrites equal keys; Brasaria_CleanSpecAttr
		// empties them.
		Brasaria_Statistics_Entry.getInstance().mSpecAttr.putAll(specAttr);
	}

	public void Brasaria_CleanSpecAttr() {
		Brasaria_Statistics_Entry.getInstance().mSpecAttr.clear();
	}

	public void Brasaria_OpenFrame() {
		channel().ShowFloatFrame();
	}

	public void Brasaria_CloseFrame() {
		channel().CloseFloatFrame();
	}

	/**
	 * Reads four string keys from shareData; a missing key passes null to the channel.
	 */
	public void Brasaria_GoSnsShare(int thirdType, Bundle shareData) {
		channel().GoSnsShare(thirdType, shareData.getString("shareTitle"), shareData.getString("shareContent"),
				shareData.getString("shareLocalImgPath"), shareData.getString("shareNetUrl"));
	}

	/**
	 * The channel asks the player where it can; else the SDK's tip asks when showTip is set.
	 */
	public void Brasaria_ExitGame(boolean showTip) {
		// A true return means the channel handles the exit itself, so the SDK does nothing
		// further.
		if (channel().Exit())
			return;
		if (!showTip) {
			Brasaria_Statics.exitGame();
			return;
		}
		// The strings come from the app's resources by name; the game exits only on confirm, and
		// cancel does nothing.
		new Brasaria_Tip(act(), true, Brasaria_GetResId.GetString(act(), "brasaria_tip_exit_confirm"),
				Brasaria_GetResId.GetString(act(), "brasaria_tip_cancel"), Brasaria_GetResId.GetString(act(), "brasaria_tip_exit"),
				new Brasaria_Tip.OnTipClickListener() {
					@Override
					public void onClickConfirm() {
						Brasaria_Statics.exitGame();
					}

					@Override
					public void onClickCancel() {
					}
				}).show();
	}

	public String Brasaria_GetEnableInterface() {
		return channel().GetEnableInterface();
	}

	/** Opens the customer-service page with the player's code. */
	public void EnterServiceQuestion() {
		// The service code is fetched with an empty argument and appended to the page path as it
		// is.
		Brasaria_WebActivity.open(act(), "/web/service?code=" + Brasaria_ServiceCode_Entry.getInstance(act()).Brasaria_getServiceCode(""));
	}

	public String Brasaria_Channel_Spreads(String[] arg) {
		return channel().Channel_Spreads(arg);
	}

	public String Brasaria_Channel_Spreads(HashMap<String, Object> value, Object[] arg) {
		return channel().Channel_Spreads(value, arg);
	}

	/**
	 * This method and the campaign, activity and gift methods below follow one pattern: success
	 * goes to the callback, with the server's answer where the callback takes it, and failure goes
	 * with the server's reset value as its code.
	 */
	public void Brasaria_RandListScore(int score, int type, final Brasaria_RankList_ScoreCallBack callBack) {
		new Brasaria_Charge_GetChargeInfo(act()).start_RankScore(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				if (status == Success)
					callBack.Brasaria_ScoreSuccess();
				else
					callBack.Brasaria_ScoreFail(reset);
			}
		}, score, type);
	}

	public void Brasaria_RankListAnyCompaign(final Brasaria_RankList_CallBack callBack) {
		new Brasaria_Charge_GetChargeInfo(act()).start_RankCampaign(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				if (status == Success)
					callBack.Brasaria_WithCampaign(options);
				else
					callBack.Brasaria_Withoutcampaign(reset);
			}
		});
	}

	/** Opens the rank-list page of the role's game server. */
	public void Brasaria_OpenRankList() {
		GameInfo game = Brasaria_Entry_Model.getInstance().mGameInfo;
		// Both ids come from the last Brasaria_SetGameInfo call.
		Brasaria_WebActivity.open(act(), "/web/ranklist?gameServerId=" + game.getGameServerId() + "&roleId=" + game.getRoleId());
	}

	public void Brasaria_OpenRankListActivity(final Brasaria_RankList_ActivityCallBack callBack) {
		new Brasaria_Charge_GetChargeInfo(act()).start_RankActivity(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				if (status == Success)
					callBack.Brasaria_ActivitySuccess(options);
				else
					callBack.Brasaria_ActivityFail(reset);
			}
		});
	}

	/**
	 * Each call makes a new Brasaria_ActivityNotice; the seen state lasts across calls because it
	 * lives in shared preferences.
	 */
	public void Brasaria_ActivityNoticeisNotice(Brasaria_ActivityNotice.ActivityNoticeListener listener) {
		new Brasaria_ActivityNotice(act()).isNotice(listener);
	}

	public void Brasaria_OpenActivityNoticeWebView() {
		new Brasaria_ActivityNotice(act()).openWebView();
	}

	/**
	 * These getters return the values Brasaria_Init read from the manifest; before that call they
	 * are null.
	 */
	public String getServiceId() {
		return Brasaria_Entry_Model.getInstance().localInitData.serviceId;
	}

	public String getChannelId() {
		return Brasaria_Entry_Model.getInstance().localInitData.channelId;
	}

	public String getChannelName() {
		return Brasaria_Entry_Model.getInstance().localInitData.channelName;
	}

	public String getDeviceGroupId() {
		return Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId;
	}

	public String getOpId() {
		return Brasaria_Entry_Model.getInstance().localInitData.opId;
	}

	public String getGameAbout() {
		return Brasaria_Entry_Model.getInstance().localInitData.gameAbout;
	}

	public String getLocaleId() {
		return Brasaria_Entry_Model.getInstance().localInitData.localeId;
	}

	public void Brasaria_GiftExchange(String GiftCode, String url, String extendParams, final Brasaria_GiftExchangeCallBack callBack) {
		new Brasaria_Charge_GetChargeInfo(act()).start_GiftExchange(new Brasaria_Charge_GetChargeInfo.Res_Listener() {
			@Override
			public void GetChargeInfo_Res(int status, int reset, String desc, JSONObject options) {
				// The answer's packageId and extendParams go to the callback, each "" where it is
				// absent.
				if (status == Success)
					callBack.Brasaria_Success(options.optString("packageId"), options.optString("extendParams"));
				else
					callBack.Brasaria_Fail(reset);
			}
		}, GiftCode, url, extendParams);
	}

	/** Asks the channel to show an advertisement; false where it has none. */
	public boolean Brasaria_ShowAdvertisement() {
		// The channel dispatcher is asked with a type map holding "advertisement" and no callback,
		// and its return value is passed back.
		HashMap<String, Object> type = new HashMap<String, Object>();
		type.put("type", "advertisement");
		return channel().ChannelsDispatcher(act(), type, null);
	}
}
