/*
 * Combines three checks: the view and all its ancestors are shown, some part of it is visible
 * inside its parents, and its rectangle in window coordinates overlaps a rectangle the size of the
 * display.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/** Tells whether a view is on screen at the moment (used to report which sections were seen). */
public class VisibilityUtils {

    public static boolean isVisible(Activity activity, View view) {
        if (activity == null || view == null || !view.isShown()) {
            return false;
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect screen = new Rect(0, 0, size.x, size.y);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates are compared with the display size. For example, a 100 px tall view
        // at y 1900 on a 1920 px display still overlaps, because its rectangle runs from 1900 to
        // 2000.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return view.getLocalVisibleRect(new Rect()) && Rect.intersects(screen, rect);
    }
}
