/*
 * Drives SdkInitializer.initSdk against a game-center service that is absent, silent or answers a
 * udid, and checks how the udid settles and how often init reports back. The stub answers through
 * the callback the initializer registered, and the main looper is idled so waits and posted work
 * finish. done records each callback result in order, so its size counts finished inits.
 */
package cn.m4399.operate.control.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;
import cn.m4399.operate.User;
import cn.m4399.operate.core.OperateContext;
import com.m4399.gamecenter.service.aidl.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.zip.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
	Application app = RuntimeEnvironment.getApplication();
	OperateContext ope = OperateContext.getInstance();
	List<Object> done = new ArrayList<>();
	SdkInitializer sdk = new SdkInitializer(app);
	/**
	 * The callback the initializer registered with the stub, kept so a late udid can be sent by
	 * hand.
	 */
	ISdkTaskCallback cb;

	@Before
	public void reset() {
		// The context is a singleton, so udid and channel left by an earlier test are cleared.
		ope.getDeviceInfo().setUdid(null);
		ope.getAppConfig().setChannel(null);
	}

	/** Inits with no game center (null), one that never answers ("") or one answering udid. */
	void init(String udid) {
		Intent i = new Intent("com.m4399.gamecenter.aidl.channel.service").setPackage("com.m4399.gamecenter");
		// An unbindable action acts as a device without the game center.
		if (udid == null) shadowOf(app).declareActionUnbindable(i.getAction());
		else shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, new ComponentName("g", "S"), new ITaskBinder.Stub() {
			public void registerCallback(ISdkTaskCallback c) { cb = c; }
			public void unregisterCallback(ISdkTaskCallback c) {}
			// An empty udid keeps the service silent.
			public void requestUdid() throws android.os.RemoteException { if (!udid.isEmpty()) cb.onGetUdId(udid); }
		});
		sdk.initSdk(new SdkInitializer.InitCallback() {
			public void onSdkConfigLoaded(JSONObject c) { done.add(c.optString("game_id")); }
			public void onLoginResult(boolean ok, User u) { done.add(ok); }
		});
		// Two simulated seconds let the wait for a udid run out when none comes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void gameCenterUdidIsKeptAndInitFinishesOnce() {
		init("8848abc");
		assertEquals("8848abc", ope.getDeviceInfo().getUdid());
		// The config's game id and a false login result, each exactly once.
		assertEquals(List.of("40399", false), done);
	}

	@Test
	public void udidStartingWith1000IsNotKept() {
		init("1000abc");
		// A udid starting with 1000 is dropped, yet init still finishes.
		assertNull(ope.getDeviceInfo().getUdid());
		assertEquals(2, done.size());
		// asked again on the next init, which still times out when no answer comes
		init("");
		assertEquals("", ope.getDeviceInfo().getUdid());
		assertEquals(4, done.size());
	}

	@Test
	public void withoutGameCenterUdidSettlesEmpty() {
		init(null);
		assertEquals("", ope.getDeviceInfo().getUdid());
		assertEquals(2, done.size());
	}

	@Test
	public void silentGameCenterTimesOutToEmptyUdid() throws Exception {
		init("");
		assertEquals("", ope.getDeviceInfo().getUdid());
		assertEquals(2, done.size());
		// a udid coming after the timeout does not init a second time
		cb.onGetUdId("8848late");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, done.size());
	}

	@Test
	public void channelIsReadFromTheApkWhenEnabled() throws Exception {
		File apk = File.createTempFile("game", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk))) {
			// The entry only needs to exist; its name ends in the channel 77.
			z.putNextEntry(new ZipEntry("META-INF/m4399channel_77"));
		}
		var ai = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// The manifest flag turns reading on, and sourceDir points the app at the temp archive.
		ai.metaData.putBoolean("FTNN_FLAG_ENABLE_CHANNEL", true);
		ai.sourceDir = apk.getPath();
		init("8848abc");
		assertEquals("77", ope.getAppConfig().getChannel());
	}
}
