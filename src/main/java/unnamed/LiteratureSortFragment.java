/*
 * Reuses FemaleSortFragment whole, overriding only the list index 2 and the strings returned by
 * pageEntry and reportAction.
 */
package unnamed;

/**
 * The 文学 tab of the category page: entry 2 of the category list.
 */
public class LiteratureSortFragment extends FemaleSortFragment {

    @Override
    protected int dataIndex() {
        return 2;
    }

    @Override
    protected String pageEntry() {
        return "文学分类";
    }

    @Override
    protected String reportAction() {
        return "literature";
    }
}
