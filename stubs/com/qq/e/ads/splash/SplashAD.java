/*
 * Stand-in for the GDT (Tencent ad SDK) splash ad, which no registry serves. It fetches nothing:
 * fetchAndShowIn shows the placeholder ad in the container, counts down SHOW_MILLIS with a tick
 * each second, and then reports the ad dismissed. A tap on it reports a click.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAdView;

public class SplashAD {

    static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashADListener listener;
    private final Map<String, String> ext = new HashMap<>();

    /**
     * The stub ignores skipContainer, appId, posId and fetchDelay, whereas the GDT SDK uses the
     * ids to fetch the ad, fetchDelay as the time allowed for the fetch and skipContainer as the
     * app's own skip button.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * onNoAD is never called, so the app's no-ad path is never taken, unlike the real SDK, which
     * reports a failed fetch through it.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        PlaceholderAdView placeholder = new PlaceholderAdView(activity, 0);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.removeAllViews();
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                tick(SHOW_MILLIS);
            }
        });
    }

    private void tick(final long left) {
        if (activity.isFinishing()) {
            return;
        }
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        PlaceholderAdView.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000);
            }
        }, 1000);
    }
}
