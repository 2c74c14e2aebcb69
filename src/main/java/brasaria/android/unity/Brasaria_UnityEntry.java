/*
 * Static methods that the Unity side calls to drive an Android SDK: Activity lifecycle forwarding,
 * init, login, payment, rank lists, notices, gift codes and ID lookups. Most methods pass the
 * activity stored in Brasaria_Entry_Model.mActivity to Brasaria_Entry.getInstance, so onCreate
 * must run before them; the lifecycle methods pass the activity they receive. Asynchronous results
 * come back through anonymous listeners. These build a payload string, usually joined with "|",
 * and post it with UnityPlayer.UnitySendMessage to the GameObject named by channelObjName.
 * Brasaria_init registers the account listener and the spreads listener that the later login,
 * logout and switch calls report through.
 */
package brasaria.android.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.activitynotice.Brasaria_ActivityNotice;
import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_GiftExchangeCallBack;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.ranklist.Brasaria_RankList_ActivityCallBack;
import brasaria.android.ranklist.Brasaria_RankList_CallBack;
import brasaria.android.ranklist.Brasaria_RankList_ScoreCallBack;
import brasaria.android.servicecode.entry.Brasaria_ServiceCode_Entry;
import brasaria.tools.android.logs.Logs;

/**
 * This is a static bridge that Unity calls through JNI. Each method logs, then delegates to
 * Brasaria_Entry and reports asynchronous results back to the GameObject named by channelObjName.
 */
