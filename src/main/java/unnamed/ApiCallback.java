/*
 * Every method has an empty default body, so an implementer overrides only the steps it needs. The
 * interface itself imposes no order; the order comes from its callers.
 */
package unnamed;

/**
 * Request lifecycle of the presenters and clients (ApiClient, UserInfoPresenter, ...): onRequestStart,
 * then onResponse + onSuccess or onError, then onFinish; all on the main thread. Implementers
 * override the steps they show.
 */
public interface ApiCallback {

    default void onRequestStart() {
    }

    /** @param url the request's URL, so one callback can tell several requests apart; json the decrypted reply. */
    default void onResponse(String url, String json) {
    }

    default void onSuccess() {
    }

    /** @param code HTTP status, or -1 when the request did not reach the server. */
    default void onError(int code, String msg) {
    }

    default void onFinish() {
    }

    /**
     * ApiClient never calls onComplete, showLoading or hideLoading; other callers have to drive
     * them.
     */
    default void onComplete() {
    }

    /** Called by the loaders that end a request with onRequestFinish / onRequestFailed (ContentLoader, ChapterLoader). */
    default void onRequestFinish() {
    }

    default void onRequestFailed() {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
