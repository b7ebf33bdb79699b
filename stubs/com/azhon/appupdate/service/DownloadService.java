/*
 * Stand-in for the AppUpdate (azhon) download service, which no registry serves. On start it
 * fetches the APK link of the app's AppConfig into AppConfig.getApkFile() on a worker thread,
 * reports start, progress (at each new percent) and the result to AppConfig's DownloadCallback on
 * the main thread, keeps the download notification current, and stops itself when done.
 */
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.AppConfig;
import unnamed.DownloadCallback;
import unnamed.NotificationHelper2;

public class DownloadService extends Service {

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (downloading) {
            return START_NOT_STICKY;
        }
        downloading = true;
        final AppConfig config = AppConfig.getInstance();
        final DownloadCallback callback = config.getDownloadCallback();
        NotificationHelper2.showNotification(this, config.icon, "正在下载", config.apkName);
        callback.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = fetch(config, callback);
                    done(config, callback, file, null);
                } catch (IOException e) {
                    done(config, callback, null, e);
                }
            }
        }, "apk-download").start();
        return START_NOT_STICKY;
    }

    private File fetch(final AppConfig config, final DownloadCallback callback) throws IOException {
        File file = config.getApkFile();
        Request request = new Request.Builder().url(config.apkUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + config.apkUrl);
            }
            final int max = (int) body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                int total = 0;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    int percent = max > 0 ? (int) (total * 100L / max) : -1;
                    if (percent != lastPercent || max <= 0) {
                        lastPercent = percent;
                        final int progress = total;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                NotificationHelper2.showProgressNotification(DownloadService.this, config.icon, "正在下载", config.apkName, max, progress);
                                callback.onProgress(progress, max);
                            }
                        });
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    private void done(final AppConfig config, final DownloadCallback callback, final File file, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    NotificationHelper2.showInstallNotification(DownloadService.this, config.icon, "下载完成", "点击进行安装", config.getAuthority(), file);
                    callback.onSuccess(file);
                } else {
                    NotificationHelper2.showDoneNotification(DownloadService.this, config.icon, "下载出错", "点击重新下载");
                    callback.onFailure(error);
                }
                downloading = false;
                stopSelf();
            }
        });
    }
}
