/*
 * ApiCallback view that also receives continue-reading data as a raw string.
 */
package unnamed;

public interface ContinueReadView extends ApiCallback {
    void showContinueRead(String data);
}
