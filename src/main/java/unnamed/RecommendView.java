/*
 * ApiCallback view that also receives recommendation data as a raw string.
 */
package unnamed;

public interface RecommendView extends ApiCallback {
    void showRecommend(String data);
}
