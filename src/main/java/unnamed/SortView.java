/*
 * The view gets the category tree as raw reply text.
 */
package unnamed;

/**
 * Gets the category tree (SortPresenter).
 */
public interface SortView {

    void showSortData(String data);
}
