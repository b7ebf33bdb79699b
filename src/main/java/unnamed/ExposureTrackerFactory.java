/*
 * create() is the only entry point. It finds or makes the Tracker for a list, and the Tracker
 * registers itself as that list's scroll and global-layout listener when it is built. All
 * reporting goes through check(). The pending flag makes the first layout after attach or onResume
 * report once, while every idle scroll reports again. The shared map is guarded by its own lock.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Makes the exposure tracker of a list, one per RecyclerView: it tells the OnExposeListener which
 * items are wholly visible once the list has laid out its rows after attach, each time scrolling
 * stops, and on onResume. A screen that sets the tracker up again after a load gets the same
 * tracker back, and attach replaces its listener.
 */
public class ExposureTrackerFactory {

    /**
     * Weak keys let a discarded list drop out of the map. The tracker holds its list only through
     * a WeakReference, so the map's value does not pin its key.
     */
    private static final Map<RecyclerView, Tracker> TRACKERS = new WeakHashMap<>();

    /**
     * The same list returns the same tracker, so its listeners are registered only once however
     * often a screen calls this.
     */
    public static PageLifecycle create(RecyclerView recyclerView) {
        synchronized (TRACKERS) {
            Tracker tracker = TRACKERS.get(recyclerView);
            if (tracker == null) {
                tracker = new Tracker(recyclerView);
                TRACKERS.put(recyclerView, tracker);
            }
            return tracker;
        }
    }

    private static class Tracker extends RecyclerView.OnScrollListener
            implements PageLifecycle, ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Weak, so a tracker that is still registered and still in the map does not keep a
         * discarded list alive.
         */
        private final WeakReference<RecyclerView> list;
        private OnExposeListener listener;
        /** Set by attach and onResume: the rows shown next are reported once. */
        private boolean pending;

        Tracker(RecyclerView recyclerView) {
            list = new WeakReference<>(recyclerView);
            // Routes both idle scrolls and layout passes into check().
            recyclerView.addOnScrollListener(this);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void attach(OnExposeListener listener) {
            // Swaps in the new listener and re-arms, so the next rows shown are reported to it.
            this.listener = listener;
            onResume();
        }

        @Override
        public void onResume() {
            pending = true;
            RecyclerView recyclerView = list.get();
            if (recyclerView != null) {
                // Posted so the check runs after the current layout pass. A list that is already
                // laid out, with no new pass coming, still gets reported by this posted call.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onGlobalLayout();
                    }
                });
            }
        }

        @Override
        public void onGlobalLayout() {
            // pending stays set while check() finds nothing (no listener, no rows, no wholly
            // visible row), so a later layout retries. Once a report is made, further layouts are
            // ignored until the tracker is re-armed.
            if (pending && check()) {
                pending = false;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Only the idle state counts, so rows that pass by during a drag or fling are not
            // reported. Each idle reports all wholly visible rows again, even if they have not
            // changed.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                check();
            }
        }

        /** Reports the rows wholly on screen; true when there were some. */
        boolean check() {
            RecyclerView recyclerView = list.get();
            if (listener == null || recyclerView == null) {
                return false;
            }
            List<Integer> positions = new ArrayList<>();
            List<View> views = new ArrayList<>();
            Rect rect = new Rect();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                // NO_POSITION skips children that have no adapter position, such as rows being
                // removed.
                int position = recyclerView.getChildAdapterPosition(child);
                // getLocalVisibleRect fills in the child's visible part, and equal width and
                // height mean the child is wholly shown. For example, a 300px-tall row with 120px
                // scrolled off gives a rect height of 180 and is left out.
                if (position != RecyclerView.NO_POSITION && child.getLocalVisibleRect(rect)
                        && rect.height() == child.getHeight() && rect.width() == child.getWidth()) {
                    positions.add(position);
                    views.add(child);
                }
            }
            if (!positions.isEmpty()) {
                // positions and views are index-aligned, in child order.
                listener.onExpose(positions, views);
                return true;
            }
            return false;
        }
    }
}
