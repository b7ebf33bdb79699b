/*
 * Implemented by the screen that asked for the code.
 */
package unnamed;

/**
 * Gets the decrypted reply of an SMS-code request (SendCodePresenter).
 */
public interface SendCodeView {
    void showCodeResult(String response);
}
