package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartSwipe's swipe consumer (renamed): follows a drag that starts within the edge
 * size of an enabled side, moves the page with it, and, once the page is dragged past half its
 * width, tells the listeners that the swipe opened; a shorter drag puts the page back.
 */
public class SwipeSettings implements View.OnTouchListener {
    public static final int DIRECTION_LEFT = 1;
    public final List<SwipeListener> listeners = new ArrayList<>();
    public SmartSwipeWrapper wrapper;
    public int directions;
    public int edgeSize;
    public float moveFactor = 1f;
    public float downX;
    public boolean dragging;

    public SwipeSettings enableDirection(int direction) {
        directions |= direction;
        return this;
    }

    public SwipeSettings setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    public SwipeSettings addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    public void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        wrapper.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = wrapper.getContentView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Only the left edge is followed; SmartSwipe also handles the right, top and
                // bottom edges.
                dragging = (directions & DIRECTION_LEFT) != 0 && downX <= edgeSize;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging && content != null) {
                    content.setTranslationX(Math.max(0, (event.getX() - downX) * moveFactor));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Release speed is ignored; SmartSwipe also opens on a fast enough fling.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && (event.getX() - downX) * moveFactor > wrapper.getWidth() / 2f) {
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onSwipeOpened(wrapper, this, DIRECTION_LEFT);
                    }
                } else if (content != null) {
                    // The page jumps back at once, where SmartSwipe slides it back.
                    content.setTranslationX(0);
                }
                return true;
            default:
                return dragging;
        }
    }
}
