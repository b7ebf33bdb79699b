/*
 * Single-method callback for a view that shows the shelf-add reply string.
 */
package unnamed;

/**
 * Gets the decrypted reply of putting a book on the shelf (BookDetailPresenter).
 */
public interface BookListView {
    void showAddBookData(String data);
}
