// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate.gamestate;

import cn.m4399.recharge.utils.common.LogUtils;

public class GameStateHandler {

    public void onBackground() {
        LogUtils.info("Game went to the background");
    }
}
