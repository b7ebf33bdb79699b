package unnamed;

import android.app.Activity;

/**
 * Stand-in for SmartSwipe's sliding-back consumer of an activity (renamed): the swipe settings plus
 * how the page moves (moveFactor) and the scrim and shadow colours and size drawn beside it.
 */
public class SwipeConfig extends SwipeSettings {
    public final Activity activity;
    /**
     * Only stored: nothing here draws the scrim or shadow that SmartSwipe's sliding consumer
     * paints.
     */
    public int scrimColor;
    public int shadowColor;
    public int shadowSize;

    public SwipeConfig(Activity activity) {
        this.activity = activity;
    }

    public SwipeConfig setMoveFactor(float moveFactor) {
        this.moveFactor = moveFactor;
        return this;
    }

    public SwipeConfig setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        return this;
    }

    public SwipeConfig setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public SwipeConfig setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        return this;
    }
}
