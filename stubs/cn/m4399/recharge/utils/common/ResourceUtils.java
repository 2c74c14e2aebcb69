// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): looks resources up by name in the app's package.
package cn.m4399.recharge.utils.common;

import android.content.Context;

import cn.m4399.operate.core.OperateContext;

public class ResourceUtils {

    public static String getString(String name) {
        return OperateContext.getInstance().getAppContext().getString(identifier(name, "string"));
    }

    public static int getId(String name) {
        return identifier(name, "id");
    }

    private static int identifier(String name, String type) {
        Context context = OperateContext.getInstance().getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
