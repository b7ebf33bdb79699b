/*
 * Static helpers that need no setup. canClick shares one timestamp across every caller in the
 * process, so a click accepted anywhere blocks clicks everywhere for 500 ms. The package queries
 * return fallback values instead of throwing: "" and 0 when the app's own package info cannot be
 * read, and the default channel when the meta-data is absent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Click throttle (one accepted click per interval) and the app facts sent with every request:
 * version, channel, advertising id, screen size.
 */
public class ClickGuard {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static final String DEFAULT_CHANNEL = "official";
    /**
     * Starts at 0, so the first call always passes. It is read and written only inside the
     * synchronized canClick.
     */
    private static long lastClickTime;

    /** True when the last accepted click is at least 500 ms ago; the click is then accepted. */
    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        // Example: after a click accepted at 1000 ms, a click at 1400 is refused because 400 <
        // 500, and the timestamp does not move. A click at 1500 then passes.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /** The channel named by the manifest meta-data UMENG_CHANNEL, else "official". */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            // Checked against null before String.valueOf, which would otherwise turn a missing key
            // into the text "null". A value of any type, such as a number, is returned as its
            // text.
            if (meta != null && meta.get("UMENG_CHANNEL") != null) {
                return String.valueOf(meta.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /** The device's advertising id; on Android the ANDROID_ID, else the app's device number. */
    public static String getIdfa(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When Settings returns null, DeviceUtils.getDeviceNumber supplies the id instead.
        return id != null ? id : DeviceUtils.getDeviceNumber(context);
    }

    /** "width*height" in pixels. */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a display 1080 px wide and 2340 px high gives "1080*2340". The numbers follow
        // the current orientation.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            // Only the presence of that package is tested. Flag 0 asks for no extra package
            // details.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        // Flag 0 fetches just the basic info that both version getters read.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
