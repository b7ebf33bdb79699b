/*
 * Exposes one layout resource id from the app's R class as a constant.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

/**
 * The layout of NotificationHelper's custom notification.
 */
public final class LayoutIds {
    public static final int remote_notification = R.layout.remote_notification;
}
