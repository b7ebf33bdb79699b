/*
 * Computes the highlight geometry from the view's current size and window position on every call.
 * The values therefore follow layout changes, and they are zero-sized before the view has been
 * measured.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

/**
 * The highlight of one view: its bounds on the overlay (grown by padding) and its shape.
 */
public class AnimationItemImpl implements AnimationItem {

    public final View view;
    public final Type type;
    public final int round;
    public final int padding;
    public AnimationConfig config;

    public AnimationItemImpl(View view, Type type, int round, int padding) {
        this.view = view;
        this.type = type;
        this.round = round;
        this.padding = padding;
    }

    public void setConfig(AnimationConfig config) {
        this.config = config;
    }

    @Override
    public AnimationConfig getConfig() {
        return config;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public float getRadius() {
        if (view == null) return 0;
        // Half the larger side plus padding: a 200x80 view with padding 10 gives a radius of 110.
        return Math.max(view.getWidth(), view.getHeight()) / 2f + padding;
    }

    @Override
    public RectF getAnchorRect(View parent) {
        RectF rect = new RectF();
        // A null view yields an empty rect at 0,0.
        if (view == null) return rect;
        int[] at = new int[2];
        int[] parentAt = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(parentAt);
        // Subtracting the parent's window position makes the rect relative to the parent; for
        // example, a 200x80 view at (300, 500), a parent at (0, 100) and padding 10 give left 290,
        // top 390, right 510, bottom 490.
        rect.left = at[0] - parentAt[0] - padding;
        rect.top = at[1] - parentAt[1] - padding;
        rect.right = rect.left + view.getWidth() + padding * 2;
        rect.bottom = rect.top + view.getHeight() + padding * 2;
        return rect;
    }
}
