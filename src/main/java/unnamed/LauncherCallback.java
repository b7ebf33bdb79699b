/*
 * Callers must implement all five methods; none of them has a default body.
 */
package unnamed;

/**
 * Steps of the launcher's open-screen ad: requested, shown, clicked, failed, closed.
 */
public interface LauncherCallback {
    void onAdRequest();

    void onAdShow();

    void onAdClick();

    void onAdFail();

    void onAdClose();
}
