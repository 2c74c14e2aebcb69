/*
 * Makes a SmoothProgressBar look like it is advancing through random steps, then hides it.
 * startProgress seeds a value from 0 to 49. Each advanceProgress moves a random part of the
 * remaining distance. The call that brings the count to maxTimes sets the bar to 100 and hides it.
 */
package cn.m4399.operate.control.progress;

import android.view.View;

import cn.m4399.recharge.thirdparty.smoothprogressbar.SmoothProgressBar;
import cn.m4399.recharge.utils.common.LogUtils;
import cn.m4399.recharge.utils.common.ResourceUtils;

/**
 * 控制加载进度条动画
 */

public class ProgressController {
    private SmoothProgressBar progressBar;
    private int updateCount = 0;
    private int maxTimes;

    /**
     * 构造进度条动画控制器
     *
     * @param rootView
     * @param maxTimes 进度条运行周期
     */
    public ProgressController(View rootView, int maxTimes) {
        // The layout must contain smooth_progressbar as a SmoothProgressBar; otherwise this
        // assignment or a later call fails.
        progressBar = rootView.findViewById(ResourceUtils.getId("smooth_progressbar"));
        startProgress(maxTimes);
    }

    public void startProgress(int maxTimes) {
        // Resets the count so a reused controller counts up to the new maxTimes.
        updateCount = 0;
        this.maxTimes = maxTimes;
        progressBar.setVisibility(View.VISIBLE);
        // Math.random() * 50 truncated to int gives 0 to 49.
        progressBar.setProgress((int) (Math.random() * 50));
    }

    public void completeProgress() {
        // 加载完成，显示100%,然后消失
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 推进一小段
     */
    public void advanceProgress() {
        updateCount++;
        LogUtils.debug("mHasUpdNum:" + updateCount
                + "MAX_TIMES:" + maxTimes);
        // 到最大进度条运行周期时，需要完成加载。
        if (updateCount >= maxTimes) {
            completeProgress();
        } else {
            //每次进如一个随机值
            progressBar.setVisibility(View.VISIBLE);
            // The step is random in [0, left), so progress stays below 100 until completeProgress:
            // at 40, left is 60, so a step of 0 to 59 gives at most 99.
            int left = 100 - progressBar.getProgress();
            progressBar.setProgress(progressBar.getProgress()
                    + (int) (Math.random() * left));
        }
    }

}
