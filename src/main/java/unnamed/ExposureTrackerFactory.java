package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the exposure tracker of a list: once the list has laid out its first rows after attach,
 * when scrolling stops, and on onResume, it tells the OnExposeListener which items are wholly
 * visible and were not reported before.
 */
public class ExposureTrackerFactory {

    public static PageLifecycle create(final RecyclerView recyclerView) {
        final Tracker tracker = new Tracker(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tracker.check();
                }
            }
        });
        return tracker;
    }

    private static class Tracker implements PageLifecycle {
        private final RecyclerView recyclerView;
        private final Set<Integer> reported = new HashSet<>();
        private OnExposeListener listener;

        Tracker(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void attach(OnExposeListener listener) {
            this.listener = listener;
            final ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (check()) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            onResume();
        }

        @Override
        public void onResume() {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    check();
                }
            });
        }

        /** Reports the newly visible rows; true when there were some. */
        boolean check() {
            if (listener == null) {
                return false;
            }
            List<Integer> positions = new ArrayList<>();
            List<View> views = new ArrayList<>();
            Rect rect = new Rect();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || reported.contains(position)) {
                    continue;
                }
                if (child.getLocalVisibleRect(rect) && rect.height() == child.getHeight() && rect.width() == child.getWidth()) {
                    reported.add(position);
                    positions.add(position);
                    views.add(child);
                }
            }
            if (!positions.isEmpty()) {
                listener.onExpose(positions, views);
                return true;
            }
            return false;
        }
    }
}
