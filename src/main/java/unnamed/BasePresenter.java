/*
 * Keeps the page index and page count for one RecyclerView. Subclasses supply the Presenter and
 * what happens on resume.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Walks a RecyclerView host through its pages: position is the page shown, pages how many the
 * host's adapter holds.
 */
public abstract class BasePresenter {
    public final RecyclerView host;
    public Presenter presenter;
    public int position;
    public int pages;

    public BasePresenter(@NonNull RecyclerView host) {
        this.host = host;
    }

    public abstract void setPresenter(Presenter presenter);

    public abstract void onResume();

    /** Re-reads the page count from the host's adapter and shows the current page again. */
    public void reset() {
        RecyclerView.Adapter<?> adapter = host.getAdapter();
        // A host with no adapter counts as zero pages. A position past the new end falls back to
        // 0: for example, position 5 after the adapter shrinks to 3 items.
        pages = adapter == null ? 0 : adapter.getItemCount();
        if (position >= pages) {
            position = 0;
        }
        if (pages > 0) {
            host.scrollToPosition(position);
        }
    }

    /** The page step pages away from position, wrapping around; 0 when there are no pages. */
    public static int computePosition(int position, int pages, int step) {
        // The second modulo keeps negative steps in range. Position 0 with 5 pages and step -1
        // gives ((-1 % 5) + 5) % 5 = 4, where a single % would give -1.
        return pages > 0 ? ((position + step) % pages + pages) % pages : 0;
    }
}
