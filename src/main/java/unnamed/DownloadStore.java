/*
 * Contract for the store behind downloads. It holds tasks, their chunk lists, segment info, byte
 * totals, status flags and listeners. Most per-task methods take an int parameter named
 * chunkDelayTime; getTaskResult and getTaskHandler take downloadId instead. The remaining methods
 * cover bulk actions (clearAll, stopAll, pauseAll), lookups by name, directory, mime type, tag,
 * URL plus directory, and file count, and registration of two kinds of listener. Only the contract
 * is declared here, so the behaviour of each call rests on the implementation.
 */
package unnamed;

import android.app.Notification;

import java.util.List;

/**
 * 下载存储接口
 */
public interface DownloadStore {

    void showNotification(int chunkDelayTime, Notification notification);


    void updateChunkRecord(int chunkDelayTime, int type, DownloadListener listener, ListenerType listenerType, boolean maxDelay);


    void updateSegment(int chunkDelayTime, int type, DownloadListener listener, ListenerType listenerType, boolean maxDelay);


    void saveChunkList(int chunkDelayTime, List<com.ss.android.socialbase.downloader.f.b> chunkRecords);



    List<com.ss.android.socialbase.downloader.f.b> getChunks(int chunkDelayTime);

    long getTotalBytes(int chunkDelayTime);

    void updateTotalBytes(int chunkDelayTime, int size, long incrementBytes);

    boolean isSupportRange(int chunkDelayTime);

    SegmentInfo getSegmentInfo(int chunkDelayTime);

    com.ss.android.socialbase.downloader.f.c getTask(int chunkDelayTime);

    void insertChunk(com.ss.android.socialbase.downloader.f.b chunkRecord);

    void saveChunks(int chunkDelayTime, List<com.ss.android.socialbase.downloader.f.b> chunkRecords);

    boolean isTaskExists(com.ss.android.socialbase.downloader.f.c taskRecord);


    void updateStatus(int chunkDelayTime, int type);


    void updateProgress(int chunkDelayTime, int size, int incrementBytes, int type);


    void updateChunkProgress(int chunkDelayTime, int size, int incrementBytes, long totalBytes);


    void deleteChunks(int chunkDelayTime);

    void setPaused(int chunkDelayTime, boolean isPaused);

    boolean isPaused(int chunkDelayTime);

    void removeTask(int chunkDelayTime);

    void clearAll();

    int getRetryCount(int chunkDelayTime);

    void markFailed(int chunkDelayTime);

    boolean isPending(int chunkDelayTime);

    boolean isFailed(int chunkDelayTime);

    void setNetworkFlags(boolean first, boolean second);

    boolean isDownloading();

    boolean hasActiveTasks();

    boolean isReady();

    void updateTask(com.ss.android.socialbase.downloader.f.c taskRecord);

    void cancelTask(int chunkDelayTime);

    void startTask(int chunkDelayTime);

    void pauseTask(int chunkDelayTime);

    void resumeTask(int chunkDelayTime);

    void saveSegmentInfo(int chunkDelayTime, SegmentInfo segmentInfo);

    void restartTask(int chunkDelayTime);

    void stopAll();

    void pauseAll();

    List<com.ss.android.socialbase.downloader.f.c> findTasksByName(String key);

    List<com.ss.android.socialbase.downloader.f.c> findTasksByDir(String destDirectory);

    List<com.ss.android.socialbase.downloader.f.c> findTasksByMime(String mimeType);

    List<com.ss.android.socialbase.downloader.f.c> findTasksByTag(String category);

    com.ss.android.socialbase.downloader.f.c findTaskByUrl(String url, String destDirectory);

    int countTasks(String destDirectory, String fileName);

    /**
     * Unlike the per-task methods, this one takes ids as strings in a list.
     */
    void removeTasks(List<String> ids);

    int getStatus(int chunkDelayTime);

    boolean hasTask(com.ss.android.socialbase.downloader.f.c taskRecord);

    boolean isCompleted(int isDelayedRetry);

    /**
     * DownloadTaskListener has a matching add and remove pair.
     */
    void addListener(DownloadTaskListener taskListener);

    void removeListener(DownloadTaskListener taskListener);

    /**
     * DownloadEventListener can only be registered through this interface; it declares no matching
     * removal.
     */
    void registerListener(DownloadEventListener eventListener);

    TaskResult getTaskResult(int downloadId);

    TaskHandler getTaskHandler(int downloadId);
}
