/*
 * Implemented by the screen that renders the raw JSON page.
 */
package unnamed;

/**
 * Gets a page of the books of a sub-category (ClassifyInfoPresenter).
 */
public interface ClassifyInfoView {

    void showClassifyInfoData(String data);
}
