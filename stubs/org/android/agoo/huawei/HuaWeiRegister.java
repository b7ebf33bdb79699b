/*
 * Stand-in for the Umeng Huawei push channel register (org.android.agoo), which no registry serves.
 * There is no vendor push service here: it records that the app registered the channel.
 */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    private static boolean registered;

    public static synchronized void register(Context context) {
        registered = true;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }
}
