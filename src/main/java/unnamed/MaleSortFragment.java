/*
 * Reuses FemaleSortFragment whole, overriding only the list index 0 and the strings for pageEntry
 * and reportAction.
 */
package unnamed;

/**
 * The 男生 tab of the category page: entry 0 of the category list.
 */
public class MaleSortFragment extends FemaleSortFragment {

    @Override
    protected int dataIndex() {
        return 0;
    }

    @Override
    protected String pageEntry() {
        return "男生分类";
    }

    @Override
    protected String reportAction() {
        return "boy";
    }
}
