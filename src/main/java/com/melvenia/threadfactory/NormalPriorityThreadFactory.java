/*
 * Creates plain threads at Thread.NORM_PRIORITY for the four-thread normal pool in ThreadPools.
 */
package com.melvenia.threadfactory;

import java.util.concurrent.ThreadFactory;

public final class NormalPriorityThreadFactory implements ThreadFactory {

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.NORM_PRIORITY);
		return thread;
	}
}
