package unnamed;

import android.app.NotificationChannel;

/**
 * Stand-in for the AppUpdate library's update configuration (renamed): the dialog's options, the
 * download listener, the button listener, and the id and channel of the download's notifications.
 * Options with no step in this flow (wifi only, theme colour, image, show once, repeat) are kept as
 * values.
 */
public class UpdateDialogConfig {
    public boolean wifiOnly;
    public boolean openAfterInstall;
    public int themeColor;
    public int dialogImage = -1;
    public boolean showOnce;
    public boolean repeatShow;
    public boolean forcedUpdate;
    public DownloadCallback downloadListener;
    public UpdateButtonListener buttonClickListener;
    public int notificationId = 1011;
    public NotificationChannel channel;

    public UpdateDialogConfig setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public UpdateDialogConfig setOpenAfterInstall(boolean openAfterInstall) {
        this.openAfterInstall = openAfterInstall;
        return this;
    }

    public UpdateDialogConfig setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public UpdateDialogConfig setDialogImage(int dialogImage) {
        this.dialogImage = dialogImage;
        return this;
    }

    public UpdateDialogConfig setShowOnce(boolean showOnce) {
        this.showOnce = showOnce;
        return this;
    }

    public UpdateDialogConfig setRepeatShow(boolean repeatShow) {
        this.repeatShow = repeatShow;
        return this;
    }

    public UpdateDialogConfig setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
        return this;
    }

    public UpdateDialogConfig setDownloadListener(DownloadCallback downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public UpdateDialogConfig setButtonClickListener(UpdateButtonListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public NotificationChannel getChannel() {
        return channel;
    }
}
