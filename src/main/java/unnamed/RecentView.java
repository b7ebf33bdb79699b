/*
 * Joins the loading and error hooks inherited from ReportView and ErrorView with the two history
 * replies, both passed as raw JSON.
 */
package unnamed;

/**
 * Gets the decrypted replies of the reading-history requests: a page of the list (RecentPresenter) and a deletion
 * (BookStatusPresenter).
 */
public interface RecentView extends ReportView, ErrorView {
    void showRecentlyData(String data);

    void showRecentlyDelData(String data);
}
