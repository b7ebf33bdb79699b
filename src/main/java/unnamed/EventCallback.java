/*
 * Every hook is an empty default, so an implementer overrides only the ones it needs. onResult
 * carries the reply data plus a mark string.
 */
package unnamed;

/**
 * Lifecycle of a report or source request, for the screens that send click and view events and the source list
 * (onRequestStart and onFinish come from ApiCallback).
 */
public interface EventCallback extends ApiCallback {
    default void onLoadStart() {
    }

    default void onLoadFinish() {
    }

    default void onLoadComplete() {
    }

    default void onError(String url, String error) {
    }

    default void onResult(String repData, String mark) {
    }

    default void onRetry() {
    }
}
