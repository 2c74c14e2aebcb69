// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate.model;

import android.content.SharedPreferences;

import cn.m4399.operate.core.OperateContext;

import java.util.UUID;

public class DeviceInfo {

    /** Kept for the process only; null until the udid step settles it. */
    private volatile String udid;

    /** A random id made on first use and kept in the settings. */
    public synchronized String getId() {
        SharedPreferences prefs = OperateContext.prefs(OperateContext.getInstance().getAppContext());
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
