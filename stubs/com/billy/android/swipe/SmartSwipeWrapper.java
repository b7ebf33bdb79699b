/*
 * Stand-in for SmartSwipe's wrapper view, which no registry serves: the layout that holds a page's
 * content while the app's swipe-back code (SwipeBack / SwipeConfig) moves it.
 */
package com.billy.android.swipe;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SmartSwipeWrapper extends FrameLayout {

    private View contentView;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        if (this.contentView != null) {
            removeView(this.contentView);
        }
        this.contentView = contentView;
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }
}
