/*
 * Callback interface that adds one delivery method to the ApiCallback lifecycle steps.
 */
package unnamed;

/**
 * Receives the activity popup data (popup type 1) as the decrypted JSON string.
 */
public interface ActivityDataView extends ApiCallback {
    void showActivityData(String data);
}
