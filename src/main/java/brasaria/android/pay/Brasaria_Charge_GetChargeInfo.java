/*
 * Builds JSON requests for the backend, sends them encrypted on an AsyncTask, and hands decoded
 * replies to a GetChargeInfo_Listener. Every public start_ method follows the same path. It stores
 * the listener and calls its start(), then checks the billing URL and sets flag. Next it builds a
 * {"common","options"} body and runs an ExecuteTask. ReqData_head reads flag to choose the
 * interfaceId, so flag must be set before the body is built. mListener, flag and mTask are shared
 * fields, so one instance tracks only its latest request. Response reads mListener when a reply
 * lands, so a request started before an earlier reply arrives receives that reply as well.
 */
package brasaria.android.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.info.GameInfo;
import brasaria.android.info.Brasaria_UserInfo;
import brasaria.android.info.PropInfo;
import brasaria.android.view.Brasaria_Tip;
import brasaria.android.view.Brasaria_Toast;
import brasaria.tools.android.http.Brasaria_Go_Http;
import brasaria.tools.android.logs.Logs;
import brasaria.tools.android.secret.DK_CreateSecret;

public class Brasaria_Charge_GetChargeInfo {
	
	/**
	 * Status reported when there is no reply or the reply cannot be read; otherwise the server's
	 * own status is passed through unchanged.
	 */
	public static final int GetChargeInfo_Fail  = -1;
	public static final int GetChargeInfo_Success  = 1000;
	
	private static final String Log_Tag = "Brasaria_Charge_GetChargeInfo ==>";
	
	
	/**
	 * Request kinds. ReqData_head maps each value to an interfaceId string; an unlisted value
	 * leaves interfaceId out of the header.
	 */
	private static final int net_flag_getcharge = 0;
	private static final int net_flag_getproplist = 1;
	private static final int net_flag_GiftExchange = 2;
	private static final int net_flag_LoginCheck = 3;
	private static final int net_flag_AccountLogin = 4;
	private static final int net_flag_GameLog = 5;
	private static final int net_flag_DeviceException = 6;
	private static final int net_flag_RankScore = 7;
	private static final int net_flag_RankCampaign = 8;
	private static final int net_flag_RankActivity = 9;
	private static final int net_flag_ActivityNotice = 10;
	

	private GetChargeInfo_Listener mListener;
	private Context mContext;
	/**
	 * Kept as a field so the UI-thread dialog Runnable in Response can read it. If a reply fails
	 * to parse before desc is set, the listener gets whatever text an earlier response left here.
	 */
	String desc = "";
	private PropInfo mPropInfo;
	private String ExtendParams;
	private String Gameurl;
	private GameInfo mGameInfo;
	private String GetBilling_Url;
	private Brasaria_UserInfo mUserInfo;
	/**
	 * Set by each start_ method just before the request body is built; ReqData_head reads it.
	 */
	private int flag ;
	private ExecuteTask mTask;
	
	public Brasaria_Charge_GetChargeInfo(Context mContext){
		this.mContext = mContext;
		// The endpoint is composed once, at construction, from the billing base URL; later changes
		// to netInitData are not seen by this instance.
		GetBilling_Url = Brasaria_Entry_Model.getInstance().netInitData.getBilling_Url()+"/gameClient/main.do";
		mUserInfo = Brasaria_Entry_Model.getInstance().userInfo;
		mGameInfo = Brasaria_Entry_Model.getInstance().mGameInfo;
	}
	
