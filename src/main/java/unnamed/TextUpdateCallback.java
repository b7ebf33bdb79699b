/*
 * ApiCallback that also receives onUpdate with a book id string.
 */
package unnamed;

public interface TextUpdateCallback extends ApiCallback {
    void onUpdate(String bookId);
}
