/*
 * Receives the JSON reply of one chart page, passed unparsed.
 */
package unnamed;

/**
 * Gets a page of a book chart (RankingRequest).
 */
public interface RankingCallback {

    void onRankingLoaded(String data);
}
