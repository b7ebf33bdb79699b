/*
 * Holds one download task's info, URL and callback, plus two handles that can each be cancelled: a
 * running Cancelable and the Future from its submission.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class CancellableTask {
    public volatile AtomicBoolean cancelled = new AtomicBoolean();
    /** 下载任务信息 **/
    public final DownloadTaskInfo taskInfo;
    /** 任务下载链接 **/
    public final String url;
    /** 任务回调监听器 **/
    public TaskCallback listener;

    /** 正在执行的任务，用来取消 **/
    public volatile Cancelable task = null;
    /** 提交任务返回的Future，用来取消任务 **/
    public volatile Future future = null;

    public CancellableTask(DownloadTaskInfo taskInfo, TaskCallback listener) {
        this.taskInfo = taskInfo;
        this.url = taskInfo.url;
        this.listener = listener;
    }

    public void cancelFuture() {
        // The volatile field is copied to a local, so the null check and the cancel use the same
        // reference even if another thread changes the field.
        Future future = this.future;
        if (future == null) {
            return;
        }
        // Passing true interrupts the thread if the task is running.
        future.cancel(true);
        this.future = null;
    }

    public void cancelTask() {
        if (task == null) {
            return;
        }
        task.cancel();
        task = null;
    }
}
