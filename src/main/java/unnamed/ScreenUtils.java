/*
 * Reads the navigation bar height from the platform's own resources.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Screen measures the reader lays its bottom bar out by.
 */
public class ScreenUtils {

    /** The height of the system navigation bar in pixels, 0 when the platform has none. */
    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        // Looked up by name in the framework package; getIdentifier gives 0 when no such resource
        // exists.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
