/*
 * Stand-in for the Pangle (ByteDance ad SDK) reward video ad, which no registry serves.
 * showRewardVideoAd shows the placeholder full screen, "plays" it for PLAY_MILLIS, verifies the
 * reward and closes; closing it early (back) skips the video and grants nothing. A tap reports a
 * click on the video bar. The slot names no reward, so the verified amount is 0 and the name "".
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import standin.PlaceholderAdView;

public class TTRewardVideoAd {

    static final long PLAY_MILLIS = 3000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean completed;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PlaceholderAdView placeholder = new PlaceholderAdView(activity, 0);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    if (!completed) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                }
            }
        });
        completed = false;
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
        // Only the timer ends playback in this stub, so onVideoError is never called, while the
        // real Pangle ad plays an actual video and reports errors in its playback.
        PlaceholderAdView.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dialog.isShowing()) {
                    return;
                }
                completed = true;
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 0, "");
                }
                dialog.dismiss();
            }
        }, PLAY_MILLIS);
    }
}
