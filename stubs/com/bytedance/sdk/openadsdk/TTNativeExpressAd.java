/*
 * Stand-in for the Pangle (ByteDance ad SDK) native express ad, which no registry serves. render()
 * builds the placeholder ad view and reports it rendered and shown; a tap reports a click.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAdView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private PlaceholderAdView view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always returns the landing-page type, while the real SDK reports each ad's own
     * interaction type, such as browser or download.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        view = new PlaceholderAdView(context, slot.getExpressViewAcceptedHeight() > 0 ? (int) slot.getExpressViewAcceptedHeight() : 90);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
        final View rendered = view;
        PlaceholderAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(rendered, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                    listener.onAdShow(rendered, getInteractionType());
                }
            }
        });
    }

    public void destroy() {
        view = null;
        listener = null;
    }
}
