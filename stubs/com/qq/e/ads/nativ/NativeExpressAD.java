/*
 * Stand-in for the GDT (Tencent ad SDK) native express ad loader, which no registry serves.
 * loadAD(n) fetches nothing: it answers on the main looper with n placeholder ad views.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAdView;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(com.qq.e.comm.util.AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;
    private int maxVideoDuration;
    private int videoPlayPolicy;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void loadAD(final int count) {
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // Each view is built without adSize, videoOption, maxVideoDuration or
                    // videoPlayPolicy, so these settings change nothing in this stub, while the
                    // real GDT loader sizes and configures its ads by them.
                    views.add(new NativeExpressADView(context, listener));
                }
                if (views.isEmpty()) {
                    listener.onNoAD(new com.qq.e.comm.util.AdError(5004, "no ad asked for at " + posId));
                } else {
                    listener.onADLoaded(views);
                }
            }
        });
    }
}
