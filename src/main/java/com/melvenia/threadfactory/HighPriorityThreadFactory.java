/*
 * Creates plain threads at Thread.MAX_PRIORITY. ThreadPools uses it for its five-thread
 * high-priority pool.
 */
package com.melvenia.threadfactory;

import java.util.concurrent.ThreadFactory;

public final class HighPriorityThreadFactory implements ThreadFactory {

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.MAX_PRIORITY);
		return thread;
	}
}
