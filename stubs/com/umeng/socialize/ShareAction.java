/*
 * Stand-in for the Umeng share action, which no registry serves. No share app is reached: share()
 * keeps the link as the last one shared (readable through getLastShared / getLastPlatform) and
 * reports the result through the listener, an error when no platform or link was given.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static UMWeb lastShared;
    private static SHARE_MEDIA lastPlatform;

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    /** The activity a share app would return to; no share app is reached here. */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMWeb media = web;
        final UMShareListener callback = listener;
        if (callback != null) {
            callback.onStart(target);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null || media == null || media.getUrl() == null || media.getUrl().isEmpty()) {
                    if (callback != null) {
                        callback.onError(target, new IllegalArgumentException(target == null ? "no platform" : "no link to share"));
                    }
                    return;
                }
                synchronized (ShareAction.class) {
                    lastShared = media;
                    lastPlatform = target;
                }
                if (callback != null) {
                    callback.onResult(target);
                }
            }
        });
    }

    public static synchronized UMWeb getLastShared() {
        return lastShared;
    }

    public static synchronized SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }
}
