/*
 * Describes one highlight: its shape type, a radius and its config, plus a rectangle computed
 * against a parent view passed in by the caller. The same parent must be passed to every call so
 * that all highlights share one coordinate space.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

/**
 * A highlighted view of a guide page: where it is on the overlay, its cut-out shape and the
 * positioned guide view that goes with it (AnimationConfig).
 */
public interface AnimationItem {

    enum Type {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    /** The bounds of the highlighted view, relative to the overlay parent. */
    RectF getAnchorRect(View parent);

    Type getType();

    float getRadius();

    AnimationConfig getConfig();
}
