/*
 * Checks which app-state actions AppStateReporter posts to the collect endpoint. Each test calls
 * run by hand and reads the "action" of every post the local server recorded. Every test gets
 * fresh fields: a reporter on the Robolectric application, the shared list of posts, and that
 * list's size when the test began, so only posts made by that test are compared. States come in
 * through setLastState, and inBackground changes what the ActivityManager reports between runs.
 */
package cn.m4399.operate.control.collect;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import brasaria.standin.Brasaria_ServerStandIn;
import cn.m4399.operate.core.*;
import cn.m4399.recharge.utils.common.AppUtils;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppStateReporterTest {
	Application app = RuntimeEnvironment.getApplication();
	AppStateReporter states = new AppStateReporter(app);
	/**
	 * start keeps one server and one list for the whole JVM, so the list may already hold posts
	 * from earlier tests; since marks where this test's posts begin.
	 */
	List<Map<String, String>> collected = collect(app);
	int since = collected.size();

	/** The server's collect posts, with the collect url set as the SDK's init sets it. */
	static List<Map<String, String>> collect(Application app) {
		OperateContext.getInstance().setAppContext(app);
		// The reporter posts to ApiUrls.COLLECT_URL, so it is set from the same meta-data key that
		// OperateCenter.init reads; with no meta-data this line throws rather than leaving the url
		// unset.
		ApiUrls.COLLECT_URL = AppUtils.getApplicationInfo(app).metaData.getString("m4399_collect_url");
		try {
			return Brasaria_ServerStandIn.start(app).collected;
		} catch (Exception e) {
			// Field initializers cannot throw checked exceptions, so a failed start is rethrown
			// unchecked and fails the test being built.
			throw new AssertionError(e);
		}
	}

	static List<String> actions(List<Map<String, String>> posts, int since) {
		// Only entries from index since onward count: with 5 posts and since 3, the actions of
		// posts 3 and 4 are returned, in order.
		return posts.subList(since, posts.size()).stream().map(m -> m.get("action")).toList();
	}

	/**
	 * After this the ActivityManager shadow lists a single process, this package at
	 * IMPORTANCE_BACKGROUND, and the tests expect the reporter to read that as the app leaving the
	 * foreground.
	 */
	void inBackground() {
		RunningAppProcessInfo p = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		p.importance = IMPORTANCE_BACKGROUND;
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(p));
	}

	@Test
	public void launchIsPostedFirstThenOnlyChanges() {
		// Trace: the first run posts the launch and the second sees no change. The first run after
		// backgrounding posts APP_WILL_RESIGN_ACTIVE and the last repeats nothing, so exactly two
		// actions are posted.
		states.setLastState("APP_DID_FINISH_LAUNCHING");
		states.run();
		states.run();
		inBackground();
		states.run();
		states.run();
		assertEquals(List.of("APP_DID_FINISH_LAUNCHING", "APP_WILL_RESIGN_ACTIVE"), actions(collected, since));
	}

	@Test
	public void screenOffResignsUntilUnlockEvenInForeground() {
		// SCREEN_OFF resigns at once even though the process still counts as foreground. The
		// unlock then arrives while the app is backgrounded, so no APP_DID_BECOME_ACTIVE follows
		// and the single resign is all that is posted.
		states.setLastState("SCREEN_OFF");
		states.run();
		states.run();
		inBackground();
		states.setLastState("SCREEN_UNLOCK");
		states.run();
		states.run();
		assertEquals(List.of("APP_WILL_RESIGN_ACTIVE"), actions(collected, since));
	}
}
