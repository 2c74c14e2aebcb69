/*
 * Writes error and warning logs tagged with the calling class, method and line. Each is gated by
 * the global switch plus a per-level switch. When logHandler is set, messages go to it instead of
 * android.util.Log.
 */
package com.welvaren.xutils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 打印Log日志
 *
 */
public class LogUtil {

	/** 在Log之前打印前缀 */
	public static String tagPrefix = "";

	/** 日志开关 */
	public static boolean enabled = true;
	public static boolean errorEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean debugEnabled = true;
	public static boolean warnEnabled = true;
	public static boolean verboseEnabled = true;

	private static String buildTag(StackTraceElement caller) {
		String tag = caller.getClassName();
		tag = tag.substring(tag.lastIndexOf(".") + 1);
		String log =  String.format("%s.%s(L:%d)", tag,
				caller.getMethodName(), caller.getLineNumber());
		return (TextUtils.isEmpty(tagPrefix)) ? log : tagPrefix + ":" + log;
	}

	public static LogHandler logHandler;

	public static void logError(String message) {
		if (enabled && errorEnabled) {
			// The tag is built only after both switches pass, so disabled logging skips the caller
			// lookup.
			String log = buildTag(CallerStack.getCaller());
			// 处理自己定义的打印
			if (logHandler != null) {
				logHandler.error(log,message);
			} else {
				Log.e(log, message);
			}
		}
	}

	public static void logErrorWithThrowable(String message, Throwable throwable) {
		if (enabled && errorEnabled) {
			String log = buildTag(CallerStack.getCaller());
			if (logHandler != null) {
				logHandler.error(log, message, throwable);
			} else {
				Log.e(log, message, throwable);
			}
		}
	}

	public static void logWarning(Throwable throwable) {
		if (enabled && warnEnabled) {
			String log = buildTag(CallerStack.getCaller());
			if (logHandler != null) {
				logHandler.warn(log, throwable);
			} else {
				// Warnings carry only the throwable, with no message text.
				Log.w(log, throwable);
			}
		}
	}
}
