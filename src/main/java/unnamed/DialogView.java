/*
 * Each method takes one whole reply string. Implementers also take on whatever ApiCallback
 * declares.
 */
package unnamed;

/**
 * Replies the main screen gets: the exit popup (MainPresenter) and the message pull
 * (MsgPullPresenter), each as the decrypted JSON string.
 */
public interface DialogView extends ApiCallback {
    void showDialogExitData(String data);

    void showFreeBookData(String data);

    void showMsgPullData(String data);
}
