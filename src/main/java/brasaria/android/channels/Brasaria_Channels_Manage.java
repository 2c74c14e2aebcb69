/*
 * Picks a channel at runtime from a fixed info class and routes SDK calls and activity lifecycle
 * calls to it. init must run first. It clears any previous channel, calls init_BaseClass to read
 * the package name, class name and version by reflection, and sets Brasaria_Statics.SDKVER. It
 * then reports through Brasaria_Statics.mCallBackListener or hands over to the loaded channel's
 * Init. The step field records how far init_BaseClass got, so init can tell a missing info class
 * from a missing channel class. The channel reference is static, so every caller shares it.
 */
package brasaria.android.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_DispatcherCallBack;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * Singleton that loads one channel implementation by reflection and forwards calls to it. Every
 * forwarder logs and returns a fixed fallback when no channel instance exists. That includes the
 * state after init for the "brasaria.android.channels.GW" package, which creates no instance.
 */
public class Brasaria_Channels_Manage {

	private final static String TAG="Brasaria_Channels_Manage";
	
	private static Brasaria_Channels_Manage mInstance=null;
	
	/**
	 * Null until init_BaseClass creates a channel, and set to null again at the start of every
	 * init; each forwarder checks it before delegating.
	 */
	private static Brasaria_Base_Charging mCharging_Base=null;
	/**
	 * Progress marker written by init_BaseClass: 1 on entry, 2 once the info class has loaded, 3
	 * once the channel instance exists; init reads it only to interpret a ClassNotFoundException.
	 */
	private int step=0;
	/**
	 * Creates the manager lazily; the channel itself lives in the static field, not on this
	 * instance.
	 */
	public static Brasaria_Channels_Manage getInstance(){
		if(mInstance==null)
			mInstance=new Brasaria_Channels_Manage();
		return mInstance;
	}

	private Brasaria_Channels_Manage() {
		
	}

	/**
	 * Reports the result through Brasaria_Statics.mCallBackListener, which is dereferenced here and
	 * must be set first. Calling init again discards the previous channel instance.
	 */
	public void init() {
		// Reset before loading, so a failed reload leaves no old channel active and step reflects
		// only this attempt.
		mCharging_Base=null;
		step=0;
		try {
			Logs.i("info", "init_BaseClass  init+++++++++++++++++++++++++++++");
			int id = init_BaseClass();
			// 1 means the GW package: init reports success at once without any channel object, so
			// every forwarder then takes its fallback path.
			if(id == 1) {
				Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
			} else{
				// When a channel loaded, init sends no callback itself and calls the channel's
				// Init instead; with no channel (empty names or swallowed reflection failures) it
				// reports failure with -1.
				if(mCharging_Base != null){
					mCharging_Base.Init();
				} else {
					Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
				}
			}
		} catch (ClassNotFoundException e) {
			Logs.i("info", "init_BaseClass  ClassNotFoundException, e = " + e.getMessage());
			// channel info class is absent: continue with the default version
			if(step==1){
				Brasaria_Statics.SDKVER="4.3.5.10050.006";
				Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
			}else{
				Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
			}
		} catch (IllegalAccessException e) {
			Logs.i("info", "init_BaseClass  IllegalAccessException, e = " + e.getMessage());
			Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
		} catch (InstantiationException e) {
			Logs.i("info", "init_BaseClass  InstantiationException, e = " + e.getMessage());
			Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
		}
	}
	 
	/**
	 * True only after a channel instance was created, so it stays false after a GW init.
	 */
	public boolean checkChanne(){
		return mCharging_Base!=null;
	}

