// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): a plain ProgressBar.
package cn.m4399.recharge.thirdparty.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
