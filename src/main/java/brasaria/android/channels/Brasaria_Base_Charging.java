/*
 * Abstract contract that each channel implementation fills in: lifecycle hooks, pay, login,
 * account and float-frame actions, plus optional hooks. Brasaria_Channels_Manage keeps one
 * instance of a subclass in a static field and forwards each of its calls to it, so a subclass
 * only overrides the optional hooks its channel needs. Where the manager returns a value, it
 * passes the subclass's result back unchanged.
 */
package brasaria.android.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_DispatcherCallBack;
import brasaria.tools.android.logs.Logs;

/**
 * Base for channel implementations. Brasaria_Channels_Manage creates them through
 * Class.newInstance, so a subclass needs an accessible no-argument constructor. Methods that are
 * not abstract are defaults that only log or return a fixed value.
 */
public abstract class Brasaria_Base_Charging {
	/**
	 * Tag for subclasses to use; the defaults in this class log under "info" instead.
	 */
	protected static final String Log_Tag = "Base_Charging";
	
	 public abstract void Init();
	 
	 public abstract boolean Pay();

	 public abstract boolean Login();

	 public abstract void onResume();
	
	 public abstract void onPause();
	
	 public abstract void onRestart();
	
	 public abstract void onStart();
	
	 public abstract void onStop();
	
	 public abstract void Destroyed();
	
	 public abstract void onConfigurationChanged(Configuration newConfig);
	
	 /**
	  * Default false, which is also what the manager's Exit returns when no channel is loaded.
	  */
	 public boolean Exit(){
		 return false;
	 }
	
	 public abstract void SwitchAccount();
	
	 public abstract void Goto_UserCenter();
	
	 /**
	  * Gets the JSONObject handed to the manager's Analysis_ChargrInfo, and its boolean goes back
	  * to that caller unchanged.
	  */
	 public abstract boolean Analysis_ChargrInfo(JSONObject obj);
	
	 public abstract void logout();
	
	 public abstract String GetEnableInterface();
	
	 /**
	  * The manager calls this but drops the boolean, so through Brasaria_Channels_Manage the
	  * returned value has no effect.
	  */
	 public boolean Action_Pause(){
		 return false;
	 }
	 
	 public abstract void ShowFloatFrame();
	 
	 public abstract void CloseFloatFrame();
	
	 public void onNewIntent(Intent intent){
		 Logs.i("info", "onNewIntent()");
	 }
	
	 public void GoSnsShare(int thirdType, String shareTitle, String shareContent, String shareLocalImgPath, String shareNetUrl) {
		 Logs.i("info", "GoSnsShare, thirdType == " + thirdType + ", shareTitle == " + shareTitle + ", shareContent == " + shareContent + ", shareLocalImgPath == " + shareLocalImgPath + ", shareNetUrl == " + shareNetUrl);
	 }
	
	 public void sendRoleInfo(int type, String serverid, String rolename, String roleid) {
		 Logs.i("info", "sendRoleInfo, type == " + type + ", serverid == " + serverid + ", rolename == " + rolename + ", roleid == " + roleid);
	 }
	
	 public void onActivityResultBrasariaPay(int requestCode, int resultCode, Intent data) {
		 Logs.i("info", "Base_Charging onActivityResultBrasariaPay requestCode ="+requestCode+",resultCode = "+resultCode+",data = "+data);
	 }
	
	 /**
	  * Returns null by default, and the manager hands that null back to its caller, so callers of
	  * either Channel_Spreads overload must accept null.
	  */
	 public String Channel_Spreads(String... args){
		 Logs.i("info", "Base_Charging Channel_Spreads data ="+args);
		 return null;
	 }
	 public void Channel_ReplaceOrder(){
		 Logs.i("info", "Base_Charging do Channel_ReplaceOrder ");
	 }
	public String Channel_Spreads(HashMap<String,Object> code,Object... args) {
		Logs.i("info", "Base_Charging Channel_Spreads data =" + args);
		return null;
	}

	/**
	 * Default true, the same value the manager returns when no channel is loaded.
	 */
	public boolean Channel_EnableMusic(){
		return true;
	}
	public void onSaveInstanceState(Bundle outState){

	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

	}

	/**
	 * Default false, the same as the manager's answer with no channel; neither path calls
	 * dispatcherCallBack.
	 */
	public boolean ChannelsDispatcher(Activity activity,HashMap<String,Object> type
			,Brasaria_DispatcherCallBack dispatcherCallBack){
		return false;
	};

	/**
	 * Key and touch defaults return false, and the manager relays the channel's answer unchanged.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
		return false;
	}
	public boolean dispatchTouchEvent(MotionEvent event){
		return false;
	}
	public void onBackPressed(){

	}
}
