// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): loads the user OperateCenter.login remembered.
package cn.m4399.operate.control.accountcenter;

import android.content.Context;
import android.content.SharedPreferences;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;
import cn.m4399.operate.core.OperateContext;

public class UserLoader {

    public void load(Context context, boolean auto, Callback callback) {
        SharedPreferences prefs = OperateContext.prefs(context);
        String state = prefs.getString("state", null);
        if (state == null) {
            int code = OperateCenter.RESULT_NO_USER;
            callback.onFailure(code, "", OperateCenter.getResultMsg(code));
        } else {
            callback.onSuccess(new User(prefs.getString("uid", ""), state,
                    prefs.getString("name", ""), prefs.getString("nick", "")));
        }
    }

    public interface Callback {
        void onSuccess(User user);

        void onFailure(int code, String data, String msg);
    }
}
