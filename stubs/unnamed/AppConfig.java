/*
 * Keeps one shared, chainable update configuration, and every getInstance call with a non-null
 * context replaces the stored context. download() and getApkFile() use that context, and
 * getApkFile() also uses apkName, so both must be set first. The callback from
 * getDownloadCallback() changes the dialog only while it is showing, and it always forwards each
 * step to the configured download listener when one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.azhon.appupdate.service.DownloadService;

import java.io.File;

/**
 * Stand-in for the AppUpdate library's download manager (renamed), which no registry serves.
 * download() shows the update dialog (version, details, 升级, and 取消 unless the update is forced;
 * a forced one cannot be dismissed). 取消 closes it and tells the button listener; 升级 starts the
 * download service, which fetches the APK link into the app's storage under the APK name and
 * reports through getDownloadCallback() on the main thread: the dialog shows the progress, and the
 * app's DownloadCallback gets every step.
 */
public class AppConfig {
    public static AppConfig instance;
    public Context context;
    public String apkName;
    public String apkUrl;
    public int icon;
    public boolean addTimestamp;
    public String versionName;
    public String packageName;
    public String description;
    public UpdateDialogConfig config = new UpdateDialogConfig();
    public final Settings settings = new Settings();
    public AlertDialog dialog;

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    public static AppConfig getInstance() {
        return getInstance(null);
    }

    public AppConfig setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public AppConfig setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public AppConfig setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public AppConfig setAddTimestamp(boolean addTimestamp) {
        this.addTimestamp = addTimestamp;
        return this;
    }

    public AppConfig setConfig(UpdateDialogConfig config) {
        this.config = config;
        return this;
    }

    public AppConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public AppConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppConfig setDescription(String description) {
        this.description = description;
        return this;
    }

    public UpdateDialogConfig getNotificationConfig() {
        return config;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Where the service stores the APK: the app's files, under the APK name.
     */
    public File getApkFile() {
        return new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), apkName);
    }

    /**
     * The authority of the FileProvider that hands the APK to the installer.
     */
    public String getAuthority() {
        return context.getPackageName() + ".fileProvider";
    }

    public void download() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (versionName == null ? "" : versionName))
                .setMessage(description)
                .setCancelable(!config.forcedUpdate)
                .setPositiveButton("升级", null);
        if (!config.forcedUpdate) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (config.buttonClickListener != null) {
                        config.buttonClickListener.onButtonClick(UpdateButtonListener.CANCEL);
                    }
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        // 升级 keeps the dialog open, so it can show the progress.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (config.buttonClickListener != null) {
                    config.buttonClickListener.onButtonClick(UpdateButtonListener.UPGRADE);
                }
                context.startService(new Intent(context, DownloadService.class));
            }
        });
    }

    /**
     * The listener the download service reports to (on the main thread).
     */
    public DownloadCallback getDownloadCallback() {
        return new DownloadCallback() {
            @Override
            public void start() {
                if (config.downloadListener != null) {
                    config.downloadListener.start();
                }
            }

            @Override
            public void onProgress(int progress, int max) {
                if (dialog != null && dialog.isShowing() && max > 0) {
                    dialog.setMessage("正在下载 " + (progress * 100L / max) + "%");
                }
                if (config.downloadListener != null) {
                    config.downloadListener.onProgress(progress, max);
                }
            }

            @Override
            public void onSuccess(File file) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (config.downloadListener != null) {
                    config.downloadListener.onSuccess(file);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.setMessage(description);
                    Button upgrade = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    upgrade.setEnabled(true);
                }
                if (config.downloadListener != null) {
                    config.downloadListener.onFailure(e);
                }
            }

            @Override
            public void cancel() {
                if (config.downloadListener != null) {
                    config.downloadListener.cancel();
                }
            }
        };
    }

    public static class Settings {
        public boolean logEnabled;

        public boolean isLogEnabled() {
            return logEnabled;
        }
    }
}
