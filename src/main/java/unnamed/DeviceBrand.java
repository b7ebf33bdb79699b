/*
 * getBrand lowercases Build.MANUFACTURER and tests substrings in a fixed order, returning the
 * label of the first match, so matching ignores case. A null manufacturer becomes "", matches
 * nothing and falls through to Build.BRAND, which is returned unchanged.
 */
package unnamed;

import android.os.Build;

/**
 * The phone maker as NotificationHelper names it: 小米, 华为, OPPO, VIVO, or the build's own brand.
 */
public final class DeviceBrand {
    private static final DeviceBrand instance = new DeviceBrand();

    public static DeviceBrand getInstance() {
        return instance;
    }

    public String getBrand() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return "小米";
        }
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "华为";
        }
        if (maker.contains("oppo")) {
            return "OPPO";
        }
        if (maker.contains("vivo")) {
            return "VIVO";
        }
        return Build.BRAND;
    }
}
