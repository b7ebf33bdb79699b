/*
 * Stand-in for the GDT (Tencent ad SDK) native express ad view, which no registry serves.
 * A plain view that holds the placeholder ad; it fetches nothing. render() puts the placeholder in
 * and reports it rendered and exposed through the listener the ad was loaded with.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderAdView;

public class NativeExpressADView extends FrameLayout {

    /** What the placeholder ad is: a picture-and-text ad (pattern 1), never a video (pattern 2). */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }

    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData();
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;

    public NativeExpressADView(Context context) {
        this(context, null);
    }

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        if (destroyed) {
            if (listener != null) {
                listener.onRenderFail(this);
            }
            return;
        }
        removeAllViews();
        PlaceholderAdView placeholder = new PlaceholderAdView(getContext(), 90);
        placeholder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                    listener.onADExposure(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mediaListener = null;
        removeAllViews();
    }
}
