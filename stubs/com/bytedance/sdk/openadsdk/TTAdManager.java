/*
 * Stand-in for the Pangle (ByteDance ad SDK) ad manager, which no registry serves. The app's
 * AdManager holds one and asks it for ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
