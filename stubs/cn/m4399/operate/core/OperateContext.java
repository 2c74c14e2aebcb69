// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.m4399.operate.model.AppConfig;
import cn.m4399.operate.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateContext {

    private static final OperateContext INSTANCE = new OperateContext();

    private Context appContext;
    private String gameBoxDownloadUrl;
    private final AppConfig appConfig = new AppConfig();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static OperateContext getInstance() {
        return INSTANCE;
    }

    /** The stand-in's own settings: device id and the remembered user. */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("m4399_ope_stand_in", Context.MODE_PRIVATE);
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public String getGameBoxDownloadUrl() {
        return gameBoxDownloadUrl;
    }

    public void setGameBoxDownloadUrl(String url) {
        gameBoxDownloadUrl = url;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceParam() {
        JSONObject device = new JSONObject();
        try {
            device.put("device_id", deviceInfo.getId());
            device.put("udid", deviceInfo.getUdid() == null ? "" : deviceInfo.getUdid());
            device.put("model", Build.MODEL);
        } catch (JSONException e) {
            // not thrown for string values
        }
        return device.toString();
    }
}
