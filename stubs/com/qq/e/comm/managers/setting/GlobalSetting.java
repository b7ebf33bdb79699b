/*
 * Stand-in for the GDT (Tencent ad SDK) global settings, which no registry serves: it keeps the
 * channel and the landing page hook that the app installs.
 */
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.pi.CustomLandingPageListener;

public class GlobalSetting {

    private static int channel;
    private static CustomLandingPageListener customLandingPageListener;

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getChannel() {
        return channel;
    }

    public static void setCustomLandingPageListener(CustomLandingPageListener listener) {
        customLandingPageListener = listener;
    }

    public static CustomLandingPageListener getCustomLandingPageListener() {
        return customLandingPageListener;
    }
}
