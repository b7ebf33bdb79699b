/*
 * Implemented by the bookshelf's host; action and value are passed as plain strings.
 */
package unnamed;

/** Callbacks of the bookshelf page: actions, refresh, visibility and load completion. */
public interface ShelfActionListener {
    void onAction(String action, String value);

    void onRefreshStarted();

    void onPageShown();

    void onPageHidden();

    void onLoadComplete();
}
