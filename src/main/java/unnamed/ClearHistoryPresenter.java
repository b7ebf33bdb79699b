/*
 * Only deliver is defined here: the reply JSON goes unchanged to
 * HistoryCallback.showHistoryClearData.
 */
package unnamed;

/**
 * Empties the user's search history {authorization}.
 */
public class ClearHistoryPresenter extends ReplyRequest<HistoryCallback> {

    @Override
    protected void deliver(HistoryCallback view, String json) {
        view.showHistoryClearData(json);
    }
}
