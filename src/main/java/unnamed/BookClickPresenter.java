/*
 * Delivers the click-count reply JSON, unparsed, through LoadCallback.showSearchClickData.
 */
package unnamed;

/**
 * Counts a click on a book {authorization, book_uuid, click_type}.
 */
public class BookClickPresenter extends ReplyRequest<LoadCallback> {

    @Override
    protected void deliver(LoadCallback view, String json) {
        view.showSearchClickData(json);
    }
}
