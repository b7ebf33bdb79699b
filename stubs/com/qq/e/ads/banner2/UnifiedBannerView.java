/*
 * Stand-in for the GDT (Tencent ad SDK) banner view, which no registry serves. It fetches nothing:
 * loadAD shows the placeholder ad in the view and reports it received and exposed; a tap reports
 * a click.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderAdView;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    /**
     * appId and posId are dropped in this stub, so every banner shows the same placeholder, while
     * the real GDT banner requests its ads for that app and placement.
     */
    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** Seconds between banner rotations; the one placeholder has nothing to rotate to. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                PlaceholderAdView placeholder = new PlaceholderAdView(getContext(), 50);
                placeholder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
