/*
 * Ties a shown overlay to its parent and its builder. remove detaches the overlay once and then
 * tells the builder's listener, if there is one.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * A guide on screen: its overlay view inside the activity's content, removed by a tap or remove().
 */
public class Selection {

    public final GuideBuilder builder;
    public final ViewGroup parent;
    public final GuideOverlay overlay;

    public Selection(GuideBuilder builder, ViewGroup parent, GuideOverlay overlay) {
        this.builder = builder;
        this.parent = parent;
        this.overlay = overlay;
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void remove() {
        // Guards against a second removal, so onDeselected fires at most once per showing.
        if (!isShowing()) return;
        parent.removeView(overlay);
        if (builder.listener != null) {
            builder.listener.onDeselected(this);
        }
    }
}
