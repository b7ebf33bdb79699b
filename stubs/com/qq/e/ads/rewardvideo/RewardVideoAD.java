/*
 * Stand-in for the GDT (Tencent ad SDK) reward video ad, which no registry serves. It fetches
 * nothing: loadAD answers with a loaded and cached ad that stays valid EXPIRE_MILLIS; showAD shows
 * the placeholder full screen, "plays" it for PLAY_MILLIS, grants the reward and closes.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAdView;

public class RewardVideoAD {

    static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    static final long PLAY_MILLIS = 3000;

    private final Context context;
    private final RewardVideoADListener listener;
    private final Map<String, Object> exts = new HashMap<>();
    private long expireTimestamp;
    private boolean shown;

    /**
     * The stub ignores appId and posId, whereas the GDT SDK uses them to choose the app and the ad
     * placement to load from.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Loading never fails here: onError only comes from showAD, whereas the real SDK reports a
     * failed fetch through onError.
     */
    public void loadAD() {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** The placeholder is not a bid ad: it has no eCPM. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExts() {
        return exts;
    }

    public void showAD() {
        if (expireTimestamp == 0 || shown) {
            listener.onError(new AdError(5002, expireTimestamp == 0 ? "ad not loaded" : "ad already shown"));
            return;
        }
        shown = true;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PlaceholderAdView placeholder = new PlaceholderAdView(context, 0);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        PlaceholderAdView.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    listener.onVideoComplete();
                    listener.onReward();
                    dialog.dismiss();
                }
            }
        }, PLAY_MILLIS);
    }
}
