package brasaria.android.pay;

import android.content.Context;
import android.os.AsyncTask;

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
	
	public static final int GetChargeInfo_Fail  = -1;
	public static final int GetChargeInfo_Success  = 1000;
	
	private static final String Log_Tag = "Brasaria_Charge_GetChargeInfo ==>";
	
	
	private static final int net_flag_getcharge = 0;
	private static final int net_flag_getproplist = 1;
	private static final int net_flag_GiftExchange = 2;
	

	private GetChargeInfo_Listener mListener;
	private Context mContext;
	String desc = "";
	private PropInfo mPropInfo;
	private String ExtendParams;
	private String Gameurl;
	private GameInfo mGameInfo;
	private String GetBilling_Url;
	private Brasaria_UserInfo mUserInfo;
	private int flag ;
	private ExecuteTask mTask;
	
	public Brasaria_Charge_GetChargeInfo(Context mContext){
		this.mContext = mContext;
		GetBilling_Url = Brasaria_Entry_Model.getInstance().netInitData.getBilling_Url()+"/gameClient/main.do";
		mUserInfo = Brasaria_Entry_Model.getInstance().userInfo;
		mGameInfo = Brasaria_Entry_Model.getInstance().mGameInfo;
	}
	
	public void start_getChargeInfo(String PropID,String Params,String	gameurl,GetChargeInfo_Listener listener){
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
							"brasaria_tip_payurlerror", "string")), 0);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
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
							"brasaria_tip_payurlerror", "string")), 0);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		flag=net_flag_getcharge;
		mTask = new ExecuteTask(); 
    	mTask.execute(ReqData_getChargeInfo_new(PropID,PropName,Count,price,chargetype,costUnicode,virtualCoin,RoleLV,RoleVipLV));
	}
	private String ReqData_getChargeInfo_new(String PropID, String PropName , String Count , String price , String chargetype ,String costUnicode,String virtualCoin,String RoleLV,String RoleVipLV) {
		JSONObject jObject = new JSONObject();
		JSONObject optionsObject = new JSONObject();
		try {
			optionsObject.put("chargeCash", price);
			optionsObject.put("currencyType", chargetype);
			optionsObject.put("propId", isStringNull(PropID));
			optionsObject.put("virtualCoinUnit",isStringNull_2(costUnicode));
			optionsObject.put("virtualCoin", isStringNull_2(virtualCoin));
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
	public void start_getPropList(GetChargeInfo_Listener listener){
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), 0);
			mListener.GetChargeInfo_Res(GetChargeInfo_Fail, -2, "", null);
			return;
		}
		
		flag=net_flag_getproplist;
		mTask = new ExecuteTask(); 
    	mTask.execute(ReqData_getPropList());
	}
	
	//所有请求公共报头
	private JSONObject ReqData_head(){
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

			default:
				break;
			}
			commonObject.put("tokenId", isStringNull(mUserInfo.getUserToken()));
			commonObject.put("serviceId", isStringNull(Brasaria_Entry_Model.getInstance().localInitData.serviceId));
			commonObject.put("channelId", isStringNull(Brasaria_Entry_Model.getInstance().localInitData.channelId));
			commonObject.put("deviceGroupId", isStringNull(Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId));
			commonObject.put("localeId",isStringNull(Brasaria_Entry_Model.getInstance().localInitData.localeId));
			deviceObject.put("mac",isStringNull(Brasaria_Statics.mMapPhoneInfo.get("p_info_mac")));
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
		this.mListener = listener;
		if(mListener!=null)
		mListener.start();
		
		if (Brasaria_Statics.IsNull(GetBilling_Url)) {
			Brasaria_Toast.makeText(
					mContext,
					mContext.getString(Brasaria_GetResId.GetId(mContext,
							"brasaria_tip_payurlerror", "string")), 0);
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
	
	private void Response(String res){
		
		JSONObject options = null;
		int status=Brasaria_Charge_GetChargeInfo.GetChargeInfo_Fail;
		int reset=-1;
		if (res != null && res != "") {
			
			try {
				JSONObject result = new JSONObject (res);
				JSONObject common = result.getJSONObject("common");
				options = result.getJSONObject("options");
				
				status = common.getInt("status");
				reset = common.getInt("reset");
				desc = common.getString("desc");
				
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
			
			if(mListener!=null)
			mListener.GetChargeInfo_Res(status, reset, desc, options);
		}else {
			mListener.GetChargeInfo_Res(status, -1, "", null);
		}
	}
	
	private class ExecuteTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return GetData(params[0]);
		}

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
	
	private String isStringNull(String str){
		if(str == null)
			return "";
		else
			return str;
	}
	private String isStringNull_2(String str){
		if(Brasaria_Statics.IsNull(str))
			return "-1" ;
		return str ;
	}
	
	
	public interface GetChargeInfo_Listener{
		public void start();
		public void GetChargeInfo_Res(int status,int reset,String desc,JSONObject options);

	}

}
