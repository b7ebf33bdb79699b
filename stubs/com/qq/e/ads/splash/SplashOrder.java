/*
 * Stand-in for the GDT (Tencent ad SDK) splash order info, which no registry serves. The
 * placeholder splash ad is a plain app ad and never a joint (linked) ad.
 */
package com.qq.e.ads.splash;

import android.content.Context;

import com.qq.e.comm.pi.SOI;

public class SplashOrder {

    public SplashOrder(Context context, String appId) {
    }

    public int getSplashProductType() {
        return SOI.AdProductType.APP;
    }

    public boolean isJoinAd() {
        return false;
    }
}
