/*
 * Starts the download library's DownloadService. When a start command arrives, it marks itself as
 * started and runs the base class's onStarted hook.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.socialbase.downloader.downloader.DownloadService;

public class DownloadServiceStarter extends BaseService {
    public static final String TAG = "v10";

    @Override
    public void startDownloadService(Context context, ServiceConnection conn) {
        // Any Throwable from startService is printed and swallowed, so the caller gets no sign
        // that the start failed.
        try {
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "onStartCommand");
        }
        // started is set before onStarted runs, so the hook already sees the service as started.
        started = true;
        onStarted();

    }
}
