/*
 * Passes the shelf-add reply from ReplyRequest to a BookListView, and swallows any exception the
 * view throws while handling it.
 */
package unnamed;

/**
 * Puts a book on the user's shelf {authorization, book_uuid}; the decrypted reply goes to showAddBookData.
 */
public class BookDetailPresenter extends ReplyRequest<BookListView> {

    @Override
    protected void deliver(BookListView view, String json) {
        // The views parse the reply with Gson; a reply that does not parse is only printed.
        try {
            view.showAddBookData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
