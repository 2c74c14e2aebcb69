/*
 * Lets scripts in a WebView page call into the app through @JavascriptInterface methods. A page
 * can ask whether two packages are installed, open a download page for the game center package, or
 * start an OAuth login handled by that package. The install checks and the download launch use the
 * application context from OperateContext. Only the OAuth launch uses the activity given to the
 * constructor, so the login result comes back to that activity's onActivityResult with request
 * code 0.
 */
package cn.m4399.operate.control.accountcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.operate.model.AppConfig;
import cn.m4399.operate.ui.activity.CustomWebActivity;
import cn.m4399.recharge.utils.common.StringUtils;

/**
 * js桥接，实现js与java的交互
 */
public class WebJsBridge {

    /**
     * The activity that startActivityForResult runs on, so it is the one whose onActivityResult
     * receives the OAuth result.
     */
    private final Activity mActivity;

    public WebJsBridge(Activity act) {
        mActivity = act;
    }

    /**
     * 判断微信是否安装。
     */
    @JavascriptInterface
    public boolean isWechatInstalled() {
        boolean installed = false;
        try {
            // A package that is not installed makes getApplicationInfo throw
            // NameNotFoundException. That exception is caught, so the page script gets false
            // instead of an error.
            ApplicationInfo info = OperateContext.getInstance()
                    .getAppContext()
                    .getPackageManager()
                    .getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }


    @JavascriptInterface
    public boolean isGameBoxInstalled() {
        boolean installed = false;
        Context context = OperateContext.getInstance().getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo("com.m4399.gamecenter", PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return installed;
    }

    @JavascriptInterface
    public void startDownloadGameBox() {
        Context context = OperateContext.getInstance().getAppContext();
        // The activity is started from the application context rather than an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed; without it, startActivity from a non-activity context
        // throws.
        Intent intent = new Intent(context, CustomWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("custom.web.url", OperateContext.getInstance().getGameBoxDownloadUrl());
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void doOauthLogin() {
        AppConfig info = OperateContext.getInstance().getAppConfig();
        String gameKey = OperateCenter.getInstance().getConfig().getGameKey();
        // get the channel ID
        String channel = OperateContext.getInstance().getAppConfig().getChannel();
        Intent intent = new Intent("com.m4399.gamecenter.action.OAUTH");
        // setPackage limits the implicit OAuth action to the game center package. If that package
        // is absent, startActivityForResult throws ActivityNotFoundException, which this method
        // does not catch.
        intent.setPackage("com.m4399.gamecenter");
        intent.putExtra("client_id", info.getClientId());
        // The game id is sent as an int, converted with 0 passed as the fallback argument.
        intent.putExtra("game_id", StringUtils.toInt(info.getGameId(), 0));
        intent.putExtra("device_id", OperateContext.getInstance().getDeviceInfo().getId());
        intent.putExtra("game_key", gameKey);
        intent.putExtra("channel", channel);
        mActivity.startActivityForResult(intent, 0);
    }

}