	/**
	 * Returns 1 for the GW package, otherwise 0. The info class needs getPackageName,
	 * getClassName, getChannelsVer and a no-argument constructor, and a fresh instance is made for
	 * each call. A ClassCastException from a channel class that does not extend
	 * Brasaria_Base_Charging is caught neither here nor in init.
	 */
	public int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
		Class<?> infoClass;
		String packageName = null;
		String className = null;
		// step is written before each load that can throw ClassNotFoundException, so init can tell
		// which load failed.
		step=1;
		infoClass = Class.forName("brasaria.android.channels.Info.Brasaria_Channels_Info");
		step=2;
		try {
			Method method_package = infoClass.getDeclaredMethod("getPackageName");
			Method method_class = infoClass.getDeclaredMethod("getClassName");
			Method method_ver=infoClass.getDeclaredMethod("getChannelsVer");
			packageName = (String)method_package.invoke(infoClass.newInstance());
			className = (String)method_class.invoke(infoClass.newInstance());

			String  ver = (String) method_ver.invoke(infoClass.newInstance());
			// The fixed prefix is joined to whatever getChannelsVer returns, e.g. "10050.006"
			// gives "4.3.5.10050.006", the same value init sets as its fallback.
			Brasaria_Statics.SDKVER="4.3.5."+ver;
			Logs.i("info", "init_BaseClass  channels packageName = " + packageName + " ,className = " + className+" , Brasaria_Statics.SDKVER = "+Brasaria_Statics.SDKVER);
			// Only an exact, case-sensitive match on the GW package returns 1 and skips loading a
			// channel.
			if(packageName!=null&&"brasaria.android.channels.GW".equals(packageName))
				return 1;
		} catch (SecurityException e) {
			Logs.i("info", "init_BaseClass  SecurityException e = " + e.getMessage());
		} catch (NoSuchMethodException e) {
			Logs.i("info", "init_BaseClass  NoSuchMethodException e = " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Logs.i("info", "init_BaseClass  IllegalArgumentException e = " + e.getMessage());
		} catch (InvocationTargetException e) {
			Logs.i("info", "init_BaseClass  InvocationTargetException e = " + e.getMessage());
		}

		// The class is loaded as packageName + "." + className, e.g. package "a.b" and class "C"
		// give "a.b.C"; if IsNull holds for either name, nothing loads and 0 is returned.
		if(!Brasaria_Statics.IsNull(packageName) && !Brasaria_Statics.IsNull(className)){
			mCharging_Base = (Brasaria_Base_Charging)Class.forName(packageName+"." + className).newInstance();
			// Reached only after construction and the cast have both succeeded.
			step=3;
		}
		return 0;
	} 
	  
	/**
	 * Returns false without a channel, the same result as a channel whose Pay returns false.
	 */
	public boolean Pay() {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Pay() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Pay();	
	}
	
	public boolean Login() {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Login() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Login();
	}
	
	public void Destroyed(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Destroyed() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.Destroyed();	
	}
	
	public void ConfigurationChanged(Configuration newConfig) {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onConfigurationChanged(newConfig);
	}
	
	public boolean Exit(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Exit() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Exit();
	}
	
