/*
 * ApiCallback view that also receives the shelf ad payload as a raw string.
 */
package unnamed;

public interface BookShelfAdView extends ApiCallback {
    void showAdData(String data);
}
