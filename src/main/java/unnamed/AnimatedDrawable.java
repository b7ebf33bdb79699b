/*
 * Abstract Drawable subclass that only adds a public list of DrawableListener, empty at first;
 * subclasses and callers add to it directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawable that redraws itself over time and tells its listeners of its events (through
 * DrawableInvalidateHandler).
 */
public abstract class AnimatedDrawable extends Drawable {
    public final List<DrawableListener> listeners = new ArrayList<>();
}
