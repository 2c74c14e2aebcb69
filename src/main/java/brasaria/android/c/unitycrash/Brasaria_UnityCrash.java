/*
 * Static entry points for a Unity layer. One sends a debug statistics event, one writes a line to
 * the log, and one passes a crash's name, reason and stack trace on to
 * Brasaria_CrashHandler.sendDeviceExceptionLogs.
 */
package brasaria.android.c.unitycrash;

import java.util.HashMap;

import brasaria.android.c.Brasaria_CrashHandler;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.tools.android.logs.Logs;

public class Brasaria_UnityCrash {

	public static  void Brasaria_InitCrashEntry(){
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("function", "Brasaria_InitCrashEntry");
		param.put("params", "");
		// Sends event code "114" in the "sdk-debug" category, with the function name and an empty
		// params value.
		Brasaria_Statistics_Entry.getInstance().sendGameInfoLog("114", "sdk-debug", param);
	}
	/**
	 * 输出到LogCat调试信息
	 */
	public static  void Brasaria_Log(String tag,String msg){
		Logs.i(tag, msg);
	}
	/**
	 * 上报给Brasaria
	 */
	public static void Brasaria_SendUnitycrash(
			String packagename,String CpuAbi,String version,
			String name,String reason,String stackTrace){
		Logs.i("our_crash_send", " name = "+"\t"+name);
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("code", "brasaria_exception");
		param.put("message", (name + "\n" + reason));
		param.put("detail", (name +"\n"+reason+"\n"+ stackTrace));
		param.put("packageName", packagename);
		param.put("cpuabi", CpuAbi);
		
		// Only name, reason and stackTrace are passed here.
		Brasaria_CrashHandler.getInstance().sendDeviceExceptionLogs(name, reason, stackTrace);	
	}
}
