/*
 * Lazily creates one shared fixed pool of four threads on the first execute call and submits
 * runnables to it. createThreadPool builds fixed pools whose threads come from
 * PriorityThreadFactory.
 */
package com.melvenia.control.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
	
	// CPU线程池
    private static ExecutorService  cpuExecutor       = null;
    
    // IO线程池
    private static ExecutorService  ioExecutor        = null;
    
    // 网络请求线程池
    private static ExecutorService  networkExecutor   = null;
    
    // 默认线程池
    private static ExecutorService  defaultExecutor   = null;
    
    // 单线程池
    private static ExecutorService  singleExecutor    = null;
    
    // 计划任务线程池
    private static ExecutorService  scheduledExecutor = null;
    
    public static void execute(Runnable runnable) {
        // Locking on the class means concurrent first calls create only one default pool.
        synchronized (ThreadPools.class) {
            if (defaultExecutor == null) {
                defaultExecutor = createThreadPool(4);
            }
        }

        defaultExecutor.execute(runnable);
    }
    
    public static ExecutorService createThreadPool(int numThreads) {
        return Executors.newFixedThreadPool(numThreads, new PriorityThreadFactory());
    }
    
}
