/*
 * Connects the Brasaria_Base_Charging contract to the OperateCenter SDK. Init reads a game key
 * from the manifest, configures the SDK singleton and registers a global listener that reports
 * init, account-switch and logout events to Brasaria_Statics. Pay, Login and Exit forward to the
 * SDK and return true at once. Their real outcomes arrive later in callbacks that call
 * Brasaria_Statics. Init must run before any other method, because mOpeCenter is assigned only
 * there. Login results are staged in the shared Brasaria_Statics.mHashMap_Login before
 * verification is requested.
 */
package brasaria.android.channels.XM4399;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

public class Brasaria_XM4399_Charging extends Brasaria_Base_Charging{
	/**
	 * Name of the manifest meta-data entry Init reads; appKey receives its value with the prefix
	 * stripped.
	 */
	private String APP_KEY="appkey";
	private String appKey;
	
	/**
	 * Passed unchanged to both Brasaria_Statics.loginCheck and Brasaria_Statics.switchloginCheck.
	 */
	private static final String userPlatformId = "0295";
	/**
	 * Both SDK fields are set only by Init, so every other method needs Init to have run first.
	 */
	private OperateCenterConfig mOpeConfig;
	
	private OperateCenter mOpeCenter;
	
	
	@Override
	public void Init() {
		Logs.i("info", "Base_Charging Init");
		ApplicationInfo Info = null;
		try {
			// GET_META_DATA is required for Info.metaData to be filled in; without it the
			// meta-data lookup below would find nothing.
			Info= Brasaria_Entry_Model.mActivity.getPackageManager().getApplicationInfo(Brasaria_Entry_Model.mActivity.getPackageName(), PackageManager.GET_META_DATA);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Keeps the text after the first "brasaria#" (up to any second one). For example, a
		// meta-data value of "brasaria#abc" yields appKey "abc". The value must contain the
		// prefix, or index 1 is out of bounds.
		appKey=Info.metaData.getString(APP_KEY).split("brasaria#")[1];
		Logs.i("info", " init appKey = "+appKey);		
		
		mOpeCenter = OperateCenter.getInstance();
		// Orientation follows Brasaria_Statics.IsLANDSCAPE(): sensor-landscape when it is true,
		// sensor-portrait otherwise.
		mOpeConfig = new OperateCenterConfig.Builder(Brasaria_Entry_Model.mActivity)
		.setGameKey(appKey)
		.setOrientation(Brasaria_Statics.IsLANDSCAPE() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
		.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
		.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
		.build();
		mOpeCenter.setConfig(mOpeConfig);
		
		// This listener stays registered for the SDK's lifetime. Account switches and logouts
		// started from the SDK's own UI arrive here rather than through SwitchAccount or logout.
		mOpeCenter.init( Brasaria_Entry_Model.mActivity, new OperateCenter.OnInitGloabListener(){
			@Override
			public void onInitFinished(boolean succeeded, User user) {
				Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
			}
			@Override
			public void onSwitchUserAccountFinished(boolean succeeded, User user) {
				switchloginCheck(user);
			}
			@Override
			public void onUserAccountLogout(boolean succeeded, int code) {
				Logs.i("info","  code == "+code);
				Brasaria_Statics.LogoutSuccess();
			}
		});
		
	}


	@Override
	public boolean Pay() {
		
		// The combined price string is parsed as a double, truncated to int, then integer-divided
		// by 100. For example, "1990" becomes 1990, then 19. The string must be numeric, or
		// Double.valueOf throws.
		int price = Double.valueOf(Brasaria_Entry_Model.getInstance().mChargeInfo.getCombinePrice()).intValue()/100;
		String PropName="";
		// An IsNull count or a count of 1 gives the plain prop name. A larger count is prefixed,
		// so count "3" with name "Gems" gives "3Gems". A non-IsNull count must parse as an int.
		if (Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().mChargeInfo.getPropCount())) {
			PropName = Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName();
		}else if(Integer.parseInt(Brasaria_Entry_Model.getInstance().mChargeInfo.getPropCount())>1){
			PropName = Brasaria_Entry_Model.getInstance().mChargeInfo.getPropCount()+Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName();
		}else {
			PropName = Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName();
		}
		// The backend order id travels with the recharge so the SDK result belongs to this order.
		// Success maps to PaymentOrderSuccess; any failure maps to PaymentFail(-4), with the SDK
		// code and message only logged.
		mOpeCenter.recharge(Brasaria_Entry_Model.mActivity, price, Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId(), PropName, new OperateCenter.OnRechargeFinishedListener(){
			

			@Override
			public void onRechargeFinished(boolean succeeded, int code,
					String msg) {
				if (succeeded) {
					Brasaria_Statics.PaymentOrderSuccess();
				}else{
					Logs.i("info", "Base_Charging  支付失败onError resultCode = " + code + " msg = " + msg);
					Brasaria_Statics.PaymentFail(-4);
				}
					
			}
			
		});
		// Returning true means only that the request was handed to the SDK; the payment result
		// comes later through the listener.
		return true;
	}
	
	@Override
	public boolean Login() {
		mOpeCenter.login(Brasaria_Entry_Model.mActivity,new OperateCenter.OnLoginFinishedListener(){

			@Override
			public void onLoginFinished(boolean succeeded, int code, User user) {
				if (succeeded) {
					// A fresh map replaces any earlier login data before verification, so stale
					// fields from a previous account are not carried over.
					Brasaria_Statics.mHashMap_Login = new HashMap<String, String>();
					Brasaria_Statics.mHashMap_Login.put("uid", user.getUid() );
					Brasaria_Statics.mHashMap_Login.put("state", user.getState());
					Brasaria_Statics.mHashMap_Login.put("username", user.getName());
					Brasaria_Statics.mHashMap_Login.put("nickName", user.getNick());
					// Server-side verification of the staged fields is started with this channel's
					// userPlatformId.
					Brasaria_Statics.loginCheck(userPlatformId); 
				}else{
					Logs.i("info", "Base_Charging  登陆失败onError resultCode = " + OperateCenter.getResultMsg(code));
					// Every SDK failure is reported as LoginFail(10, ""); the SDK result message
					// appears only in the log.
					Brasaria_Statics.LoginFail(10, "");
				}
				
			}});
		return true;
	}
	
	//退出游戏
		@Override
		public boolean Exit() {
			// The SDK decides whether to quit. Brasaria_Statics.exitGame runs only when it answers
			// true, so a declined quit leaves the game running.
			mOpeCenter.shouldQuitGame(Brasaria_Entry_Model.mActivity, new OperateCenter.OnQuitGameListener(){
				@Override
				public void onQuitGame(boolean quit) {
					if (quit) {
						Brasaria_Statics.exitGame();
					}
					
				}});
			return true;
		}
		
		@Override
	    public void sendRoleInfo(int type, String serverid, String rolename,	String roleid) {
			// Only type 2 forwards anything: its server id goes to the SDK, while the role name
			// and id are ignored.
			if(type == 2){
				mOpeCenter.setServer(serverid);//角色信息
			}
		}

	@Override
	public void Destroyed() {
		mOpeCenter.destroy();
	}
	
	/**
	 * Switching accounts is not started from here; the SDK reports switches through
	 * onSwitchUserAccountFinished in Init's listener.
	 */
	@Override
	public void SwitchAccount() {

	}
	
	/**
	 * Stages the same four login fields as Login, but ends with the switch-specific verification
	 * call instead of loginCheck.
	 */
	private void switchloginCheck(User user){
		Brasaria_Statics.mHashMap_Login = new HashMap<String, String>();
		Brasaria_Statics.mHashMap_Login.put("uid", user.getUid() );
		Brasaria_Statics.mHashMap_Login.put("state", user.getState());
		Brasaria_Statics.mHashMap_Login.put("username", user.getName());
		Brasaria_Statics.mHashMap_Login.put("nickName", user.getNick());
		Brasaria_Statics.switchloginCheck(userPlatformId); 
		
	}
	
	
	@Override
	public boolean Analysis_ChargrInfo(JSONObject options) {
		// Accepts any options without reading them.
		return true;
	}

	/**
	 * ShowFloatFrame, CloseFloatFrame and Goto_UserCenter do nothing for this channel.
	 */
	@Override
	public void ShowFloatFrame() {
		
	}

	@Override
	public void CloseFloatFrame() {
		
	}

	@Override
	public void Goto_UserCenter() {
	}
	

	/**
	 * The activity lifecycle hooks below do nothing here; only Destroyed forwards to the SDK.
	 */
	@Override
	public void onStart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		
	}
	@Override
	public String GetEnableInterface() {
		return Brasaria_Statics.GetEnableInterface(false, false, true);
	}
	@Override
	public void logout() {
		// Completion comes through onUserAccountLogout in Init's listener, which calls
		// Brasaria_Statics.LogoutSuccess.
		mOpeCenter.logout();
	}
}
