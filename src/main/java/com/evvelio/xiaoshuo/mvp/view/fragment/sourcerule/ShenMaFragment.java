package com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule;

/**
 * The source sheet's tab of category 1 of the source rules (the 神马 search results).
 */
public class ShenMaFragment extends SourceEngineFragment {
    public ShenMaFragment() {
        super(1);
    }
}
