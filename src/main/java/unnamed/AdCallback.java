/*
 * Two-method result interface; onFailure has an empty default, so implementers that ignore
 * failures need only onAd.
 */
package unnamed;

/**
 * Receives the ad that AdPresenter loaded: type is the request's type code, data the parsed
 * ContinueReadBean (ad_type "gdt"/"th" and adsense_uuid). Delivered on the main thread.
 */
public interface AdCallback {

    void onAd(int type, Object data);

    default void onFailure(int type, String msg) {
    }
}
