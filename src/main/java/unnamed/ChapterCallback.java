/*
 * Callback with two required methods, one for messages and one for the result, and empty defaults
 * for the lifecycle hooks, so implementers override only what they need.
 */
package unnamed;

/**
 * The callback of the reader's request clients (AdRequestClient): the state of a request, its
 * error text and its result (the reading progress, a ReadProgressBean).
 */
public interface ChapterCallback {
    void onMessage(String message);

    default void onFailure() {
    }

    default void onStart() {
    }

    default void onStateChanged(int state) {
    }

    default void onStop() {
    }

    default void onDetach() {
    }

    default void onStatusText(int code, String text) {
    }

    void onSuccess(Object result);
}
