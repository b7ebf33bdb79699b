package unnamed;

import com.billy.android.swipe.SmartSwipeWrapper;

/**
 * Stand-in for SmartSwipe's swipe listener (renamed): the page was swiped fully open in a direction.
 */
public interface SwipeListener {
    void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeSettings settings, int direction);
}
