/*
 * Runs SDK start-up: it loads a native library, obtains a device udid from the game center's bound
 * AIDL service when none is cached, and fills in a missing channel id. It then starts the SDK
 * config load, the config request and the user login, reporting them through InitCallback. The
 * udid step is asynchronous: a bind failure, the AIDL reply and a 1500 ms timeout all post
 * messages to mHandler. Whichever is handled first stores the udid (or an empty one), unbinds and
 * calls onUdidReady, and udidReceived turns the later ones into no-ops. initSdk only asks the
 * service when getUdid returns null.
 */
package cn.m4399.operate.control.channel;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Pair;

import cn.m4399.common.control.BaseDialog;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;
import cn.m4399.operate.control.accountcenter.ConfigRequester;
import cn.m4399.operate.control.accountcenter.UserLoader;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.operate.core.SdkConfigLoader;
import cn.m4399.operate.model.AppConfig;
import cn.m4399.operate.util.ChannelReader;
import cn.m4399.recharge.utils.common.AppUtils;
import cn.m4399.recharge.utils.common.LogUtils;
import cn.m4399.recharge.utils.common.ResourceUtils;
import cn.m4399.recharge.utils.common.StringUtils;

import com.m4399.gamecenter.service.aidl.ISdkTaskCallback;
import com.m4399.gamecenter.service.aidl.ITaskBinder;

import org.json.JSONObject;

/**
 * SDK 初始化与预加载
 */

public class SdkInitializer {

    private SdkConfigLoader sdkConfigLoader;
    private Context context;
    private ConfigRequester configRequester;

    private UserLoader userLoader;

    /**
     * Kept so the handler can unbind it later; each initSdk that binds replaces it.
     */
    UdidServiceConnection serviceConnection;
    private InitCallback initCallback;
    /**
     * Set in onServiceConnected and used by the AIDL callback to unregister itself.
     */
    ITaskBinder taskBinder;

    /**
     * Lets whichever of OK, FAILED or the delayed timeout arrives after the udid step has completed
     * become a no-op. Cleared by each initSdk that asks the service again.
     */
    private boolean udidReceived;
    private final int MSG_UDID_OK = 0;
    private final int MSG_UDID_FAILED = 1;
    private final int MSG_UDID_TIMEOUT = 2;

