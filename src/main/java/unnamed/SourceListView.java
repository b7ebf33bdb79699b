/*
 * The view gets the feedback history as one raw string.
 */
package unnamed;

/**
 * Gets the user's feedback history (FeedHistoryBean JSON).
 */
public interface SourceListView {
    void showHistoryData(String data);
}
