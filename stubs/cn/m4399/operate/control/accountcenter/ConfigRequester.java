// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate.control.accountcenter;

import android.content.Context;

import cn.m4399.recharge.utils.common.LogUtils;

public class ConfigRequester {

    public ConfigRequester(Context context) {
    }

    public void request() {
        LogUtils.info("No remote account-center config offline");
    }
}
