/*
 * Callback for the message-list request: the JSON string is delivered on success, and showError
 * does nothing unless overridden.
 */
package unnamed;

/**
 * Receives the decrypted message-list reply (MyMsg JSON).
 */
public interface ReadView extends ApiCallback {

    void showMsgData(String data);

    default void showError() {
    }
}