public class Brasaria_UnityEntry {
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage in this class; it must
	 * match the object name in the Unity scene, and each message name sent here must match a
	 * method on that object.
	 */
	public static final String channelObjName = "BrasariaSdkObject";
	/**
	 * Tag shared by every Logs.i call in this class, so all bridge calls can be filtered together.
	 */
	private static final String LogTag = "unityinfo";
	
	
	/**
	 * 在主Activity中的onCreate中進行
	 * @param act   on Activiy onCreate
	 */
	public static void onCreate(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry onCreate ");
		// Static handoff of the activity; every method below that takes no Activity parameter
		// reads this field, so those calls depend on this having run first.
		Brasaria_Entry_Model.mActivity=act;
	}
	
	
	/**
	 * 在onStart中調用該方法
	 * @param act  on Activity onStart
	 */
	public static void Brasaria_onStart(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onStart ");
		// Lifecycle forwarders use the Activity argument they are given rather than the stored
		// field, so they do not depend on onCreate having run.
		Brasaria_Entry.getInstance(act).Brasaria_onStart();
	}
	
	
	/**
	 * 在onResume中調用該方法
	 * @param act  on Activity onResume
	 */
	public static void Brasaria_onResume(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onResume ");
		Brasaria_Entry.getInstance(act).Brasaria_onResume();
	}
	
	
	/**
	 * 在onPause中調用該方法
	 * @param act  on Activity onPause
	 */
	public static void Brasaria_onPause(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onPause ");
		Brasaria_Entry.getInstance(act).Brasaria_onPause();
	}
	
	
	/**
	 * 在onStop中調用該方法
	 * @param act  on Activity onStop
	 */
	public static void Brasaria_onStop(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onStop ");
		Brasaria_Entry.getInstance(act).Brasaria_onStop();
	}
	
	
	/**
	 * 在onRestart中調用該方法
	 * @param act  on Activity onRestart
	 */
	public static void Brasaria_onRestart(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onRestart ");
		Brasaria_Entry.getInstance(act).Brasaria_onRestart();
	}
	
	
	/**
	 * 在onDestroy中調用該方法
	 * @param act  on Acitivity onDestroy
	 */
	public static void Brasaria_onDestroy(Activity act){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onDestroy ");
		Brasaria_Entry.getInstance(act).Brasaria_onDestroy();
	}
	
	
	/**
	 * 在onActivityResult中調用該方法
	 * @param act   on Activity onActivityResult
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 *
	 */
	public static void Brasaria_onActivityResult(Activity act,int requestCode, int resultCode, Intent data){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onActivityResult ");
		// The request code, result code and Intent are forwarded unchanged, so the entry object
		// sees exactly what the activity received.
		Brasaria_Entry.getInstance(act).Brasaria_onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 在onNewIntent中調用該方法
	 * @param act
	 * @param intent
	 */
	public static void Brasaria_onNewIntent(Activity act,Intent intent){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onNewIntent ");
		// The new Intent is passed through as is; nothing is read from it here.
		Brasaria_Entry.getInstance(act).Brasaria_onNewIntent(intent);
	}
	
	
	
	/**
	 *在onConfigurationChanged中調用該方法
	 * @param act
	 * @param newConfig
	 */
	public static void Brasaria_onConfigurationChanged(Activity act,Configuration newConfig){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_onConfigurationChanged ");
		// Forwards the new Configuration object without inspecting it.
		Brasaria_Entry.getInstance(act).Brasaria_onConfigurationChanged(newConfig);
	}
	
	
	
	/**
	 * 在游戏初始化时調用該方法
	 */
	public static void Brasaria_init(){
		  // If the package lookup throws NameNotFoundException, the catch only prints the stack
		  // trace, so the metaData reads below run with Info still null.
		  ApplicationInfo Info = null;
		try { 
			  PackageManager packageManager = Brasaria_Entry_Model.mActivity.getPackageManager();
			  // GET_META_DATA is required for ApplicationInfo.metaData to be filled in; without
			  // the flag that Bundle is null.
			  Info = packageManager.getApplicationInfo(Brasaria_Entry_Model.mActivity.getPackageName(),PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	    // Both meta-data keys, Brasaria_GameVersion and Brasaria_GameResVersion, must be present
	    // under the application element of the manifest, and their values are passed on as
	    // strings. This method also needs onCreate to have run first, because it reads the
	    // activity stored there.
	    String GameVersion = Info.metaData.get("Brasaria_GameVersion").toString();
	    // The manifest parser stores numeric-looking values as numbers, so toString sees a Float
	    // or Integer: android:value="1.10" becomes Float 1.1 and arrives as "1.1", and "3" arrives
	    // as "3".
	    String GameResVersion = Info.metaData.get("Brasaria_GameResVersion").toString();
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_INIT  Brasaria_INIT ");
		
		// Init receives the literal "1" followed by the two manifest versions, and a listener that
		// maps each account event to a Unity message of the same base name.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Init( "1",GameVersion,GameResVersion,new Brasaria_CallBackListener() {
			
			@Override
			public void Brasaria_LogoutSuccess() {
				UnityPlayer.UnitySendMessage(channelObjName, "LogoutSuccess", "");
			}
			
			@Override
			public void Brasaria_LogoutFail(int code) {
				// Failure codes are sent as decimal text, e.g. code -1 becomes the payload "-1",
				// which the Unity side must parse back to a number.
				UnityPlayer.UnitySendMessage(channelObjName, "LogoutFail", String.valueOf(code));
				
			}
			
			@Override
			public void Brasaria_LoginSuccess(String tokenId,String data) {
				// Token and data are joined with one "|", e.g. tokenId "t9" and data "{}" give
				// "t9|{}"; the Unity receiver splits on the first pipe to recover the token.
				UnityPlayer.UnitySendMessage(channelObjName, "LoginSuccess", tokenId+"|"+data);
				
			}

			@Override
			public void Brasaria_LoginFail(int code) {
				UnityPlayer.UnitySendMessage(channelObjName, "LoginFail", String.valueOf(code));
				
			}

			@Override
			public void Brasaria_InitSuccess() {
				UnityPlayer.UnitySendMessage(channelObjName, "InitSuccess", "");
				
			}

			@Override
			public void Brasaria_InitFail(int code) {
				UnityPlayer.UnitySendMessage(channelObjName, "InitFail", String.valueOf(code));
				
			}

			@Override
			public void Brasaria_ExitGame() {
				UnityPlayer.UnitySendMessage(channelObjName, "ExitGame", "");
				// The message is sent first, then the stored activity is finished and the current
				// process is killed, so nothing after killProcess runs in this process.
				Brasaria_Entry_Model.mActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid()); 
			}

			@Override
			public void Brasaria_SwitchingAccount(boolean Success,String tokenId, String userInfo) {
				Logs.i(LogTag,"Brasaria_SwitchingAccount Success = "+Success+" tokenId = "+tokenId + " userInfo = "+userInfo  );
				// A successful switch sends three fields and a failed one sends just "0", e.g.
				// true, "t1", "u1" gives "1|t1|u1"; the receiver checks the leading digit before
				// splitting.
				UnityPlayer.UnitySendMessage(channelObjName, "SwitchingAccount", Success?"1"+"|"+tokenId+"|"+userInfo:"0");
				
			}

			// This callback has an empty body, so this event produces no Unity message.
			@Override
			public void Brasaria_PayInventorySuccess(String ssid, String pbid) {
				
			}
		
		});
		
		//推廣Url
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SetSpreadsCallBack(new  Brasaria_SpreadsCallBack() {
			
			@Override
			public void Brasaria_Spreads(String id, String... arg) {
				// A null varargs array becomes the literal text "null"; otherwise the elements are
				// joined with "|". For example, id "a" with {"x","y"} sends "a|x|y", and id "a"
				// with no extra args sends "a|".
				String args = arg == null ? "null" : TextUtils.join("|", arg);
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_Spreads", id+"|"+args);
				
			}
		});
	
	
		
	}
	
	
	public static void SetDebug(boolean bol){
		Logs.i(LogTag, "Brasaria_UnityEntry SetDebug ");
		// Passes the flag to the entry object obtained from the stored activity.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).SetDebug(bol);
	}
	
	
	public static void SetLogs(boolean bol){
		Logs.i(LogTag, "Brasaria_UnityEntry SetDebug ");
		// Forwards the log switch to SetLogs on the same entry object.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).SetLogs(bol);
	}
	
	
	/**
	 * 登陸方法
	 */
	public static void Brasaria_Login(){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_Login  Brasaria_Login ");
		// No callback is passed here; the login outcome this file forwards is the LoginSuccess or
		// LoginFail message from the listener registered in Brasaria_init.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Login();
	}
	
	
	/**
	 * 設置遊戲角色資訊
	 */
	public static void Brasaria_SetGameInfo(int Brasaria_USER_LV , String Brasaria_SERVER_NAME, String Brasaria_SERVER_ID,String Brasaria_Rolename, String Brasaria_Roldid, String Brasaria_ROLD_LV,String Brasaria_VIP_LV ){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_SetGameInfo  ");
		// All seven values are forwarded in the same order; only the user level is an int, and the
		// other levels are passed as strings.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SetGameInfo(Brasaria_USER_LV,Brasaria_SERVER_NAME,Brasaria_SERVER_ID,Brasaria_Rolename,Brasaria_Roldid,Brasaria_ROLD_LV,Brasaria_VIP_LV);
		
	}
	
	
	/**
	 * 以帳號、密碼登入
	 */
	public static void Brasaria_Login_SupportPreApi(final String name,final String pwd){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_Login_SupportPreApi  ");
		// Name and password are forwarded unchanged to the entry object.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Login_SupportPreApi(name, pwd);
		
	}
	
	
	/**
	 * 登出
	 */
	public static void Brasaria_Logout(){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_Logout  ");
		// As with login, any logout outcome reaches Unity through the LogoutSuccess or LogoutFail
		// handlers set up in Brasaria_init.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Logout();
	}
	
	
	/**
	 * 購買道具
	 */
	public static void Brasaria_Pay( final String propId,final String chargeCash,final String currencyType,final String propName,final String propCount,final String propDes,final String Gameurl,
			 final String ExtendParams,final String rolelv,final String roleviplv){
		Logs.i(LogTag, "Brasaria_UnityEntry Brasaria_Pay  ");
		
		// The callback goes in before rolelv and roleviplv, matching the parameter order of
		// Brasaria_Entry.Brasaria_Pay. All three payment events send "code|ssid|pbid" under their
		// own message names.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Pay(propId, chargeCash, currencyType, propName, propCount, propDes,Gameurl,
				 ExtendParams,new Brasaria_PaymentCallBack() {
					
					@Override
					public void Brasaria_PaymentSuccess(int code, String ssid, String pbid) {
					// For example, code 0 with ssid "s1" and pbid "p1" is sent as "0|s1|p1".
					UnityPlayer.UnitySendMessage(channelObjName, "PaymentSuccess", code+"|"+ssid +"|"+pbid);
						
					}
					
					@Override
					public void Brasaria_PaymentFail(int code, String ssid,String pbid) {
					UnityPlayer.UnitySendMessage(channelObjName, "PaymentFail", code+"|"+ssid +"|"+pbid);
						
					}

					@Override
					public void Brasaria_OrderSuccess(int code, String ssid,String pbid) {
					UnityPlayer.UnitySendMessage(channelObjName, "OrderSuccess", code+"|"+ssid +"|"+pbid);
						
					}
				},
				 rolelv,roleviplv);
		
	}
	
	
	/**
	 * 切換帳號
	 */
	public static void Brasaria_SwitchAccount(){
		Logs.i(LogTag, "Brasaria_SwitchAccount");
		// The switch result is reported through the SwitchingAccount handler registered in
		// Brasaria_init, not through a callback here.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SwitchAccount();
		
	}
	
	/**
	 * 進入使用者中心
	 */
	public static void GoUserCenter(){
		Logs.i(LogTag, "Brasaria_GoCenter");
		// Exposed to Unity as GoUserCenter but calls Brasaria_GoCenter on the entry object.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_GoCenter();
	}
	
	
	/**
	 * 發送日志方法
	 * @param logID
	 * @param logKey
	 * @param logValue
	 */
	public static void Brasaria_SendGameInfoLog(String logID , String logKey,HashMap<String, Object> logValue){
		Logs.i(LogTag, "Brasaria_GoCenter");
		// The map is handed over as is, so its values must be types the entry object accepts.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SendGameInfoLog(logID, logKey, logValue);
	}
	
	
	public static void Brasaria_SetSpecAttr(HashMap<String, String> specAttr){
		Logs.i(LogTag, "Brasaria_SetSpecAttr");
		// The attribute map is passed by reference without being copied here.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SetSpecAttr(specAttr);
	}
	
	
	public static void Brasaria_CleanSpecAttr(){
		Logs.i(LogTag, "Brasaria_CleanSpecAttr");
		// Takes no arguments and simply forwards the call.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_CleanSpecAttr();
	}
	
	
	public static void Brasaria_OpenFrame(){
		Logs.i(LogTag, "Brasaria_OpenFrame");
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_OpenFrame();
	}
	
	
	public static void Brasaria_CloseFrame(){
		Logs.i(LogTag, "Brasaria_CloseFrame");
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_CloseFrame();
	}
	
	
	public static void Brasaria_GoSnsShare(int thirdType,Bundle shareData){
		Logs.i(LogTag, "Brasaria_GoSnsShare");
		// The share target type and Bundle contents go through unchanged.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_GoSnsShare(thirdType, shareData);
	}
	
	
	public static void Brasaria_ExitGame(){
		Logs.i(LogTag, "Brasaria_ExitGame");
		// Calls the entry object's exit routine with the flag set to true.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_ExitGame(true);
	}
	
	
	public static String GetAcountEable(){
		Logs.i(LogTag, "GetAcountEable");
		// Returns the entry object's string directly to the Unity caller; nothing is sent through
		// UnitySendMessage.
		return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_GetEnableInterface();
	}
	
	
	/**
	 * 客服問題
	 */
	public static void GoHelp(){
		Logs.i(LogTag, "EnterServiceQuestion");
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).EnterServiceQuestion();
	}
	
	
	/**
	 * 得到客服ID
	 * @return
	 */
	public static String GetServiceCode(){
		Logs.i(LogTag, "GetServiceCode");
		// Uses Brasaria_ServiceCode_Entry rather than Brasaria_Entry, always with an empty string
		// argument, and returns its result directly.
		return Brasaria_ServiceCode_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_getServiceCode("");
	}
	
	
	/**
	 * 渠道統計
	 * @param arg  渠道定義
	 * @return
	 */
	public static String Brasaria_Channel_Spreads(String[] arg){
		Logs.i(LogTag, "Brasaria_Channel_Spreads");
		// This overload and the next share one name; the JNI caller picks between them by argument
		// types, String[] or HashMap plus Object[].
		return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Channel_Spreads(arg);
	}
	
	
	public static String Brasaria_Channel_Spreads(HashMap<String, Object> value,Object[] arg){
		Logs.i(LogTag, "Brasaria_Channel_Spreads");
		// The map and array are forwarded together to the matching overload on the entry object.
		return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Channel_Spreads(value, arg);
	}
	
	
	/**
	 * 上傳排行榜成績
	 * @param score
	 * @param type
	 */
	public static void Brasaria_RandListScore( final int score,final int type){
		Logs.i(LogTag, "Brasaria_RandListScore");
		// The result comes back as "Brasaria_ScoreSuccess" with an empty payload, or as
		// "Brasaria_ScoreFail" with the numeric code.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_RandListScore(score, type, new Brasaria_RankList_ScoreCallBack() {
			
			@Override
			public void Brasaria_ScoreSuccess() {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_ScoreSuccess", "");
				
			}
			
			@Override
			public void Brasaria_ScoreFail(int code) {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_ScoreFail", String.valueOf(code));
				
			}
		});
	
	
	}
	
	
	public static void Brasaria_RankListAnyCompaign(){
			Logs.i(LogTag, "Brasaria_RankListAnyCompaign");
			// With no campaign, the numeric code is sent; with a campaign, the JSON object is sent
			// as text.
			Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_RankListAnyCompaign(new Brasaria_RankList_CallBack() {
				
				@Override
				public void Brasaria_Withoutcampaign(int code) {
					UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_Withoutcampaign", String.valueOf(code));
					
				}
				
				@Override
				public void Brasaria_WithCampaign(JSONObject str) {
					// JSONObject.toString produces compact JSON, e.g. {"id":5}, which the Unity
					// side must parse itself.
					UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_WithCampaign", str.toString());
				}
			});
	}
	
	
	public static void Brasaria_OpenRankList(){
		Logs.i(LogTag, "Brasaria_OpenRankList");
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_OpenRankList();
	}
	
	
	public static void Brasaria_OpenRankListActivity(){
		Logs.i(LogTag, "Brasaria_OpenRankList");
		// Uses the same success/fail shape as the campaign check: JSON text on success, the
		// decimal code on failure.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_OpenRankListActivity( new Brasaria_RankList_ActivityCallBack() {
			
			@Override
			public void Brasaria_ActivitySuccess(JSONObject str) {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_ActivitySuccess", str.toString());
				
			}
			
			@Override
			public void Brasaria_ActivityFail(int code) {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_ActivityFail", String.valueOf(code));
				
			}
		});
	}
	
	
	public static void Brasaria_ActivityNoticeisNotice(){
		Logs.i(LogTag, "Brasaria_ActivityNoticeisNotice");
		// Both notice outcomes send an empty payload, so Unity can tell them apart only by the
		// message name.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_ActivityNoticeisNotice(new Brasaria_ActivityNotice.ActivityNoticeListener() {
			
			@Override
			public void Brasaria_NoNewNotice() {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_NoNewNotice", "");
				
			}
			
			@Override
			public void Brasaria_ExistNewNotice() {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_ExistNewNotice", "");
				
			}
		});
	}
	
	
	public static void Brasaria_OpenActivityNoticeWebView(){
		Logs.i(LogTag, "Brasaria_OpenActivityNoticeWebView");
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_OpenActivityNoticeWebView();
	}

	
	/**
	 * 得到服務ID
	 * @return
	 */
	public static String getServiceId(){
		Logs.i(LogTag, "getServiceId ");
		// This and the getters below return the entry object's value synchronously and unchanged
		// to the JNI caller.
		return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getServiceId();
	
	}
	
	
	/**
	 * 得到渠道ID
	 * @return
	 */
	public static String getChannelId(){
		 Logs.i(LogTag, "getChannelId ");
		 // The channel ID comes from the same entry object as the service ID.
		 return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getChannelId();
	}
	
	
	
	/**
	 * 渠道名稱
	 * @return
	 */
	public static String getChannelName(){
		 Logs.i(LogTag, "getChannelName ");
		 return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getChannelName();
	}
	
	
	/**
	 * 設備組ID
	 * @return
	 */
	public static String getDeviceGroupId(){
		 Logs.i(LogTag, "getDeviceGroupId ");
		 // Returns the device group ID string without any local processing.
		 return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getDeviceGroupId();
	}
	
	
	public static String getOpId(){
		 Logs.i(LogTag, "getOpId ");
		 return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getOpId();
	}
	
	
	public static String getGameAbout(){
		 Logs.i(LogTag, "getGameAbout ");
		 return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getGameAbout();
	}
	
	
	/**
	 * 語言地區ID
	 * @return
	 */
	public static String getLocaleId(){
		 Logs.i(LogTag, "getLocaleId ");
		 return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).getLocaleId();
	}
	
	
	/**
	 * 禮包兌換
	 * @param GiftCode
	 * @param url
	 * @param extendParams
	 */
	public static void Brasaria_GiftExchange(String GiftCode,String url,String extendParams){
		Logs.i(LogTag, "Brasaria_GiftExchange ");
		// The extendParams argument passed in is separate from the extendParams value the success
		// callback later receives.
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_GiftExchange(GiftCode, url, extendParams, new Brasaria_GiftExchangeCallBack() {
			
			@Override
			public void Brasaria_Success(String packageId, String extendParams) {
				// A successful exchange sends "packageId|extendParams". A failed one sends only
				// the error code under "Brasaria_Fail".
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_Success", packageId+"|"+extendParams);
				
			}
			
			@Override
			public void Brasaria_Fail(int code) {
				UnityPlayer.UnitySendMessage(channelObjName, "Brasaria_Fail", String.valueOf(code));
				
			}
		});
	}
	public static boolean Brasaria_ShowAdvertisement(){
		Logs.i(LogTag, "Brasaria_ShowAdvertisement ");
		// The boolean result goes straight back to Unity.
		return Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_ShowAdvertisement();
	}
	
	//有错误拿到这里了
	public static void crashHandleLog(String logString,String stackTrace,String type){
		// Only writes the three strings to the log, separated by newlines; nothing is forwarded to
		// the entry object or to Unity.
		Logs.i(LogTag, "crashHandleLog  logString =  "+logString +"\n stackTrace = "+stackTrace+" \n type = "+type);
		
	}
}
