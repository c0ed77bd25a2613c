/*
 * Queues downloads through one shared instance in two modes. In multi-task mode up to three tasks
 * run at once, keyed by contentId; further requests wait in a FIFO pending list. Each task reports
 * back through onTaskFinished, which frees its slot and starts waiting tasks while the network is
 * up. In single-task mode, currentTask is cancelled and awaited before its replacement starts.
 */
package com.melvenia.polychrome.util;

import com.melvenia.control.bean.DownloadInfo;
import com.melvenia.polychrome.cache.DownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载队列管理
 *
 */
public class DownloadManager {
	private static DownloadManager instance = new DownloadManager();
	/**
	 * Running multi-task downloads keyed by contentId; startTask ignores a second task with the
	 * same id.
	 */
	private Map<String, DownloadTask> runningTasks = new ConcurrentHashMap<String, DownloadTask>();
	/**
	 * Guarded by synchronizing on the list itself.
	 */
	private List<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();
	/**
	 * The task of single-task mode, kept apart from the three-slot limit.
	 */
	public static DownloadTask currentTask = null;

	public boolean hasRunningTasks() {
		return (runningTasks.size() > 0) ? true : false;
	}

	public boolean isPendingTask(DownloadInfo contentInfo) {
		if (pendingTasks.size() > 0) {
			for (int i = 0; i < pendingTasks.size(); i++) {
				DownloadTask pendingTask = pendingTasks.get(i);
				if (contentInfo.contentId.equals(pendingTask.getContentId())) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public boolean isRunningTask(DownloadInfo contentInfo) {
		if (runningTasks.size() > 0) {
			return runningTasks.containsKey(contentInfo.contentId);
		}
		return false;
	}

	public static DownloadManager getInstance() {
		return instance;
	}

	public boolean addDownload(DownloadInfo contentInfo) {
		boolean inPendingQueue = false;
		// Starts at once when fewer than three tasks are running; otherwise queues the task and
		// returns true.
		if (runningTasks.size() < 3) {
			DownloadTask task = new DownloadTask(this, contentInfo, false);
			startTask(task);
		}
		else {
			synchronized (pendingTasks) {
				DownloadTask task = new DownloadTask(this, contentInfo, false);
				pendingTasks.add(task);
				inPendingQueue = true;
			}
		}
		return inPendingQueue;
	}

	/**
	 * Return codes: 30 means a running task was cancelled, 32 means a new task started at once, 31
	 * means it was queued or a pending task was asked to start, and 77 means single-task mode.
	 * Repeating a request for a running id therefore toggles it off.
	 */
	public synchronized int requestDownload(DownloadInfo contentInfo, boolean isMultiTask) {
		int actionType = 31;
		if (isMultiTask) {
			// 多任务
			if (isRunningTask(contentInfo)) {
				cancelDownload(contentInfo);
				actionType = 30;
			}
			else if (isPendingTask(contentInfo)) {
				startPendingTask(contentInfo);
			}
			else {
				if (!addDownload(contentInfo)) {
					actionType = 32;
				}
			}
		}
		else {
			if (currentTask != null) {
				currentTask.cancel();
				// 每秒检查一次，直到当前任务停止
				while (currentTask.isDownloading()) {
					try {
						Thread.sleep(1000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				currentTask = null;
				currentTask = new DownloadTask(this, contentInfo, true);
				currentTask.start();
			}
			else {
				currentTask = new DownloadTask(this, contentInfo, true);
				currentTask.start();
			}
			actionType = 77;
		}
		return actionType;
	}

	private void startPendingTask(DownloadInfo contentInfo) {
		synchronized (pendingTasks) {
			// Does nothing when all three slots are busy, so the task stays pending.
			if (runningTasks.size() < 3) {
				if (pendingTasks.size() > 0) {
					for (int i = 0; i < pendingTasks.size(); i++) {
						DownloadTask pendingTask = pendingTasks.get(i);
						if (contentInfo.contentId.equals(pendingTask.getContentId())) {
							startTask(pendingTask);
							pendingTasks.remove(i);
							break;
						}
					}
				}
			}
		}
	}

	public void onTaskFinished(DownloadTask task) {
		runningTasks.remove(task.getContentId());
		// Pending tasks are started only while the network is connected.
		if (AppSettings.isNetworkConnected()) {
			startPendingTasks();
		}
	}

	private void startPendingTasks() {
		synchronized (pendingTasks) {
			if (pendingTasks.size() > 0) {
				Iterator<DownloadTask> iterator = pendingTasks.iterator();
				while (iterator.hasNext()) {
					DownloadTask task = iterator.next();
					// Starts tasks in queue order until three are running; the rest stay pending.
					if (runningTasks.size() < 3) {
						startTask(task);
						iterator.remove();
					}
				}
			}
		}
	}

	public void cancelDownload(DownloadInfo contentInfo) {
		if (runningTasks.size() > 0) {
			DownloadTask task = runningTasks.get(contentInfo.contentId);
			if (task != null) {
				task.cancel();
				// Removes the cancelled task first so that its slot can go to a pending task.
				runningTasks.remove(contentInfo.contentId);
				startPendingTasks();
			}
		}
	}

	public void startTask(DownloadTask task) {
		String taskId = task.getContentId();
		if (!runningTasks.containsKey(taskId)) {
			runningTasks.put(taskId, task);
			runningTasks.get(taskId).start();
		}
	}
}
