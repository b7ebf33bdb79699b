/*
 * Callback contract for download notifications: task changes, progress and errors arrive as calls,
 * isReady and isAllowed answer queries, and openFile takes a context and a title.
 */
package unnamed;

import android.content.Context;

/**
 * 下载通知管理接口 - 抽象化通知管理
 */
public interface DownloadNotifier {

    void onTaskChanged(com.ss.android.socialbase.downloader.f.c info);

    void onProgress(int downloadId, int status, String group, int chunks, long contentLength);

    void onError(int status, int downloadId, String group, String contentLength, String chunks);

    boolean isReady();

    void openFile(Context context, String title);

    boolean isAllowed(int i, boolean isCreateFileDirs);

}
