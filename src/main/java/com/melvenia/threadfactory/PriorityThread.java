/*
 * Thread that holds an Android nice value and applies it to itself at the start of run, before
 * running the wrapped Runnable. The value defaults to PRIORITY_DEFAULT. The public constants copy
 * android.os.Process priority levels so the factories can pass them to setNicePriority.
 */
package com.melvenia.threadfactory;

import android.os.Process;

/**
 * 运行前先按设定的nice值设置线程优先级的线程
 */
public final class PriorityThread extends Thread {
	/* 优先级，数值越小优先级越大 */
	public static final int PRIORITY_DEFAULT = Process.THREAD_PRIORITY_DEFAULT; /*
																				 * = 0
																				 */

	public static final int PRIORITY_LOWEST = Process.THREAD_PRIORITY_LOWEST; /*
																				 * =
																				 * 19
																				 */

	/** 比PRIORITY_DEFAULT低 */
	public static final int PRIORITY_BACKGROUND = Process.THREAD_PRIORITY_BACKGROUND; /*
																						 * =
																						 * 10
																						 */

	public static final int PRIORITY_FOREGROUND = Process.THREAD_PRIORITY_FOREGROUND; /*
																						 * =
																						 * -
																						 * 2
																						 */

	public static final int PRIORITY_DISPLAY = Process.THREAD_PRIORITY_DISPLAY; /*
																				 * =
																				 * -
																				 * 4
																				 */

	public static final int PRIORITY_URGENT_DISPLAY = Process.THREAD_PRIORITY_URGENT_DISPLAY; /*
																								 * =
																								 * -
																								 * 8
																								 */

	public static final int PRIORITY_AUDIO = Process.THREAD_PRIORITY_AUDIO; /*
																			 * =
																			 * -16
																			 */

	public static final int PRIORITY_URGENT_AUDIO = Process.THREAD_PRIORITY_URGENT_AUDIO; /*
																							 * =
																							 * -
																							 * 19
																							 * ;
																							 */

	public static final int PRIORITY_MORE_FAVORABLE = Process.THREAD_PRIORITY_MORE_FAVORABLE; /*
																								 * =
																								 * -
																								 * 1
																								 */

	public static final int PRIORITY_LESS_FAVORABLE = Process.THREAD_PRIORITY_LESS_FAVORABLE; /*
																								 * =
																								 * 1
																								 */

	/** 线程优先级设定值 */
	private int nicePriority = PRIORITY_DEFAULT;

	/**
	 * The runnable goes straight to the Thread constructor, so no name or thread group is set
	 * here.
	 */
	public PriorityThread(Runnable runnable) {
		super(runnable);
	}

	/** 设置 nice值，此值越小，优先级越高。 */
	public final void setNicePriority(int nice) {
		// Call this before start. run reads the field only once at its start, so a later change is
		// ignored for this thread.
		this.nicePriority = nice;
	}

	@Override
	public final void run() {
		// The one-argument setThreadPriority changes the calling thread. That is this thread only
		// when run executes through start; calling run directly would change the caller's priority
		// instead.
		Process.setThreadPriority(this.nicePriority);
		// Runs the Runnable passed to the constructor, now under the new nice value.
		super.run();
	}
}
