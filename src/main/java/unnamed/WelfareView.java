/*
 * Adds one data callback to the methods inherited from ApiCallback.
 */
package unnamed;

/**
 * Receives the invite activity of the welfare tab (WelfareRequest) as the decrypted JSON string.
 */
public interface WelfareView extends ApiCallback {
    void showWelfareData(String data);
}
