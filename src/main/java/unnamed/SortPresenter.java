/*
 * Sends the decrypted category reply text to SortView.showSortData.
 */
package unnamed;

/**
 * Loads the category tree {authorization}.
 */
public class SortPresenter extends ReplyRequest<SortView> {

    @Override
    protected void deliver(SortView view, String json) {
        view.showSortData(json);
    }
}
