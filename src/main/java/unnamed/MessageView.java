/*
 * Declares the one callback that receives the reply text from marking a message read.
 */
package unnamed;

/**
 * Gets the decrypted reply of marking a message read (MarkReadPresenter).
 */
public interface MessageView {
    void showMsgReadData(String data);
}
