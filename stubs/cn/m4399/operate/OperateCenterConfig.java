// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt); orientation and the floating logo are accepted and ignored.
package cn.m4399.operate;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.m4399.recharge.utils.common.AppUtils;

public class OperateCenterConfig {

    public enum PopLogoStyle { POPLOGOSTYLE_ONE }

    public enum PopWinPosition { POS_LEFT }

    private String gameKey;
    private boolean debugEnabled;

    public String getGameKey() {
        return gameKey;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
            ApplicationInfo info = AppUtils.getApplicationInfo(context);
            config.debugEnabled = info != null && info.metaData != null
                    && info.metaData.getBoolean("m4399_debug_mode");
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle style) {
            return this;
        }

        public Builder setPopWinPosition(PopWinPosition position) {
            return this;
        }

        public OperateCenterConfig build() {
            return config;
        }
    }
}
