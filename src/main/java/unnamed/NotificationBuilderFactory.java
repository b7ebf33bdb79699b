/*
 * Returns a compat builder bound to the "push" channel, and first makes sure that channel exists
 * on releases that have channels.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Makes the builder of a push notification on the "push" channel (created on API 26 and above).
 */
public final class NotificationBuilderFactory {
    static final String CHANNEL_ID = "push";

    public static NotificationCompat.Builder create(Context context, NotificationManager manager) {
        // NotificationChannel only exists from API 26; older releases ignore the channel id given
        // to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
