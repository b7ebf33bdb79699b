/*
 * Joins BookListView's shelf callbacks with search results, click data, paging, reset, request
 * start and stop, and errors for one search view.
 */
package unnamed;

/**
 * The search page's result callbacks: results, click counts and shelf additions (BookListView).
 */
public interface LoadCallback extends BookListView {

    void showResultData(String data);

    void showSearchClickData(String data);

    void onPageChanged(int index);

    void onReset();

    void onRequestStart();

    void onRequestStop();

    void onError(int code, String msg);
}
