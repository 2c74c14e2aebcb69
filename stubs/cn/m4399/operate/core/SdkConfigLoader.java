// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): the config comes from res/raw/m4399_ope_sdk_config.json.
package cn.m4399.operate.core;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

public class SdkConfigLoader {

    private final Context context;

    public SdkConfigLoader(Context context) {
        this.context = context;
    }

    public void load(boolean preInit, Callback callback) {
        JSONObject config;
        int id = context.getResources().getIdentifier("m4399_ope_sdk_config", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            callback.onFailed();
            return;
        }
        callback.onLoaded(config);
    }

    public interface Callback {
        void onLoaded(JSONObject config);

        void onFailed();
    }
}
