/*
 * Checks the JavaScript bridge a page gets in the channel's web activity: opening the game-box
 * download page, starting the game center's OAuth login, and testing whether that app is
 * installed. Each test opens the activity with a page URL and takes the bridge registered under
 * its name on the web view.
 */
package cn.m4399.operate.control.accountcenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.webkit.WebView;
import cn.m4399.operate.*;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.operate.model.AppConfig;
import cn.m4399.operate.ui.activity.CustomWebActivity;
import cn.m4399.recharge.utils.common.ResourceUtils;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {
	Application app = RuntimeEnvironment.getApplication();
	Activity page;
	WebJsBridge js;

	/** The bridge as the page gets it: the "m4399" object of CustomWebActivity's web view. */
	@Before
	public void open() {
		OperateContext.getInstance().setAppContext(app);
		page = Robolectric.buildActivity(CustomWebActivity.class,
				new Intent(app, CustomWebActivity.class).putExtra("custom.web.url", "http://127.0.0.1:18399/p")).setup().get();
		js = (WebJsBridge) shadowOf((WebView) page.findViewById(ResourceUtils.getId("m4399_ope_web"))).getJavascriptInterface("m4399");
	}

	@Test
	public void downloadGameBoxOpensItsPage() {
		OperateContext.getInstance().setGameBoxDownloadUrl("http://127.0.0.1:18399/gamebox");
		js.startDownloadGameBox();
		// The start is looked for on the application, not the page, and a start from there needs
		// NEW_TASK, which the last check asserts.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(CustomWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18399/gamebox", i.getStringExtra("custom.web.url"));
		assertNotEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void oauthLoginSendsTheGameToGameCenter() {
		// The game key comes from the config, while client id, game id and channel are set on the
		// app config.
		OperateCenter.getInstance().setConfig(new OperateCenterConfig.Builder(app).setGameKey("gk").build());
		AppConfig c = OperateContext.getInstance().getAppConfig();
		c.setClientId("cid");
		c.setGameId("40399");
		c.setChannel("77");
		js.doOauthLogin();
		IntentForResult r = shadowOf(page).getNextStartedActivityForResult();
		Intent i = r.intent;
		// The game id string 40399 must arrive as an int extra, with request code 0.
		assertEquals(List.of(0, "com.m4399.gamecenter.action.OAUTH", "com.m4399.gamecenter", "cid", 40399, "77", "gk"),
				List.of(r.requestCode, i.getAction(), i.getPackage(), i.getStringExtra("client_id"),
						i.getIntExtra("game_id", -1), i.getStringExtra("channel"), i.getStringExtra("game_key")));
	}

	@Test
	public void gameBoxIsInstalledOnlyWithItsPackage() {
		// Only the package's presence decides the answer.
		assertFalse(js.isGameBoxInstalled());
		shadowOf(app.getPackageManager()).addPackage("com.m4399.gamecenter");
		assertTrue(js.isGameBoxInstalled());
	}
}
