/*
 * Creates plain threads at Thread.MIN_PRIORITY. ThreadPools uses it for its low-priority,
 * background and single-thread low pools.
 */
package com.melvenia.threadfactory;

import java.util.concurrent.ThreadFactory;

public final class LowPriorityThreadFactory implements ThreadFactory {

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
