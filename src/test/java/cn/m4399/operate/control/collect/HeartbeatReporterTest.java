/*
 * Checks that HeartbeatReporter posts APP_HEARTBEAT only while the app state is launching or
 * active. For each state the test runs AppStateReporter once, then one HeartbeatReporter, and
 * reads the actions posted since the test began.
 */
package cn.m4399.operate.control.collect;

import static cn.m4399.operate.control.collect.AppStateReporterTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatReporterTest {

	/** The state comes from AppStateReporter, as the program's two reporters share it. */
	@Test
	public void beatsOnlyWhileLaunchingOrActive() {
		Application app = RuntimeEnvironment.getApplication();
		List<Map<String, String>> posts = collect(app);
		int since = posts.size();
		AppStateReporter states = new AppStateReporter(app);
		// Trace: the launch posts itself and a beat, and SCREEN_OFF posts the resign with no beat.
		// SCREEN_UNLOCK in the foreground posts become-active and a beat, five actions in all.
		for (String s : new String[] {"APP_DID_FINISH_LAUNCHING", "SCREEN_OFF", "SCREEN_UNLOCK"}) {
			states.setLastState(s);
			states.run();
			// A new reporter each round still follows the state set above, so whether it beats
			// depends on that state, not on the reporter instance.
			new HeartbeatReporter(app).run();
		}
		assertEquals(List.of("APP_DID_FINISH_LAUNCHING", "APP_HEARTBEAT", "APP_WILL_RESIGN_ACTIVE",
				"APP_DID_BECOME_ACTIVE", "APP_HEARTBEAT"), actions(posts, since));
	}
}
