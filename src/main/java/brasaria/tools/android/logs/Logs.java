package brasaria.tools.android.logs;

import android.util.Log;

/**
 * The SDK's log: every message goes to android.util.Log while the switch is on.
 */
public class Logs {

	/** Switched by Brasaria_Entry.SetLogs. */
	public static boolean isLog = true;

	public static void i(String tag, String msg) {
		if (isLog)
			Log.i(tag, msg);
	}
}
