/*
 * Only showContent must be implemented; the three request lifecycle hooks default to doing
 * nothing, so implementers override just the ones they need.
 */
package unnamed;

/**
 * View of ReadRequestPresenter: gets the decrypted reply, and is told when a request starts,
 * finishes, or fails.
 */
public interface ReadView2 {
    void showContent(String content);

    default void onStartRequest() {
    }

    default void onFinishRequest() {
    }

    default void onCancelRequest() {
    }
}
