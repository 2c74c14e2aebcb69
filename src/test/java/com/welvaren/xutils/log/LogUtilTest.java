/*
 * Checks LogUtil through its static settings logHandler, tagPrefix and errorEnabled. One test
 * checks the tag built from the calling class, method and source line when a LogHandler is set.
 * The other checks what reaches android.util.Log, which Robolectric's ShadowLog records, when no
 * handler is set and after errorEnabled is turned off.
 */
package com.welvaren.xutils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** LogUtil tags each message with its caller and hands it to the handler or to android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

	/**
	 * These settings are static, so a handler or prefix set in one test would capture or retag the
	 * other test's messages. Resetting after each test restores the handler-less, unprefixed,
	 * error-enabled setup the second test relies on.
	 */
	@After
	public void reset() {
		LogUtil.logHandler = null;
		LogUtil.tagPrefix = "";
		LogUtil.errorEnabled = true;
	}

	@Test
	public void messagesAreTaggedWithTheirCaller() {
		final List<String> got = new ArrayList<String>();
		LogUtil.tagPrefix = "game";
		LogUtil.logHandler = new LogHandler() {
			public void error(String tag, String msg) {
				got.add(tag + " " + msg);
			}

			public void error(String tag, String msg, Throwable throwable) {
				got.add(tag + " " + msg + " " + throwable.getMessage());
			}

			public void warn(String tag, Throwable throwable) {
				got.add(tag + " " + throwable.getMessage());
			}
		};
		// Taken one line above the first log call, so the three calls sit at line, line+1 and
		// line+2; adding a line before them shifts every expected tag.
		int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
		LogUtil.logError("boom");
		LogUtil.logErrorWithThrowable("bad", new RuntimeException("x"));
		LogUtil.logWarning(new RuntimeException("w"));
		// Expected tag: prefix, a colon, Class.method, then (L:n) with the call's source line. The
		// handler adds a space, the text and, where given, the throwable's message.
		String tag = "game:LogUtilTest.messagesAreTaggedWithTheirCaller(L:";
		assertEquals(List.of(tag + line + ") boom", tag + (line + 1) + ") bad x", tag + (line + 2) + ") w"), got);
	}

	@Test
	public void withoutHandlerAndroidLogGetsItUnlessSwitchedOff() {
		// Drops earlier log entries so the count covers only this test.
		ShadowLog.clear();
		LogUtil.logError("to logcat");
		LogUtil.errorEnabled = false;
		// With errorEnabled false this call is expected to reach neither a handler nor
		// android.util.Log.
		LogUtil.logError("dropped");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		assertEquals(1, logs.size());
		assertEquals(Log.ERROR, logs.get(0).type);
		// With the empty prefix the tag starts at the class name, with no leading colon.
		assertTrue(logs.get(0).tag.startsWith("LogUtilTest.withoutHandler"));
		assertEquals("to logcat", logs.get(0).msg);
	}
}
