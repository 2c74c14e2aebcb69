// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate.util;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    private static final String PREFIX = "META-INF/m4399channel_";

    /** The id in an entry META-INF/m4399channel_<id> of the APK; "" when there is none. */
    public static String readChannel(String apkPath) {
        try (ZipFile apk = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            // missing or unreadable
        }
        return "";
    }
}
