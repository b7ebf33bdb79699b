/*
 * Wraps two View calls with fallbacks for older API levels: posting an invalidate, and asking
 * whether an AbsListView can scroll.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public class ViewCompat {

    public static void postInvalidateCompat(View view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 16 and later redraw on the next animation frame; earlier levels just post an
        // invalidate.
        if (sdkVersion >= 16) {
            view.postInvalidateOnAnimation();
        } else {
            view.postInvalidate();
        }
    }

    public static boolean canScrollListCompat(AbsListView absListView, int direction) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) {
            return absListView.canScrollList(direction);
        } else {
            // Before API 19 the answer is worked out from the visible children, and with no
            // children it is false. For example, first visible position 5, 4 children and 10 items
            // gives 9 < 10, so the list can scroll down.
            int childCount = absListView.getChildCount();
            if (childCount == 0) {
                return false;
            } else {
                int listTop = absListView.getFirstVisiblePosition();

                if (direction > 0) {
                    int lastChildBottom = absListView.getChildAt(childCount - 1).getBottom();
                    int listBottom = absListView.getHeight() - absListView.getListPaddingBottom();
                    return listTop + childCount < absListView.getCount() || lastChildBottom > listBottom;
                } else {
                    // Upward scrolling is possible when items sit above the first visible one or
                    // the first child starts above the top padding.
                    int firstChildTop = absListView.getChildAt(0).getTop();
                    return listTop > 0 || firstChildTop < absListView.getListPaddingTop();
                }
            }
        }
    }

}
