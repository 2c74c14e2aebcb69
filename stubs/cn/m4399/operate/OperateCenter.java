// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): login makes a local account, recharge answers unpaid.
package cn.m4399.operate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import cn.m4399.operate.control.channel.SdkInitializer;
import cn.m4399.operate.control.collect.AppStateReporter;
import cn.m4399.operate.control.collect.HeartbeatReporter;
import cn.m4399.operate.core.ApiUrls;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.operate.model.AppConfig;
import cn.m4399.recharge.utils.common.AppUtils;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OperateCenter {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_USER = 1;
    public static final int RESULT_UNPAID = 2;

    /** Only a test sets this: recharge then answers paid. */
    public static boolean testPays = false;

    private static final OperateCenter INSTANCE = new OperateCenter();

    private OperateCenterConfig config;
    private OnInitGloabListener initListener;
    private String server;
    private ScheduledExecutorService reporterExecutor;
    private BroadcastReceiver screenReceiver;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public OperateCenterConfig getConfig() {
        return config;
    }

    public OnInitGloabListener getOnInitGloabListener() {
        return initListener;
    }

    public void init(Context context, OnInitGloabListener listener) {
        initListener = listener;
        Context app = context.getApplicationContext();
        OperateContext.getInstance().setAppContext(app);
        ApplicationInfo info = AppUtils.getApplicationInfo(app);
        if (info != null && info.metaData != null) {
            ApiUrls.COLLECT_URL = info.metaData.getString("m4399_collect_url");
        }
        new SdkInitializer(context).initSdk(new SdkInitializer.InitCallback() {
            @Override
            public void onSdkConfigLoaded(JSONObject json) {
                AppConfig appConfig = OperateContext.getInstance().getAppConfig();
                appConfig.setClientId(json.optString("client_id"));
                appConfig.setGameId(json.optString("game_id"));
                OperateContext.getInstance().setGameBoxDownloadUrl(json.optString("gamebox_download_url"));
            }

            @Override
            public void onLoginResult(boolean succeeded, User user) {
                initListener.onInitFinished(succeeded, user);
            }
        });
        startReporters(app);
    }

    private void startReporters(Context app) {
        destroy();
        final AppStateReporter appStateReporter = new AppStateReporter(app);
        // Daemon threads, so a JVM that never calls destroy (tests, the start) can still exit.
        reporterExecutor = Executors.newScheduledThreadPool(2, runnable -> {
            Thread thread = new Thread(runnable, "m4399-reporter");
            thread.setDaemon(true);
            return thread;
        });
        reporterExecutor.scheduleAtFixedRate(appStateReporter, 0, 5, TimeUnit.SECONDS);
        reporterExecutor.scheduleAtFixedRate(new HeartbeatReporter(app), 0, 30, TimeUnit.SECONDS);
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    appStateReporter.setLastState("SCREEN_OFF");
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    appStateReporter.setLastState("SCREEN_UNLOCK");
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        app.registerReceiver(screenReceiver, filter);
    }

    public void destroy() {
        if (reporterExecutor != null) {
            reporterExecutor.shutdownNow();
        }
        if (screenReceiver != null) {
            OperateContext.getInstance().getAppContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /** Signs in a local account; the uid stays the same on this device. */
    public void login(Activity activity, OnLoginFinishedListener listener) {
        SharedPreferences prefs = OperateContext.prefs(activity);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(100000000 + new Random().nextInt(900000000));
        }
        User user = new User(uid, UUID.randomUUID().toString(), "m4399_" + uid, "Player" + uid);
        prefs.edit().putString("uid", uid).putString("state", user.getState())
                .putString("name", user.getName()).putString("nick", user.getNick()).apply();
        listener.onLoginFinished(true, RESULT_OK, user);
    }

    public void logout() {
        OperateContext.prefs(OperateContext.getInstance().getAppContext()).edit()
                .remove("state").remove("name").remove("nick").apply();
        initListener.onUserAccountLogout(true, RESULT_OK);
    }

    public void recharge(Activity activity, int price, String orderId, String subject,
                         OnRechargeFinishedListener listener) {
        int code = testPays ? RESULT_OK : RESULT_UNPAID;
        listener.onRechargeFinished(testPays, code, getResultMsg(code));
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(true);
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static String getResultMsg(int code) {
        switch (code) {
            case RESULT_OK:
                return "OK";
            case RESULT_NO_USER:
                return "No user signed in";
            case RESULT_UNPAID:
                return "Not paid: billing is not rebuilt";
            default:
                return "Unknown result " + code;
        }
    }

    public interface OnInitGloabListener {
        void onInitFinished(boolean succeeded, User user);

        void onSwitchUserAccountFinished(boolean succeeded, User user);

        void onUserAccountLogout(boolean succeeded, int code);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean succeeded, int code, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean succeeded, int code, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean quit);
    }
}
