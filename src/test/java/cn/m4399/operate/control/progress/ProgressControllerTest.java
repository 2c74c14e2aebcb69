/*
 * Checks the page's smooth progress bar: it never goes back, reaches 100 only at the last of a
 * given number of steps, and is hidden exactly then. Each test opens a fresh CustomWebActivity and
 * drives the bar either through the page's WebChromeClient or through a ProgressController built
 * on the page's own view tree.
 */
package cn.m4399.operate.control.progress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.webkit.*;
import android.widget.ProgressBar;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.operate.ui.activity.CustomWebActivity;
import cn.m4399.recharge.utils.common.ResourceUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ProgressControllerTest {
	Application app = RuntimeEnvironment.getApplication();
	Activity page;
	ProgressBar bar;

	@Before
	public void open() {
		OperateContext.getInstance().setAppContext(app);
		// setup runs the activity through create, start and resume, so the web view and its chrome
		// client exist before the tests look them up.
		page = Robolectric.buildActivity(CustomWebActivity.class,
				new Intent(app, CustomWebActivity.class).putExtra("custom.web.url", "http://127.0.0.1:18399/p")).setup().get();
		bar = page.findViewById(ResourceUtils.getId("smooth_progressbar"));
	}

	/**
	 * For each step i the bar must not fall back, must show 100 only when i equals steps, and must
	 * stay visible until it turns GONE at the last step. With steps 3, steps 1 and 2 stay below
	 * 100 and visible, and step 3 is 100 and gone.
	 */
	void stepsTo100At(int steps, Runnable step) {
		for (int i = 1; i <= steps; i++) {
			int before = bar.getProgress();
			step.run();
			assertTrue(bar.getProgress() >= before);
			assertEquals(i == steps, bar.getProgress() == 100);
			assertEquals(i == steps ? View.GONE : View.VISIBLE, bar.getVisibility());
		}
	}

	/** The page's progress events advance it; CustomWebActivity runs it over 10 steps. */
	@Test
	public void pageProgressReaches100OnlyAtTheLastStep() {
		WebView web = page.findViewById(ResourceUtils.getId("m4399_ope_web"));
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// The same 50 is reported every time, so progress is expected to grow with each event
		// rather than follow the reported percentage.
		stepsTo100At(10, () -> chrome.onProgressChanged(web, 50));
	}

	@Test
	public void restartCountsTheStepsAgain() {
		// Built on the decor view, the controller drives the same bar the activity uses, which is
		// why bar reflects its calls.
		ProgressController p = new ProgressController(page.getWindow().getDecorView(), 1);
		p.advanceProgress();
		// The earlier advance of a one-step run must not carry over: after restarting with 3 the
		// bar is below 50 and needs three more advances to reach 100.
		p.startProgress(3);
		assertTrue(bar.getProgress() < 50);
		stepsTo100At(3, p::advanceProgress);
	}
}
