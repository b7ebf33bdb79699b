package com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule;

/**
 * The source sheet's tab of category 2 of the source rules (the 360搜索 search results).
 */
public class SoFragment extends SourceEngineFragment {
    public SoFragment() {
        super(2);
    }
}
