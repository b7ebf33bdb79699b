/*
 * Both methods are abstract, so every implementer must handle both the text and the empty state.
 */
package unnamed;

/**
 * The view of ChapterLoader2: a chapter's decrypted text, or the empty state when it can't be had.
 */
public interface ReadView4 extends ApiCallback {
    void showReadContent(String data);

    void showEmpty();
}
