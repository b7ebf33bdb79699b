/*
 * One method, which receives the whole reply as a JSON string.
 */
package unnamed;

/**
 * Gets the decrypted detail of one feedback entry, with its reply (FeedBackDetailPresenter).
 */
public interface FeedBackDetailView {
    void showHistoryDetailData(String data);
}
