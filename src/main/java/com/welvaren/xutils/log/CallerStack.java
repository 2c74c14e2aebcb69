package com.welvaren.xutils.log;

/**
 * Finds the stack frame of the code that called LogUtil.
 */
public class CallerStack {

	/** The first frame outside this class and LogUtil, or null when there is none. */
	public static StackTraceElement getCaller() {
		for (StackTraceElement element : new Throwable().getStackTrace()) {
			String name = element.getClassName();
			if (!name.equals(CallerStack.class.getName()) && !name.equals(LogUtil.class.getName()))
				return element;
		}
		return null;
	}
}