    /**
     * Built with only a Callback, so it uses the looper of the thread constructing this object.
     * Messages from the binder thread and the delayed timeout are therefore handled there one at a
     * time, which lets the plain udidReceived flag pick a single winner.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UDID_OK && !udidReceived) {
                String udId = (String) msg.obj;
                // An empty udid is stored as "". A udid starting with 1000 is neither stored nor
                // cleared, so the stored value is left as it was.
                if (StringUtils.isEmpty(udId)) {
                    OperateContext.getInstance().getDeviceInfo().setUdid("");
                } else {
                    // 以1000开头的udid不保存
                    if (!udId.startsWith("1000")) {
                        OperateContext.getInstance().getDeviceInfo().setUdid(udId);
                    }
                }
                udidReceived = true;
                unbindUdidService();
                onUdidReady();
            } else if (msg.what == MSG_UDID_FAILED && !udidReceived) {
                OperateContext.getInstance().getDeviceInfo().setUdid("");
                udidReceived = true;
                unbindUdidService();
                onUdidReady();
            } else if (msg.what == MSG_UDID_TIMEOUT) {
                LogUtils.debug("Read udid timeout...?: "
                        + OperateContext.getInstance().getDeviceInfo().getUdid());
                if (!udidReceived) {
                    OperateContext.getInstance().getDeviceInfo().setUdid("");
                    udidReceived = true;
                    unbindUdidService();
                    onUdidReady();
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }

        // When bindService returned false, the connection was never registered, so unbindService
        // throws IllegalArgumentException. That exception is logged and dropped here.
        private void unbindUdidService() {
            try {
                if (serviceConnection != null) {
                    context.unbindService(serviceConnection);
                }
            } catch (Exception e) {
                LogUtils.debug("Unbind udid service: %s", e.getMessage());
            }
        }
    });

    public SdkInitializer(Context context) {
        this.context = context;
        this.configRequester = new ConfigRequester(context);
        this.userLoader = new UserLoader();
        this.sdkConfigLoader = new SdkConfigLoader(context);
        this.inited = false;
    }

    /**
     * initCallback is kept for the asynchronous callbacks in startInit. If the native library
     * fails, the global init listener gets a failure with an empty User, and initCallback is never
     * called.
     */
    public void initSdk(InitCallback initCallback) {
        this.initCallback = initCallback;

        if (!loadNativeLibrary()) {
            OperateCenter.getInstance().getOnInitGloabListener().onInitFinished(false, new User());
            return;
        }

        // A non-null udid, even an empty one, skips the service, and start-up continues at once on
        // this thread.
        if (OperateContext.getInstance().getDeviceInfo().getUdid() != null) {
            onUdidReady();
        } else {
            udidReceived = false;
            // Drops a timeout left from an earlier initSdk so it cannot end this new wait early.
            mHandler.removeMessages(MSG_UDID_TIMEOUT);
            serviceConnection = new UdidServiceConnection();
            Intent serviceIntent = new Intent("com.m4399.gamecenter.aidl.channel.service");
            serviceIntent.setPackage("com.m4399.gamecenter");
            // On bind failure FAILED is posted and no timeout is scheduled. On success, the 1500
            // ms timeout still fires later and is ignored if the udid has already arrived; a udid
            // arriving after the timeout is ignored too.
            if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                // 服务未能启动
                mHandler.obtainMessage(MSG_UDID_FAILED).sendToTarget();
                LogUtils.info("Unable to start game center channel service...");
            } else {
                // 设置超时
                mHandler.sendEmptyMessageDelayed(MSG_UDID_TIMEOUT, 1500);
            }

        }
    }

    /**
     * UnsatisfiedLinkError is caught too, because loadLibrary reports a missing library as an
     * Error, not an Exception.
     */
    private boolean loadNativeLibrary() {
        boolean result = true;
        try {
            //加载
            System.loadLibrary("m4399OperateSDKNative");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private void onUdidReady() {
        LogUtils.debug("GameCenter Channel Id: "
                + OperateContext.getInstance().getDeviceInfo().getUdid());
        AppConfig sdkConfig = OperateContext.getInstance().getAppConfig();
        // read the channel id from the apk if it's empty.
        if (StringUtils.isEmpty(sdkConfig.getChannel())) {
            sdkConfig.setChannel(readChannelId());
        }

        startInit();
    }

    /**
     * 加载 SDK 配置、发起配置请求并登录用户
     */
    private void startInit() {
        // The three requests start back to back without waiting for each other, so their callbacks
        // can arrive in any order. A config load failure is only logged and never reaches
        // initCallback.
        sdkConfigLoader.load(true, new SdkConfigLoader.Callback() {
            @Override
            public void onLoaded(JSONObject config) {
                initCallback.onSdkConfigLoaded(config);
            }

            @Override
            public void onFailed() {
                LogUtils.error("Failed to pre-init sdk config...");
            }
        });

        configRequester.request();

        userLoader.load(context, true, new UserLoader.Callback() {
            @Override
            public void onSuccess(User user) {
                // Both outcomes set inited, so isInited means the login attempt finished, not that
                // it succeeded.
                inited = true;
                initCallback.onLoginResult(true, user);
            }

            @Override
            public void onFailure(int pcode, String pdata, String msg) {
                inited = true;

                initCallback.onLoginResult(false, new User());
            }
        });

        // The debug dialog appears right after the requests start, not after they finish.
        showDebugDialog();

    }

    private boolean inited;

    public boolean isInited() {
        return inited;
    }

    private void showDebugDialog() {
        OperateCenterConfig config = OperateCenter.getInstance().getConfig();
        if (config != null && config.isDebugEnabled()) {
            new BaseDialog.Builder(context)
                    .setTitle(ResourceUtils.getString("m4399_ope_prompt_sdk_version") + "2.20.1.1")
                    .setMessage(ResourceUtils.getString("m4399_ope_prompt_debug_mode"))
                    .setButtonIds(new Pair<Integer, Integer>(-1, -2))
                    .setPositiveButton(ResourceUtils.getString("m4399_ope_prompt_know_and_close"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * 读取渠道id
     */
    private String readChannelId() {
        String channelId = "";
        // Returns "" when the application info is unavailable or multi-channel is off. Otherwise
        // ChannelReader reads the channel from the installed APK at sourceDir.
        ApplicationInfo applicationInfo = AppUtils.getApplicationInfo(context);
        if (applicationInfo != null) {
            if (isMultiChannelEnabled()) {
                channelId = ChannelReader.readChannel(applicationInfo.sourceDir);
            }
        }
        return channelId;

    }

    /**
     * 是否打开了多渠道开关
     *
     * @return true-打开,false-关闭
     */
    private boolean isMultiChannelEnabled() {
        boolean isMultiChannel = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // Bundle.getBoolean returns false for an absent key, so a missing meta-data flag
                // means multi-channel is disabled.
                isMultiChannel = info.metaData.getBoolean("FTNN_FLAG_ENABLE_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debug("Multi-channel distribution disabled!");
        }
        LogUtils.info("Enabled multi channel distribution ? " + isMultiChannel);
        return isMultiChannel;
    }

    /**
     * onSdkConfigLoaded fires only when the config load succeeds. onLoginResult gets an empty User
     * when the login fails.
     */
    public interface InitCallback {
        void onSdkConfigLoaded(JSONObject config);

        void onLoginResult(boolean succeeded, User user);
    }

    private class UdidServiceConnection implements ServiceConnection {

        /**
         * Runs on a binder thread, so it hands the udid to mHandler rather than touching state
         * directly, then unregisters itself from taskBinder.
         */
        private ISdkTaskCallback udidCallback = new ISdkTaskCallback.Stub() {
            @Override
            public void onGetUdId(String u) throws RemoteException {
                LogUtils.debug("onGetUdId: " + u);
                mHandler.obtainMessage(MSG_UDID_OK, u).sendToTarget();
                taskBinder.unregisterCallback(udidCallback);
            }
        };

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The callback is registered before the udid is requested, so the reply has somewhere
            // to go. Any exception posts FAILED at once instead of waiting out the timeout.
            taskBinder = ITaskBinder.Stub.asInterface(service);
            try {
                taskBinder.registerCallback(udidCallback);
                taskBinder.requestUdid();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.info("Game center has no such service...");
                mHandler.obtainMessage(MSG_UDID_FAILED).sendToTarget();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
