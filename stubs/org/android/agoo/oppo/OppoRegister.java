/*
 * Stand-in for the Umeng OPPO push channel register (org.android.agoo), which no registry serves.
 * There is no vendor push service here: it records that the app registered the channel.
 */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    private static boolean registered;

    public static synchronized void register(Context context, String appKey, String appSecret) {
        registered = true;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }
}
