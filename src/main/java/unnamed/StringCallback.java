/*
 * Callback that delivers a single string result through onResult.
 */
package unnamed;

public interface StringCallback {

    void onResult(String cookie);
}
