/*
 * Receives a download's events: start, progress out of a max, success with the file, failure or
 * cancellation.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);

    void onFailure(Exception e);

    void cancel();

    void onProgress(int progress, int max);

    void start();
}
