/*
 * Stand-in for the Umeng Meizu push channel register (org.android.agoo), which no registry serves.
 * There is no vendor push service here: it records that the app registered the channel.
 */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    private static boolean registered;

    public static synchronized void register(Context context, String appId, String appKey) {
        registered = true;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }
}
