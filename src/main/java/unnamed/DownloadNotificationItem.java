/*
 * Holds the per-download state behind a notification: id, file name, byte counts, a numeric status
 * and a start time. Subclasses react in onStatusChanged. updateStatus calls it only when the
 * status actually changes, while setProgress calls it on every progress update. Built
 * notifications go to DownloadNotificationManager, keyed by the download id and the current
 * status.
 */
package unnamed;

import android.app.Notification;

import com.ss.android.socialbase.downloader.d.a;
import com.ss.android.socialbase.downloader.f.c;

public abstract class DownloadNotificationItem {

   public int downloadId;
   public long downloadedBytes;
   public long totalBytes;
   public String fileName;
   public int status=0;
   public long startTime;

   public DownloadNotificationItem(int downloadId, String fileName) {
      this.downloadId = downloadId;
      this.fileName = fileName;
   }

   /**
    * A null info leaves the id and file name as they were.
    */
   public void updateFromInfo(c info) {
      if(info != null) {
         this.downloadId = info.r0();
         this.fileName = info.t0();
      }

   }
   public long getDownloadedBytes() {
      return this.downloadedBytes;
   }
   public long getTotalBytes() {
      return this.totalBytes;
   }
   public String getFileName() {
      return this.fileName;
   }
   public int getStatus() {
      return this.status;
   }
   // Lazily records the time of the first call.
   public long getStartTime() {
      // Zero marks the time as unset, so setting the public field back to 0 makes the next call
      // record a new time.
      if(this.startTime == 0L) {
         this.startTime = System.currentTimeMillis();
      }

      return this.startTime;
   }
   public void setTotalBytes(long totalBytes) {
      this.totalBytes = totalBytes;
   }
   public int getDownloadId() {
      return this.downloadId;
   }
   public void setDownloadedBytes(long downloadedBytes) {
      this.downloadedBytes = downloadedBytes;
   }
   /**
    * Passing the current status again is a no-op, so calling updateStatus(3, ...) twice notifies
    * only once.
    */
   public void updateStatus(int status, a error, boolean force) {
      if(this.status != status) {
         this.status = status;
         this.onStatusChanged(error, force);
      }

   }

   public void setProgress(long downloadedBytes, long totalBytes) {
      this.downloadedBytes = downloadedBytes;
      this.totalBytes = totalBytes;
      // Unlike updateStatus, this forces status 4 and always notifies, with no error and force
      // false.
      this.status = 4;
      this.onStatusChanged(null, false);
   }

   public void showNotification(Notification notification) {
      // An id of 0 or a null notification is dropped without showing anything.
      if(this.downloadId!=0 && notification!=null) {
         DownloadNotificationManager.getInstance().showNotification(this.downloadId, this.status, notification);
      }
   }

   public abstract void onStatusChanged(a error, boolean force);
}
