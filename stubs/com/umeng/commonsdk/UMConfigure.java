/*
 * Stand-in for the Umeng common SDK set-up, which no registry serves: it keeps what the app
 * configured. The push and analytics stand-ins need no more.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean initialized;
    private static boolean logEnabled;

    /**
     * Only the flag is set, and the device type and push secret are ignored, whereas the real call
     * starts the Umeng SDK with them.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    /**
     * The value is stored, but no code here reads it, so unlike the Umeng SDK no log output is
     * turned on.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
