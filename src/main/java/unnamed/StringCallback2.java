/*
 * Adds onMessage, which carries a single string, to the ApiCallback contract.
 */
package unnamed;

public interface StringCallback2 extends ApiCallback {

    void onMessage(String message);
}
