/*
 * Only onChapterResult must be implemented; the four state hooks do nothing by default. The result
 * arrives as Object, and the receiver casts it.
 */
package unnamed;

/**
 * The callback of ChapterListRequest: the chapter list (a ChapterBean) with the channel it was asked
 * for, and the state of the request.
 */
public interface LoaderCallback {
    void onChapterResult(Object bean, int channelID);

    default void onStart() {
    }

    default void onCancel() {
    }

    default void onProgress(int progress) {
    }

    default void onRetry() {
    }
}
