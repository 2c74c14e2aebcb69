/*
 * Tracks whether the app is in the foreground or background and posts each change to the collect
 * URL. Each run compares the process importance with the static lastState. Other code sets
 * lastState through setLastState, with SCREEN_OFF or SCREEN_UNLOCK for example; it starts at
 * APP_DID_FINISH_LAUNCHING so the first run reports launch. Every post also copies the new state
 * into HeartbeatReporter.currentState, which decides whether heartbeats are sent. A move into
 * background importance also calls GameStateHandler.onBackground.
 */
package cn.m4399.operate.control.collect;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cn.m4399.operate.core.ApiUrls;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.operate.gamestate.GameStateHandler;
import cn.m4399.recharge.utils.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 上报应用所处的前后台状态
 */

public class AppStateReporter implements Runnable {

    private Context mContext;
    private ActivityManager activityManager;
    public static int maxStateChecks = 5;
    /**
     * Static, so every instance and every setLastState call share a single state.
     */
    static String lastState = "APP_DID_FINISH_LAUNCHING";
    /**
     * Set by a SCREEN_OFF run and cleared by SCREEN_UNLOCK. While set, currentStateName reports
     * resign-active whatever the importance.
     */
    private boolean screenOff;

    /**
     * Starts at 0, which matches no importance constant in the switch below, so a first run
     * already at background importance counts as a change.
     */
    private int lastImportance;

    public AppStateReporter(Context context) {
        this.mContext = context;
        activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

    }

    public void setLastState(String state) {
        lastState = state;
    }

    private final String currentStateName() {
        String result = null;
        if (screenOff) {
            result = "APP_WILL_RESIGN_ACTIVE";
        } else {
            // Foreground, perceptible and visible count as active. Every other value counts as
            // resigned, including 0 when the process is not found.
            int importance = getProcessImportance();
            switch (importance) {
                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE: {
                    result = "APP_DID_BECOME_ACTIVE";
                    break;
                }
                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY: {
                    result = "APP_WILL_RESIGN_ACTIVE";
                    break;
                }
                default: {
                    result = "APP_WILL_RESIGN_ACTIVE";
                    break;
                }
            }
        }
        return result;
    }

    private int getProcessImportance() {
        int importance = 0;
        // Matches the process whose name equals the package name; if none matches, 0 is returned.
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.processName.equals(mContext.getPackageName())) {
                importance = processInfo.importance;
                break;
            }
        }
        return importance;
    }

    @Override
    public void run() {
        int currentImportance = getProcessImportance();
        // onBackground fires only on the move into IMPORTANCE_BACKGROUND, not on every run spent
        // there.
        if (this.lastImportance != currentImportance && currentImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
            Log.d("gamestate changed,", "" + currentImportance);
            new GameStateHandler().onBackground();
        }
        this.lastImportance = currentImportance;
        // Launch is posted once, then the state becomes active so later runs compare normally.
        if (lastState.equals("APP_DID_FINISH_LAUNCHING")) {
            reportLaunch();
        } else if (lastState.equals("SCREEN_OFF")) {
            screenOff = true;
            reportResignActive();
        } else if (lastState.equals("SCREEN_UNLOCK")) {
            screenOff = false;
            // After unlock, active is posted only if the app is really in front. Otherwise
            // lastState becomes resigned without a post, because the screen-off run already posted
            // resign.
            if (currentStateName().equals("APP_DID_BECOME_ACTIVE")) {
                reportBecomeActive();
            } else {
                lastState = "APP_WILL_RESIGN_ACTIVE";
            }
        } else {
            String curState = currentStateName();
            // Posts only on change: with lastState active and the process now at background
            // importance, APP_WILL_RESIGN_ACTIVE is posted once, and later runs at that importance
            // post nothing.
            if (!lastState.equals(curState)) {
                postState(curState);
                lastState = curState;
            }
        }
    }

    private void reportLaunch() {
        postState("APP_DID_FINISH_LAUNCHING");
        lastState = "APP_DID_BECOME_ACTIVE";
    }

    private void reportResignActive() {
        postState("APP_WILL_RESIGN_ACTIVE");
        lastState = "APP_WILL_RESIGN_ACTIVE";
    }

    private void reportBecomeActive() {
        postState("APP_DID_BECOME_ACTIVE");
        lastState = "APP_DID_BECOME_ACTIVE";
    }

    private void setSharedState(String state) {
        HeartbeatReporter.currentState = state;
    }

    /**
     * The shared state is set before the request, so heartbeats stop even if the post fails. This
     * is a blocking network call, so it must not run on the main thread. The debug log still shows
     * the caller's old lastState before it is updated.
     */
    private void postState(String state) {
        setSharedState(state);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(ApiUrls.COLLECT_URL);
        try {

            List<NameValuePair> kv = new ArrayList<NameValuePair>();
            kv.add(new BasicNameValuePair("action", state));
            kv.add(new BasicNameValuePair("device",
                    OperateContext.getInstance().getDeviceParam()));
            httpPost.setEntity(new UrlEncodedFormEntity(kv, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                LogUtils.debug(lastState + "====>" + state
                        + ": "
                        + EntityUtils.toString(response.getEntity())
                        + " at " + System.currentTimeMillis());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shut down in finally, so each new client releases its connections on success and on
            // exception alike.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
