/*
 * Implementers get the raw catalog JSON in showAllChapterListData, and the default onRequestFinish
 * sends the end of every request to dismissLoading.
 */
package unnamed;

/**
 * The view of a book's catalog request (ChapterLoader): the chapter list JSON, and the loading
 * dialog closed when the request ends.
 */
public interface ChapterListView extends ApiCallback {
    void showAllChapterListData(String json);

    void dismissLoading();

    @Override
    default void onRequestFinish() {
        dismissLoading();
    }
}
