/*
 * Only showRevokeData must be implemented; the error, completion and loading hooks default to
 * doing nothing.
 */
package unnamed;

/**
 * Gets the decrypted reply of revoking an account cancellation (RevokePresenter), and the request's lifecycle.
 */
public interface RevokeView {
    void showRevokeData(String data);

    default void onError(String errCode, String errMsg) {
    }

    default void onComplete() {
    }

    default void dismissLoading() {
    }
}
