/*
 * Stand-in for sunfusheng's MarqueeView, which no registry serves: a flipper that shows the given
 * lines one at a time, moving on every flip interval while flipping.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private final List<CharSequence> messages = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        messages.clear();
        messages.addAll(list);
        for (CharSequence line : messages) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            tv.setTextColor(Color.WHITE);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startFlipping();
    }

    /** Flips only with two lines or more to move between. */
    @Override
    public void startFlipping() {
        if (messages.size() > 1) {
            super.startFlipping();
        }
    }

    public List<CharSequence> getMessages() {
        return new ArrayList<>(messages);
    }
}
