// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.recharge.utils.common;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static int toInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
