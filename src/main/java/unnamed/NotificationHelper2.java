/*
 * Posts, updates and cancels one app-update notification whose id comes from getConfig(), so each
 * post replaces whatever that id showed before. createBuilder sets the shared icon, texts and
 * timestamp with an ongoing, non-auto-cancel default that the show methods override as needed. On
 * Android 8.0 and later createChannel registers the configured channel or a default one, and
 * getChannelId returns the matching id so builder and channel agree.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.service.DownloadService;

import java.io.File;

public final class NotificationHelper2 {

    /**
     * The channel is created before posting so the notification has one on 8.0+; the default sound
     * is added.
     */
    public static void showNotification(Context context, int icon, String title, String desc) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager);
        }
        NotificationCompat.Builder builder = createBuilder(context, icon, title, desc)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(getConfig().getNotificationId(), builder.build());
    }

    public static void showProgressNotification(Context context, int icon, String title, String desc, int max, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A max of -1 makes the bar indeterminate; e.g. max 100 and progress 40 shows 40 of 100.
        // No channel is created here, unlike in showNotification.
        NotificationCompat.Builder builder = createBuilder(context, icon, title, desc)
                .setProgress(max, progress, max == -1);
        manager.notify(getConfig().getNotificationId(), builder.build());
    }

    /**
     * Reports whether the user allows this app's notifications at all.
     */
    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    public static void showInstallNotification(Context context, int icon, String title, String desc, String authority, File target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The current notification is removed before the install one is posted.
        manager.cancel(getConfig().getNotificationId());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个content类型的Uri
            data = FileProvider.getUriForFile(context, authority, target);
            // The installer that opens the intent needs this grant to read the content Uri;
            // authority must match a FileProvider declared for the app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(target);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        // FLAG_CANCEL_CURRENT drops an earlier PendingIntent with request code 0 so the new file
        // Uri is the one delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = createBuilder(context, icon, title, desc)
                .setContentIntent(pendingIntent)
                .build();
        // Set after build, this overrides the builder's setAutoCancel(false), so tapping the
        // notification dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                manager.notify(getConfig().getNotificationId(), notification);
    }

    public static void showDoneNotification(Context context, int icon, String title, String desc) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager);
        }

        Intent intent = new Intent(context, DownloadService.class);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the service and replaces its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Later setters win over createBuilder's defaults, making this notification dismissible
        // and removed on tap.
        NotificationCompat.Builder builder = createBuilder(context, icon, title, desc)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(getConfig().getNotificationId(), builder.build());
    }

    public static NotificationCompat.Builder createBuilder(Context context, int icon, String title, String desc) {
                // The platform uses channel ids only from 8.0, so getChannelId, which needs that
                // API level, is called only there.
                String channelId = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelId = getChannelId();
                }
                return new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(icon)
                        .setContentTitle(title)
                        .setWhen(System.currentTimeMillis())
                        .setContentText(desc)
                        .setAutoCancel(false)
                        .setOngoing(true);
    }

    @NonNull
    public static UpdateDialogConfig getConfig() {
        // Without an AppConfig instance a fresh UpdateDialogConfig supplies the id and channel, so
        // callers always get a non-null config.
        if (AppConfig.getInstance() == null) {
            return new UpdateDialogConfig();
        }
        return AppConfig.getInstance().getNotificationConfig();
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes whatever notification currently holds the shared id.
        manager.cancel(getConfig().getNotificationId());
    }

    /**
     * 创建渠道
     *
     * @param manager NotificationManager
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(NotificationManager manager) {
        // A configured channel is used as given; otherwise a low-importance default with lights
        // and badge is registered. Registering an id that already exists keeps the user's settings
        // for it.
        NotificationChannel channel = getConfig().getChannel();
        if (channel == null) {
            channel = new NotificationChannel("appUpdate",
                                              "AppUpdate",
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true);
        }
        manager.createNotificationChannel(channel);
    }

    /**
     * 获取渠道ID
     *
     * @return id
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getChannelId() {
        NotificationChannel channel = getConfig().getChannel();
        if (channel == null) {
            return "appUpdate";
        }

        String channelId = channel.getId();
        // Falls back to the same default id that createChannel registers, keeping builder and
        // channel in step.
        if (TextUtils.isEmpty(channelId)) {
            return "appUpdate";
        }
        return channelId;
    }
}
