/*
 * Declares only the callbacks. The result arrives as Object, so the receiver must cast it to the
 * type it expects.
 */
package unnamed;

/**
 * The view of a request that hands back one parsed result (RecommendPresenter: the end-of-book
 * recommendations): loading state, the result, and a failure or an error message.
 */
public interface ViewCallback {
    void onSuccess(Object result);

    void onFailure();

    void onError(String error);

    void onComplete();

    void showLoading();

    void hideLoading();
}
