/*
 * Thread factory whose threads pair a favourable Android nice value with the lowest Java priority.
 * The nice value is applied only when run begins on the new thread.
 */
package com.melvenia.threadfactory;

import java.util.concurrent.ThreadFactory;

public final class LowNiceThreadFactory implements ThreadFactory {

	// nice值设为PRIORITY_DISPLAY，Java优先级设为最低
	@Override
	public final Thread newThread(Runnable r) {
        PriorityThread thread = new PriorityThread(r);
        thread.setNicePriority(PriorityThread.PRIORITY_DISPLAY);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
	}
}
