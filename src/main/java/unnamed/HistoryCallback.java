/*
 * Implementers supply both show methods. The default onMessage routes StringCallback2's message
 * into showHistoryData, so overriding it breaks that routing.
 */
package unnamed;

/**
 * Gets the user's search history (ContentLoader, as its message) and the reply of clearing it.
 */
public interface HistoryCallback extends StringCallback2 {

    void showHistoryData(String data);

    void showHistoryClearData(String data);

    /** ContentLoader hands the history on as its message. */
    @Override
    default void onMessage(String message) {
        showHistoryData(message);
    }
}
