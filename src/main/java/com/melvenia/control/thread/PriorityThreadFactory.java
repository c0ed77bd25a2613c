/*
 * Creates unnamed threads at normal priority, whatever the creating thread's priority.
 */
package com.melvenia.control.thread;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {	
	public Thread newThread(Runnable r) {
		Thread th = new Thread(r);
		th.setPriority(Thread.NORM_PRIORITY);
		return th;
	}
}
