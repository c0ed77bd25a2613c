/*
 * Thread factory that makes PriorityThread instances, which apply their nice value once run starts
 * on the new thread.
 */
package com.melvenia.threadfactory;

import java.util.concurrent.ThreadFactory;

public final class HighNiceThreadFactory implements ThreadFactory {

	// nice值设为PRIORITY_URGENT_DISPLAY，Java优先级设为10
	@Override
	public final Thread newThread(Runnable r) {
        PriorityThread thread = new PriorityThread(r);
        thread.setNicePriority(PriorityThread.PRIORITY_URGENT_DISPLAY);
        // PRIORITY_BACKGROUND is 10 as an int, and as a Java priority that equals
        // Thread.MAX_PRIORITY. It takes effect at once, unlike the nice value.
        thread.setPriority(PriorityThread.PRIORITY_BACKGROUND);

        return thread;
	}
}
