package com.welvaren.xutils.log;

/**
 * Takes LogUtil's output in place of android.util.Log when set as LogUtil.logHandler.
 */
public interface LogHandler {
	void error(String tag, String msg);

	void error(String tag, String msg, Throwable throwable);

	void warn(String tag, Throwable throwable);
}
