/*
 * Keeps download data in an in-memory TaskStore and mirrors changes into persistent storage.
 * Persistent writes go to the DownloadStore from RemoteServiceLocator when
 * DownloadSettings.isRemoteEnabled() is true and a service is returned, and to dbStore otherwise;
 * saveSegments differs, writing only to dbStore and only when batching is enabled. Reads that
 * return a c value push it back out through syncTask or syncTaskIfNeeded. Construction runs
 * startSync, which fills taskStore from dbStore; its callback sets synced and posts message 1 on
 * the main-looper handler, whose callback runs notifyPendingTasks on the HttpClientProvider
 * executor.
 */
package unnamed;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.f.b;
import com.ss.android.socialbase.downloader.f.c;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements DownloadHandler
{

	/**
	 * Only message 1 is handled; the work is moved off the main looper onto the executor, and
	 * exceptions are printed so they do not propagate out of the task.
	 */
	public MessageHandler.MessageCallback handlerCallback = new MessageHandler.MessageCallback()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					HttpClientProvider.getExecutor().execute(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								notifyPendingTasks();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					});
					break;
			}
		}
	};
	/**
	 * Assigned in the constructor; all field initializers, including dbStore further down, run
	 * before the constructor body, so startSync sees every field set.
	 */
	public MessageHandler handler = null;
	public final TaskStore taskStore = new TaskStore();
	/**
	 * volatile so the write from the sync callback is visible to readers on other threads, such as
	 * the executor running notifyPendingTasks.
	 */
	public volatile boolean synced = false;

	public DownloadManager()
	{
		handler = new MessageHandler(Looper.getMainLooper(), handlerCallback);
		startSync();
	}

	@Override
	public boolean isSynced() {
		return synced;
	}

	@Override
	public List<c> getTasksByGroup(String group) {
		return taskStore.getTasksByGroup(group);
	}

	@Override
	public c getTaskById(int id) {
		return taskStore.getTaskById(id);
	}

	@Override
	public List<c> findTasksByName(String name) {
		return taskStore.findTasksByName(name);
	}

	@Override
	public List<b> getSegments(int taskId) {
		return taskStore.getSegments(taskId);
	}

	/**
	 * After taskStore changes, syncSegments with null reloads this id's segments from taskStore
	 * and persists them together with the task.
	 */
	@Override
	public c removeTaskAt(int taskId, long key) {
		c task = taskStore.removeTaskAt(taskId, key);
		syncSegments(taskId, null);
		return task;
	}

	@Override
	public void removeTask(int taskId) {
		taskStore.removeTask(taskId);
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.removeTask(taskId);
			} else {
				dbStore.removeTask(taskId);
			}
		} else {
			dbStore.removeTask(taskId);
		}
	}

	@Override
	public boolean deleteTask(int taskId) {
		// Persistent storage is changed before taskStore here; the return value comes from
		// taskStore only.
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.isFailed(taskId);
			} else {
				dbStore.deleteTask(taskId);
			}
		} else {
			dbStore.deleteTask(taskId);
		}
		return taskStore.deleteTask(taskId);
	}

	@Override
	public c deleteTaskByKey(int taskId, long key) {
		c task = taskStore.deleteTaskByKey(taskId, key);
		syncSegments(taskId, null);
		return task;
	}

	@Override
	public boolean deleteTaskRecord(int taskId) {
		// Only SQLiteException is caught, so a database failure still lets the in-memory record be
		// deleted and its result returned.
		try {
			if (DownloadSettings.isRemoteEnabled()) {
				DownloadStore service = RemoteServiceLocator.getService(true);
				if (service != null) {
					service.isCompleted(taskId);
				} else {
					dbStore.deleteTaskRecord(taskId);
				}
			} else {
				dbStore.deleteTaskRecord(taskId);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return taskStore.deleteTaskRecord(taskId);
	}

	@Override
	public void clearAll() {
		// A SQLiteException while clearing memory is printed and the persistent clear below still
		// runs.
		try {
			taskStore.clearAll();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.clearAll();
			} else {
				dbStore.clearAll();
			}
		} else {
			dbStore.clearAll();
		}
	}

	@Override
	public void updateTaskProgress(int taskId, int status, long amount) {
		taskStore.updateTaskProgress(taskId, status, amount);
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.updateTotalBytes(taskId, status, amount);
			} else {
				dbStore.updateTotalBytes(taskId, status, amount);
			}
		} else {
			dbStore.updateTotalBytes(taskId, status, amount);
		}
	}

	@Override
	public c takeTask(int taskId, long timeout) {
		c task = taskStore.takeTask(taskId, timeout);
		syncSegments(taskId, null);
		return task;
	}

	@Override
	public void saveSegmentAndSync(b chunk) {

		// Unlike saveSegment, this also stores the chunk in taskStore before persisting it.
		taskStore.saveSegment(chunk);
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.insertChunk(chunk);
			} else {
				dbStore.insertSegment(chunk);
			}
		} else {
			dbStore.insertSegment(chunk);
		}
	}

	public DbStore getDbStore() {
		return dbStore;
	}

	/**
	 * With remote storage enabled the flag decides whether anything is written; with it disabled
	 * the flag is ignored and dbStore is updated. Example: getTaskByIdAndTime passes false, so
	 * with remote on its result is not persisted, and with remote off it goes to dbStore.
	 */
	public final void syncTaskIfNeeded(c task, boolean shouldSyncChunks) {
		if (task == null) {
			return;
		}
		if (DownloadSettings.isRemoteEnabled()) {
			if (shouldSyncChunks) {
				DownloadStore service = RemoteServiceLocator.getService(true);
				if (service != null) {
					service.hasTask(task);
				} else {
					dbStore.updateTask(task);
				}
			}
		} else {
			dbStore.updateTask(task);
		}
	}

	public final void syncTask(c task) {
		syncTaskIfNeeded(task, true);
	}

	@Override
	public c getTaskByKey(int taskId) {
		c task = taskStore.loadTaskById(taskId);
		syncTaskIfNeeded(task, true);
		return task;
	}

	@Override
	public c loadTaskByIndex(int index) {
		c task = taskStore.loadTaskByIndex(index);
		syncTaskIfNeeded(task, true);
		return task;
	}

	@Override
	public c getTaskForId(int taskId) {
		c task = taskStore.getTaskForId(taskId);
		syncTask(task);
		return task;
	}

	@Override
	public c refreshTask(int taskId) {
		c task = taskStore.refreshTask(taskId);
		syncTask(task);
		return task;
	}

	public final DbStore dbStore = new DbStore();

	@Override
	public c getTaskByIds(int id, int status) {
		c task = taskStore.getTaskByIds(id, status);
		syncTask(task);
		return task;
	}

	/**
	 * Logs SYNC_START, then gives taskStore's array and list to dbStore.loadAll to fill; synced is
	 * set by onSyncComplete, and until then notifyPendingTasks returns early.
	 */
	public void startSync() {
		HttpClientProvider.logEvent(SyncEvent.SYNC_START);
		dbStore.loadAll(taskStore.getTaskArray(), taskStore.getTaskList(),
						new SyncCallback() {
							@Override
							public void onSyncComplete() {
								setSynced(DownloadManager.this, true);
								scheduleRetry();
								HttpClientProvider.logEvent(SyncEvent.SYNC_SUCCESS);
							}
						});
	}

	/**
	 * Posts one delayed message 1: 1000 ms on API 23 and up, 5000 ms below.
	 */
	public void scheduleRetry() {
		if (Build.VERSION.SDK_INT >= 23) {
			Message msg = handler.obtainMessage(1);
			handler.sendMessageDelayed(msg, 1000L);
		} else {
			Message m = handler.obtainMessage(1);
			handler.sendMessageDelayed(m, 5000L);
		}
	}

	/**
	 * Returns the value it stored, e.g. true from the sync callback.
	 */
	public static boolean setSynced(DownloadManager manager, boolean synced) {
		manager.synced = synced;
		return synced;
	}

	@Override
	public void syncSegments(int taskId, List<b> segments) {
		// addTask writes the task back to taskStore and persistence before its segments; a missing
		// id gives null, which addTask rejects with false. A null list means the segments now held
		// in taskStore are saved. Every exception is printed and swallowed, so callers such as
		// takeTask still return their result.
		try {
			addTask(taskStore.getTaskById(taskId));
			if (segments == null) {
				segments = taskStore.getSegments(taskId);
			}
			if (DownloadSettings.isRemoteEnabled()) {
				DownloadStore service = RemoteServiceLocator.getService(true);
				if (service != null) {
					service.saveChunks(taskId, segments);
				} else {
					dbStore.saveSegments(taskId, segments);
				}
			} else {
				dbStore.saveSegments(taskId, segments);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Proceeds only when synced is set, a filter exists, it reports at least one name and the task
	 * array is present.
	 */
	public void notifyPendingTasks() {
		if (!synced) {
			return;
		}
		TaskFilter selector = HttpClientProvider.getTaskFilter();
		if (selector == null) {
			return;
		}
		List activeTasks = selector.getNames();
		if (activeTasks == null || activeTasks.isEmpty()) {
			return;
		}
		SparseArray taskStore = this.taskStore.getTaskArray();
		if (taskStore == null) {

			return;
		}

		List pendingTasks = new ArrayList();
		// The SparseArray's monitor is held only while the matching list is built; filterTasks
		// runs after the lock is released.
		synchronized (taskStore) {
			for (int i = 0; i < taskStore.size(); i++) {
				int key = taskStore.keyAt(i);
				// Key 0 is skipped; an entry is kept when it is non-null, its z() is among the
				// names and its H0() is not -2.
				if (key != 0) {
					c task = (c) taskStore.get(key);
					if ((task != null) && (activeTasks.contains(task.z())) &&
							(task.H0() != -2)) {
						pendingTasks.add(task);
					}
				}
			}
		}
		// The filter is called only when at least one entry matched.
		if (!pendingTasks.isEmpty()) {
			selector.filterTasks(pendingTasks);
		}
	}

	@Override
	public void updateSegmentOffset(int taskId, int index, int offset, long totalBytes) {
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.updateChunkProgress(taskId, index, offset, totalBytes);
			} else {
				dbStore.updateChunkProgress(taskId, index, offset, totalBytes);
			}
		} else {
			dbStore.updateChunkProgress(taskId, index, offset, totalBytes);
		}
	}

	@Override
	public boolean addTask(c task) {
		// Null is rejected with false; otherwise the taskStore result is returned after the task
		// is also persisted.
		if (task == null) {
			return false;
		}
		boolean result = taskStore.updateTask(task);
		syncTask(task);
		return result;
	}

	@Override
	public void updateTask(c task) {
		// Changes only taskStore; unlike addTask nothing is persisted here.
		if (task == null) {
			return;
		}
		taskStore.updateTask(task);
	}

	@Override
	public c createTask(int id, long parentId, String name, String path) {
		c task = taskStore.createTask(id, parentId, name, path);
		syncTask(task);
		return task;
	}

	@Override
	public c getTaskByIdAndTime(int supreKey, long timeKey) {
		c task = taskStore.getTaskByIdAndTime(supreKey, timeKey);
		syncTaskIfNeeded(task, false);
		return task;
	}

	@Override
	public void saveSegment(b chunk) {
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.insertChunk(chunk);
			} else {
				dbStore.insertSegment(chunk);
			}
		} else {
			dbStore.insertSegment(chunk);
		}
	}

	@Override
	public void saveSegments(int taskId, List<b> segments) {
		// A null or empty list is ignored; the remote store is never used by this method.
		if ((segments == null) || (segments.size() == 0)) {
			return;
		}
		taskStore.saveSegments(taskId, segments);

		if (DownloadSettings.isBatchEnabled()) {
			dbStore.saveSegments(taskId, segments);
		}
	}

	@Override
	public void updateSegmentStatus(int taskId, int offset, int amount, int page) {
		if (DownloadSettings.isRemoteEnabled()) {
			DownloadStore service = RemoteServiceLocator.getService(true);
			if (service != null) {
				service.updateProgress(taskId, offset, amount, page);
			} else {
				dbStore.updateProgress(taskId, offset, amount, page);
			}
		} else {
			dbStore.updateProgress(taskId, offset, amount, page);
		}
	}

	public TaskStore getTaskStore() {
		return taskStore;
	}

	@Override
	public List<c> findTasksByDir(String dir) {
		return taskStore.findTasksByDir(dir);
	}
}
