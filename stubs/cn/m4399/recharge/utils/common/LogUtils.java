// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.recharge.utils.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "m4399";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
