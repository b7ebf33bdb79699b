package com.evvelio.xiaoshuo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view (nested, so that a list inside it lays out at its full length and scrolls with the
 * page) whose fading view (a title bar background) turns opaque as the page scrolls over the
 * height of the fading-height view; reports scroll offsets, and scroll start / stop.
 */
public class FadingScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrollChanged(View scrollView, int l, int t, int oldl, int oldt);
    }

    public interface OnScrollStatusListener {
        default void onScrollStart() {
        }

        void onScrollStop();
    }

    private static final long STOP_DELAY = 100;

    private View fadingView;
    private View fadingHeightView;
    private OnScrollListener scrollViewListener;
    private OnScrollStatusListener scrollStatusListener;
    private boolean scrolling;
    private int lastScrollY;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY == getScrollY()) {
                scrolling = false;
                if (scrollStatusListener != null) {
                    scrollStatusListener.onScrollStop();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public FadingScrollView(Context context) {
        super(context);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFadingView(View fadingView) {
        this.fadingView = fadingView;
        updateFading(getScrollY());
    }

    public void setFadingHeightView(View fadingHeightView) {
        this.fadingHeightView = fadingHeightView;
    }

    public void setScrollViewListener(OnScrollListener listener) {
        this.scrollViewListener = listener;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.scrollStatusListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateFading(t);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (!scrolling) {
            scrolling = true;
            if (scrollStatusListener != null) {
                scrollStatusListener.onScrollStart();
            }
        }
        lastScrollY = t;
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, STOP_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    private void updateFading(int scrollY) {
        if (fadingView == null) {
            return;
        }
        int height = fadingHeightView != null ? fadingHeightView.getHeight() : 0;
        float alpha = height <= 0 ? (scrollY > 0 ? 1f : 0f) : Math.min(1f, Math.max(0f, scrollY / (float) height));
        fadingView.setAlpha(alpha);
    }
}