	/**
	 * An unknown PropID leaves mPropInfo null. The body is then null, so GetData skips the network
	 * and the listener receives status -1, reset -1.
	 */
	public void start_getChargeInfo(String PropID,String Params,String	gameurl,GetChargeInfo_Listener listener){
		this.mPropInfo = Brasaria_Entry_Model.getInstance().getPropInfo(PropID);
		this.ExtendParams = Params;
		this.Gameurl = gameurl;
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		// Every start_ method repeats this guard. On failure it shows a toast and reports
		// GetChargeInfo_Fail with reset -2, calling the listener synchronously on the caller's
		// thread.
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), Toast.LENGTH_SHORT);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		// The assignment comes before the argument to execute is evaluated, so the header built
		// inside ReqData_getChargeInfo gets interfaceId "0002".
		flag=net_flag_getcharge;
		mTask = new ExecuteTask(); 
    	mTask.execute(ReqData_getChargeInfo());
	}
	
	/**
	 * @param propid 计费点
	 * @param PropName 道具名称
	 * @param Count 道具数量
	 * @param price 充值金额
	 * @param chargetype 货币类型
	 * @param Params 扩展参数
	 * @param gameurl 发货地址
	 * @param costUnicode 虚拟货币代码，为空时传“-1”
	 * @param virtualCoin	虚拟货币金额，为空时传“-1”
	 * @param listener	listener 回调接口
	 * @param RoleLV 角色等级，为空时传“-”
	 * @param RoleVipLV	角色VIP等级，为空时传“-”
	 */
	public void start_getChargeInfo_new(String PropID, String PropName , String Count , String price , String chargetype , String Params ,String gameurl,String costUnicode,String virtualCoin, GetChargeInfo_Listener listener,String RoleLV,String RoleVipLV) {
		this.mPropInfo = Brasaria_Entry_Model.getInstance().getPropInfo(PropID);
		this.ExtendParams = Params;
		this.Gameurl = gameurl;
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), Toast.LENGTH_SHORT);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		// Same ordering as start_getChargeInfo; the caller-supplied values replace the PropInfo
		// lookup when the body is built.
		flag=net_flag_getcharge;
		mTask = new ExecuteTask(); 
    	mTask.execute(ReqData_getChargeInfo_new(PropID,PropName,Count,price,chargetype,costUnicode,virtualCoin,RoleLV,RoleVipLV));
	}
	/**
	 * Unlike ReqData_getChargeInfo, this body carries price, currency, count and virtual-coin
	 * values supplied by the caller, with no packId or gameServerName.
	 */
	private String ReqData_getChargeInfo_new(String PropID, String PropName , String Count , String price , String chargetype ,String costUnicode,String virtualCoin,String RoleLV,String RoleVipLV) {
		JSONObject jObject = new JSONObject();
		JSONObject optionsObject = new JSONObject();
		try {
			// price and chargetype are put without a null guard; org.json removes a key whose
			// value is null, so a null here drops the field.
			optionsObject.put("chargeCash", price);
			optionsObject.put("currencyType", chargetype);
			optionsObject.put("propId", isStringNull(PropID));
			// Missing virtual-coin values are sent as "-1", as the method's documentation asks
			// callers to expect.
			optionsObject.put("virtualCoinUnit",isStringNull_2(costUnicode));
			optionsObject.put("virtualCoin", isStringNull_2(virtualCoin));
			// A count of exactly "1" sends the bare name; otherwise the count is prefixed, so "5"
			// and "Gems" give "5Gems".
			optionsObject.put("propName", isStringNull("1".equals(Count)?PropName:Count+PropName));
			optionsObject.put("propCount", isStringNull(Count));
			optionsObject.put("sdkVersion", isStringNull(Brasaria_Statics.SDKVER));
			optionsObject.put("userId", isStringNull(mUserInfo.getUserID()));
			optionsObject.put("roleId", isStringNull(mGameInfo.getRoleId()));
			optionsObject.put("roleName", isStringNull(mGameInfo.getRoleName()));
			optionsObject.put("gameType", isStringNull(GameInfo.GameType));
			optionsObject.put("gameServerId",isStringNull(mGameInfo.getGameServerId()));
			optionsObject.put("gameClientVersion", isStringNull(mGameInfo.getGameVersion()));
			optionsObject.put("extendParams",isStringNull(ExtendParams));
			optionsObject.put("deliverUrl", isStringNull(Gameurl));
			// Both levels are joined with "|", and a value that IsNull accepts becomes "-". For
			// example, RoleLV "30" with an empty VIP level gives "30|-".
			String RoleLVVal = Brasaria_Statics.IsNull(RoleLV)?"-":RoleLV;
			String RoleVipLVVal = Brasaria_Statics.IsNull(RoleVipLV)?"-":RoleVipLV;
			optionsObject.put("netGameExtendInfo", RoleLVVal+"|"+RoleVipLVVal);
			
			jObject.put("common",ReqData_head());
			jObject.put("options", optionsObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i("info", Log_Tag + "ReqData_getChargeInfo()  = "
				+ jObject.toString());
		return jObject.toString();
	}
	/**
	 * Sends an empty options object; the header's interfaceId "0001" alone identifies the request.
	 */
	public void start_getPropList(GetChargeInfo_Listener listener){
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), Toast.LENGTH_SHORT);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		flag=net_flag_getproplist;
		mTask = new ExecuteTask(); 
    	mTask.execute(ReqData_getPropList());
	}
	
	//所有请求公共报头
	private JSONObject ReqData_head(){
		// The shared header carries the interface id chosen by flag, the user token, ids from
		// localInitData and a device sub-object. Null values become "" through isStringNull.
		JSONObject commonObject = new JSONObject();
		
		try {
			JSONObject deviceObject = new JSONObject();
			switch (flag) {
			case net_flag_getcharge:
				commonObject.put("interfaceId", "0002");
				break;
			case net_flag_getproplist:
				commonObject.put("interfaceId", "0001");
				break;
			case net_flag_GiftExchange:
				commonObject.put("interfaceId", "0008");
				break;
			case net_flag_LoginCheck:
				commonObject.put("interfaceId", "0003");
				break;
			case net_flag_AccountLogin:
				commonObject.put("interfaceId", "0004");
				break;
			case net_flag_GameLog:
				commonObject.put("interfaceId", "0005");
				break;
			case net_flag_DeviceException:
				commonObject.put("interfaceId", "0006");
				break;
			case net_flag_RankScore:
				commonObject.put("interfaceId", "0007");
				break;
			case net_flag_RankCampaign:
				commonObject.put("interfaceId", "0009");
				break;
			case net_flag_RankActivity:
				commonObject.put("interfaceId", "0010");
				break;
			case net_flag_ActivityNotice:
				commonObject.put("interfaceId", "0011");
				break;

			default:
				break;
			}
			commonObject.put("tokenId", isStringNull(mUserInfo.getUserToken()));
			commonObject.put("serviceId", isStringNull(Brasaria_Entry_Model.getInstance().localInitData.serviceId));
			commonObject.put("channelId", isStringNull(Brasaria_Entry_Model.getInstance().localInitData.channelId));
			commonObject.put("deviceGroupId", isStringNull(Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId));
			commonObject.put("localeId",isStringNull(Brasaria_Entry_Model.getInstance().localInitData.localeId));
			deviceObject.put("mac",isStringNull(Brasaria_Statics.mMapPhoneInfo.get("p_info_mac")));
			// idfa and deviceUniqueId are always sent as empty strings.
			deviceObject.put("idfa", "");
			deviceObject.put("deviceUniqueId", "");
			deviceObject.put("phoneNum",isStringNull(Brasaria_Statics.mMapPhoneInfo.get("p_info_number")));
			commonObject.put("device", deviceObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonObject;
	}
	
	private String ReqData_getChargeInfo(){
		
		// A null return makes GetData skip the network call, so the request ends as a no-reply
		// failure.
		if (mPropInfo==null) 
			return null;
		
		JSONObject jObject = new JSONObject();
		JSONObject optionsObject = new JSONObject();
		
		try {
			optionsObject.put("packId", isStringNull(mPropInfo.packId));
			optionsObject.put("propId", isStringNull(mPropInfo.propId));
			optionsObject.put("sdkVersion", isStringNull(Brasaria_Statics.SDKVER));
			optionsObject.put("userId", isStringNull(mUserInfo.getUserID()));
			optionsObject.put("roleId", isStringNull(mGameInfo.getRoleId()));
			optionsObject.put("roleName", isStringNull(mGameInfo.getRoleName()));
			optionsObject.put("gameType", isStringNull(GameInfo.GameType));
			optionsObject.put("gameServerName", isStringNull(mGameInfo.getGameServerName()));
			optionsObject.put("gameServerId",isStringNull(mGameInfo.getGameServerId()));
			optionsObject.put("gameClientVersion", isStringNull(mGameInfo.getGameVersion()));
			optionsObject.put("extendParams",isStringNull(ExtendParams));
			optionsObject.put("deliverUrl", isStringNull(Gameurl));

			jObject.put("common",ReqData_head());
			jObject.put("options", optionsObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i("info", Log_Tag + "ReqData_getChargeInfo()  = "
				+ jObject.toString());
		
		return jObject.toString();
	}
	
	private String ReqData_getPropList(){
		JSONObject jObject = new JSONObject();
		JSONObject optionsObject = new JSONObject();
		
		try {
			jObject.put("common",ReqData_head());
			jObject.put("options", optionsObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i("info", Log_Tag + "ReqData_getPropList()  = "
				+ jObject.toString());
		
		return jObject.toString();
	}
	/**
	 * 礼包兑换接口调用
	 * @param listener
	 * @param GiftCode	礼包编号
	 * @param URL	URL
	 * @param extendParams 扩展参数
	 */
	public void start_GiftExchange(GetChargeInfo_Listener listener,String GiftCode,String URL,String extendParams) {
		// Same flow as the other start_ methods, with flag set to the gift-exchange kind before
		// ReqData_GiftExchange builds the header.
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), Toast.LENGTH_SHORT);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		flag=net_flag_GiftExchange;
		mTask = new ExecuteTask(); 
		mTask.execute(ReqData_GiftExchange(GiftCode,URL,extendParams));
	}
	
	
	
	
	private String ReqData_GiftExchange(String GiftCode,String URL,String extendParams) {
		JSONObject jObject = new JSONObject();
		JSONObject optionsObject = new JSONObject();
		
		try {
			// GiftCode is put without isStringNull, so a null code drops the "gamecode" key
			// entirely.
			optionsObject.put("gamecode", GiftCode);
			optionsObject.put("userId", isStringNull(mUserInfo.getUserID()));
			optionsObject.put("roleId", isStringNull(mGameInfo.getRoleId()));
			optionsObject.put("roleName", isStringNull(mGameInfo.getRoleName()));
			optionsObject.put("gameServerName", isStringNull(mGameInfo.getGameServerName()));
			optionsObject.put("gameServerId",isStringNull(mGameInfo.getGameServerId()));
			optionsObject.put("deliverUrl", isStringNull(URL));
			optionsObject.put("extendParams", isStringNull(extendParams));
			jObject.put("common",ReqData_head());
			jObject.put("options", optionsObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i("info", Log_Tag + "ReqData_GiftExchange()  = "
				+ jObject.toString());
		return jObject.toString();
	}
	
	/**
	 * 渠道登录校验
	 * @param userPlatformId 渠道编号
	 * @param loginInfo 渠道登录所得: uid, state, username, nickName
	 */
	public void start_LoginCheck(GetChargeInfo_Listener listener,String userPlatformId,HashMap<String, String> loginInfo) {
		// Copying into a new map leaves the caller's loginInfo untouched while adding
		// userPlatformId. loginInfo must be non-null, or the HashMap constructor throws.
		HashMap<String, Object> options = new HashMap<String, Object>(loginInfo);
		options.put("userPlatformId", userPlatformId);
		start_Request(listener, net_flag_LoginCheck, options);
	}
	
	/**
	 * 帐号密码登录
	 */
	public void start_AccountLogin(GetChargeInfo_Listener listener,String userName,String password) {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("userName", userName);
		options.put("password", password);
		start_Request(listener, net_flag_AccountLogin, options);
	}
	
	/**
	 * 游戏日志
	 * @param specAttr 随每条日志发送的属性
	 */
	public void start_GameLog(GetChargeInfo_Listener listener,String logId,String logKey,HashMap<String, Object> logValue,HashMap<String, String> specAttr) {
		// Starts from the role fields, then adds log data under separate keys. A null logValue
		// becomes an empty map; specAttr is copied and must be non-null.
		HashMap<String, Object> options = role_Options();
		options.put("logId", logId);
		options.put("logKey", logKey);
		options.put("logValue", logValue == null ? new HashMap<String, Object>() : logValue);
		options.put("specAttr", new HashMap<String, String>(specAttr));
		start_Request(listener, net_flag_GameLog, options);
	}
	
	/**
	 * 设备异常日志
	 */
	public void start_DeviceException(GetChargeInfo_Listener listener,String name,String reason,String stackTrace) {
		HashMap<String, Object> options = role_Options();
		options.put("name", name);
		options.put("reason", reason);
		options.put("stackTrace", stackTrace);
		// The device model comes from android.os.Build.MODEL, not from the caller.
		options.put("device", android.os.Build.MODEL);
		start_Request(listener, net_flag_DeviceException, options);
	}
	
	/**
	 * 上传排行榜成绩
	 */
	public void start_RankScore(GetChargeInfo_Listener listener,int score,int type) {
		HashMap<String, Object> options = role_Options();
		options.put("score", score);
		options.put("type", type);
		start_Request(listener, net_flag_RankScore, options);
	}
	
	/**
	 * 排行榜活动查询
	 */
	public void start_RankCampaign(GetChargeInfo_Listener listener) {
		start_Request(listener, net_flag_RankCampaign, role_Options());
	}
	
	/**
	 * 排行榜活动名次
	 */
	public void start_RankActivity(GetChargeInfo_Listener listener) {
		start_Request(listener, net_flag_RankActivity, role_Options());
	}
	
	/**
	 * 活动公告
	 */
	public void start_ActivityNotice(GetChargeInfo_Listener listener) {
		start_Request(listener, net_flag_ActivityNotice, role_Options());
	}
	
	/**
	 * Base options for role-scoped requests: user, role, server, client and resource versions, and
	 * SDK version, with nulls sent as "". Callers add their own keys on top.
	 */
	private HashMap<String, Object> role_Options() {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("userId", isStringNull(mUserInfo.getUserID()));
		options.put("roleId", isStringNull(mGameInfo.getRoleId()));
		options.put("roleName", isStringNull(mGameInfo.getRoleName()));
		options.put("gameServerId", isStringNull(mGameInfo.getGameServerId()));
		options.put("gameClientVersion", isStringNull(mGameInfo.getGameVersion()));
		options.put("gameResVersion", isStringNull(mGameInfo.getGameResVersion()));
		options.put("sdkVersion", isStringNull(Brasaria_Statics.SDKVER));
		return options;
	}
	
	/**
	 * Generic path for map-based requests: same listener and URL handling as the other start_
	 * methods, then the options map is converted to a JSONObject.
	 */
	private void start_Request(GetChargeInfo_Listener listener,int net_flag,Map<String, Object> options) {
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), Toast.LENGTH_SHORT);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		// Must precede ReqData_head so the header carries this request's interfaceId.
		flag=net_flag;
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("common",ReqData_head());
			jObject.put("options", new JSONObject(options));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i("info", Log_Tag + "start_Request()  = " + jObject.toString());
		mTask = new ExecuteTask(); 
		mTask.execute(jObject.toString());
	}
	
	/**
	 * Runs on the AsyncTask worker thread. The body is encrypted with Brasaria_Statics.SecretKey
	 * and sent as "jsonStr=…&dk=…" to GetBilling_Url. The reply is decrypted with the same key. A
	 * null body or a null HTTP result returns null.
	 */
	private String GetData(String restem){
		String DesResult = null;
		if (restem!=null&&restem!="") {
			
			 String httpResult = new Brasaria_Go_Http(mContext).Get_HttpString(GetBilling_Url, "jsonStr=" + 
				DK_CreateSecret.EncryptByDESFromStringKey(restem, Brasaria_Statics.SecretKey) + "&dk=" + Brasaria_Statics.SecretDK,
				false, true, Brasaria_Statics.getHeader(),0);
			 
			 if(httpResult != null){
					//解密返回信息
					DesResult = DK_CreateSecret.DecryptByDESFromStringKey(httpResult, Brasaria_Statics.SecretKey);
					Logs.i("info", Log_Tag + "des result == " + DesResult);
				}
		}
		return DesResult;
		
	}
	
	/**
	 * Runs on the UI thread from onPostExecute and turns a decrypted reply into one listener call.
	 * The exception is status 1 with reset 26000, which shows a dialog instead.
	 */
	private void Response(String res){
		
		JSONObject options = null;
		// Defaults used when the reply is missing or cannot be read: status -1 and reset -1.
		int status=Brasaria_Charge_GetChargeInfo.GetChargeInfo_Fail;
		int reset=-1;
		if (res != null && res != "") {
			
			try {
				JSONObject result = new JSONObject (res);
				JSONObject common = result.getJSONObject("common");
				// options is read before status, so a reply without an "options" object reaches
				// the listener with status -1 and reset -1, even if "common" was valid.
				options = result.getJSONObject("options");
				
				status = common.getInt("status");
				reset = common.getInt("reset");
				desc = common.getString("desc");
				
				// For example, a reply with status 1 and reset 26000 shows a tip dialog built from
				// desc and returns without calling the listener. Confirming the dialog reports
				// PaymentFail(-4); cancelling does nothing.
				if (status == 1&&reset==26000) {
						Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								new Brasaria_Tip(mContext, true, Brasaria_GetResId.GetString(mContext, "brasaria_tip_backgame"), "",
										desc, new Brasaria_Tip.OnTipClickListener() {
									
									@Override
									public void onClickConfirm() {
											Brasaria_Statics.PaymentFail(-4);
									}
									@Override
									public void onClickCancel() {
										
									}
								}).show();
							}
						});
					return;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Parse errors also reach this call, carrying whatever status, reset and options were
			// read before the exception.
			if(mListener!=null)
			mListener.GetChargeInfo_Res(status, reset, desc, options);
		}else {
			// A null reply is reported as the default failure status with reset -1, an empty desc
			// and null options.
			mListener.GetChargeInfo_Res(status, -1, "", null);
		}
	}
	
	/**
	 * Each request uses a new task: doInBackground performs the network exchange off the UI
	 * thread, and onPostExecute delivers the result on it.
	 */
	private class ExecuteTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return GetData(params[0]);
		}

		/**
		 * On cancellation AsyncTask calls onCancelled rather than onPostExecute, and this override
		 * is empty, so a cancelled request never reaches the listener.
		 */
		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(String result) {
			if (isCancelled()) {
				result = null;
			}
			Response(result);
		}
	}
	
	/**
	 * Turns null into ""; any other string, including "", passes through unchanged.
	 */
	private String isStringNull(String str){
		if(str == null)
			return "";
		else
			return str;
	}
	/**
	 * Returns "-1" for any value Brasaria_Statics.IsNull accepts; otherwise the value is returned
	 * unchanged.
	 */
	private String isStringNull_2(String str){
		if(Brasaria_Statics.IsNull(str))
			return "-1" ;
		return str ;
	}
	
	
	/**
	 * start() is called synchronously when a request begins. GetChargeInfo_Res is called at most
	 * once per request: synchronously for the URL failure, and otherwise on the UI thread once the
	 * task finishes.
	 */
	public interface GetChargeInfo_Listener{
		public void start();
		/**
		 * status and reset come from the reply's "common" object, or are -1 when unread. options
		 * is null when no reply was parsed.
		 */
		public void GetChargeInfo_Res(int status,int reset,String desc,JSONObject options);

	}
	
	/**
	 * A listener with nothing to do at start.
	 */
	public static abstract class Res_Listener implements GetChargeInfo_Listener{
		@Override
		public void start() {
		}
	}

}
