package com.evvelio.xiaoshuo.reader.page;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page view of the non-copyright reader (read_pv_page): the same view as CopyrightedView, fed
 * by the loader over the chapters of another site.
 */
public class PageView extends CopyrightedView {

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
