package com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule;

/**
 * The source sheet's tab of category 3 of the source rules (the 百度 search results).
 */
public class BaiduFragment extends SourceEngineFragment {
    public BaiduFragment() {
        super(3);
    }
}
