package com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule;

/**
 * The source sheet's tab of category 4 of the source rules (the 搜狗 search results).
 */
public class SouGouFragment extends SourceEngineFragment {
    public SouGouFragment() {
        super(4);
    }
}
