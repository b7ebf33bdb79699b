/*
 * Subclasses the androidx fragment tab host without changing any behaviour; both constructors pass
 * straight to the superclass, so tab setup works exactly as the library defines it.
 */
package com.evvelio.xiaoshuo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab host of the older home screen: each tab shows a fragment in the real content
 * container (the androidx FragmentTabHost behaviour).
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
