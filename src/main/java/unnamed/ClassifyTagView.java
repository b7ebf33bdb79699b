/*
 * Implemented by the screen that receives the raw tag JSON.
 */
package unnamed;

/**
 * Gets the tags of a sub-category (ClassifyTagPresenter).
 */
public interface ClassifyTagView {

    void showTagData(String data);
}