	/**
	 * The return value tells the caller who handles the switch: "brasaria" when no channel is
	 * loaded, "channel" after delegating.
	 */
	public String SwitchAccount(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->SwitchAccount() mCharging_Base is NULL!!!");
			return "brasaria";
		}
		mCharging_Base.SwitchAccount();
		return "channel";
	}
	
	public void Goto_UserCenter(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Goto_UserCenter() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.Goto_UserCenter();
	}
	
	public boolean Analysis_ChargrInfo(JSONObject data){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Analysis_ChargrInfo() mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.Analysis_ChargrInfo(data);
	}
	
	public void logout(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->logout() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.logout();
	}
	
	
	/**
	 * The lifecycle forwarders from onStart through onRestart only relay the call and do nothing
	 * before a channel has loaded.
	 */
	public void onStart() {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onStart() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onStart();
	}

	public void onResume(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onResume() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onResume();
	}
	
	public void onPause() {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onPause() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onPause();
	}
	
	public void onStop() {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onStop() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onStop();
	}
	public void onRestart() {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onRestart() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onRestart();
	}
	
	
	/**
	 * Activity results that arrive before a channel has loaded are logged and dropped.
	 */
	public void onActivityResultBrasariaPay(int requestCode, int resultCode, Intent data) {
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onActivityResultBrasariaPay() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onActivityResultBrasariaPay(requestCode, resultCode, data);
	}
	
	public void onNewIntent(Intent intent){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onNewIntent() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onNewIntent(intent);
	}
	
	/**
	 * Returns an empty string without a channel, whereas both Channel_Spreads forwarders return
	 * null in the same case.
	 */
	public String GetEnableInterface(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->GetEnableInterface() mCharging_Base is NULL!!!");
			return "";
		}
		return mCharging_Base.GetEnableInterface();
	}
	
	/**
	 * The channel's boolean result is dropped, since this forwarder returns nothing.
	 */
	public void Action_Pause(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Action_Pause() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.Action_Pause();
	}
	

	public void ShowFloatFrame(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->ShowFloatFrame() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.ShowFloatFrame();
	}

	public void CloseFloatFrame(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->CloseFloatFrame() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.CloseFloatFrame();
	}
	
	public void SendRoleInfo(int type, String serverid, String rolename, String roleid){
		if(mCharging_Base==null) {
			Logs.i("info", "Brasaria_Channels_Manage--->SendRoleInfo() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.sendRoleInfo(type, serverid, rolename, roleid);	
	}
	
	public void GoSnsShare(int thirdType, String shareTitle, String shareContent, String shareLocalImgPath, String shareNetUrl) {
		if(mCharging_Base==null) {
			Logs.i("info", "Brasaria_Channels_Manage--->GoSnsShare() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.GoSnsShare(thirdType, shareTitle, shareContent, shareLocalImgPath, shareNetUrl);
	}
	
	/**
	 * The varargs array is passed on as one array, so the channel receives the same elements.
	 */
	public String Channel_Spreads(String... arg){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Channel_Spreads() mCharging_Base is NULL!!!");
			return null;
		}
		return mCharging_Base.Channel_Spreads(arg);
	}
	/**
	 * A call whose first argument is a HashMap resolves to this overload, because a HashMap cannot
	 * match the String varargs version.
	 */
	public String Channel_Spreads(HashMap<String,Object> code,Object... data){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Channel_Spreads() mCharging_Base is NULL!!!");
			return null;
		}
		return mCharging_Base.Channel_Spreads(code,data);
	}
	public void Channel_ReplaceOrder(){
		if(mCharging_Base==null) {
			Logs.i("info", "Brasaria_Channels_Manage--->Channel_ReplaceOrder() mCharging_Base is NULL!!!");
			return ;
		}
		 mCharging_Base.Channel_ReplaceOrder();
	}

	/**
	 * Returns true without a channel, the same as the base class default.
	 */
	public boolean Channel_EnableMusic(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->Channel_EnableMusic() mCharging_Base is NULL!!!");
			return true;
		}
		return mCharging_Base.Channel_EnableMusic();
	}
	/**
	 * Without a channel, nothing is written to outState.
	 */
	public void onSaveInstanceState(Bundle outState){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onSaveInstanceState() mCharging_Base is NULL!!!");
			return ;
		}
			mCharging_Base.onSaveInstanceState(outState);
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	/**
	 * Returns false without a channel, and dispatcherCallBack is not invoked in that case.
	 */
	public boolean ChannelsDispatcher(Activity activity,HashMap<String,Object> type
			,Brasaria_DispatcherCallBack dispatcherCallBack){
			if(mCharging_Base==null)
			{
				Logs.i("info", "Brasaria_Channels_Manage--->ChannelsDispatcher() mCharging_Base is NULL!!!");
				return false;
			}
		return mCharging_Base.ChannelsDispatcher(activity,type,dispatcherCallBack);
	}  

	/**
	 * Returns false without a channel, the same as the base class default for key and touch
	 * events.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->dispatchKeyEvent mCharging_Base is NULL!!!");
			return false;
		}
		 return mCharging_Base.dispatchKeyEvent(event);
	}
	public boolean dispatchTouchEvent(MotionEvent event){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->dispatchTouchEvent mCharging_Base is NULL!!!");
			return false;
		}
		return mCharging_Base.dispatchTouchEvent(event);
	}
	/**
	 * Does nothing without a channel; any other back handling is left to the caller.
	 */
	public void onBackPressed(){
		if(mCharging_Base==null)
		{
			Logs.i("info", "Brasaria_Channels_Manage--->onBackPressed mCharging_Base is NULL!!!");
			return ;
		}
		mCharging_Base.onBackPressed();
	}
}
