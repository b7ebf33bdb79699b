/*
 * Both hooks default to empty, so each screen overrides only the one it uses.
 */
package unnamed;

/**
 * Receives the decrypted feedback-history reply (FeedHistoryBean JSON): showHistoryData on the main
 * screens, onDataLoaded on the feedback page.
 */
public interface FeedbackView extends ApiCallback {

    default void showHistoryData(String data) {
    }

    default void onDataLoaded(String data) {
    }
}
