/*
 * Routes the reply from RecentPresenter to the view's showRecentlyDelData.
 */
package unnamed;

/**
 * Drops a book from the reading history {authorization, book_uuid}, or every book when book_uuid is ""; the decrypted
 * reply goes to showRecentlyDelData.
 */
public class BookStatusPresenter extends RecentPresenter {
    @Override
    protected void deliver(RecentView view, String json) {
        view.showRecentlyDelData(json);
    }
}
