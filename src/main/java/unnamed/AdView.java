/*
 * Three-method view contract with no default methods, so implementers must provide all three.
 */
package unnamed;

/** View side of BookShelfAdPresenter: the loaded ad (type 1 continue-read config, 2 image ad), a message, or a failure. */
public interface AdView {
    void showAd(int type, Object data);

    void showMessage(String message);

    void onLoadFailed();
}
