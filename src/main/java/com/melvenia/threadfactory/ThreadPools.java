/*
 * Lazily creates static executors of different sizes and thread priorities and hands runnables to
 * them. Each pool has its own lock and uses double-checked creation, so the first caller of a
 * given execute method builds that pool and later callers reuse it. Only execute and
 * executeHighPriority are public. The create helpers return a new executor on every call and store
 * nothing.
 */
package com.melvenia.threadfactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
	private static ExecutorService fixedPool = null;
	private static final Object fixedPoolLock = new Object();

	private static ExecutorService highPriorityPool = null;
	private static final Object highPriorityPoolLock = new Object();

	private static ExecutorService lowPriorityPool = null;
	private static final Object lowPriorityPoolLock = new Object();

	private static ExecutorService backgroundPool = null;
	private static final Object backgroundPoolLock = new Object();

	private static ExecutorService normalPool = null;
	private static final Object normalPoolLock = new Object();

	private static ExecutorService singleLowPriorityPool = null;
	private static final Object singleLowPriorityPoolLock = new Object();

	public static void execute(Runnable command) {
		if (fixedPool == null) {
			synchronized (fixedPoolLock) {
				if (fixedPool == null) {
					// Ten threads from Executors' default thread factory, which makes non-daemon
					// threads at normal priority.
					fixedPool = Executors.newFixedThreadPool(10);
				}
			}
		}

		// No pool is ever shut down in this class. A fixed pool keeps its threads alive once
		// started, and extra tasks wait in its unbounded queue.
		fixedPool.execute(command);
	}

	public static void executeHighPriority(Runnable command) {
		if (highPriorityPool == null) {
			synchronized (highPriorityPoolLock) {
				if (highPriorityPool == null) {
					highPriorityPool = Executors.newFixedThreadPool(5,
							new HighPriorityThreadFactory());
				}
			}
		}

		highPriorityPool.execute(command);
	}

	private static void executeLowPriority(Runnable command) {
		if (lowPriorityPool == null) {
			synchronized (lowPriorityPoolLock) {
				if (lowPriorityPool == null) {
					// The low-priority and background pools are separate executors built the same
					// way, each with ten MIN_PRIORITY threads, so a backlog in one does not delay
					// the other.
					lowPriorityPool = createLowPriorityPool();
				}
			}
		}

		lowPriorityPool.execute(command);
	}

	private static void executeBackground(Runnable command) {
		if (backgroundPool == null) {
			synchronized (backgroundPoolLock) {
				if (backgroundPool == null) {
					backgroundPool = createLowPriorityPool();
				}
			}
		}

		backgroundPool.execute(command);
	}

	private static void executeNormal(Runnable command) {
		if (normalPool == null) {
			synchronized (normalPoolLock) {
				if (normalPool == null) {
					// Four NORM_PRIORITY threads, the same shape that createNormalPool builds.
					normalPool = Executors.newFixedThreadPool(4,
							new NormalPriorityThreadFactory());
				}
			}
		}

		normalPool.execute(command);
	}

	@SuppressWarnings("unused")
	private static void executeSingleLowPriority(Runnable command) {
		if (singleLowPriorityPool == null) {
			synchronized (singleLowPriorityPoolLock) {
				if (singleLowPriorityPool == null) {
					// A single worker, so tasks submitted here run one at a time in submission
					// order.
					singleLowPriorityPool = Executors
							.newSingleThreadExecutor(new LowPriorityThreadFactory());
				}
			}
		}

		singleLowPriorityPool.execute(command);
	}

	/**
	 * Each call returns a fresh executor that the caller owns and must shut down. Nothing is
	 * cached in the static fields.
	 */
	private static ExecutorService createHighPriorityPool() {
		return Executors.newFixedThreadPool(5, new HighPriorityThreadFactory());
	}

	private static ExecutorService createLowPriorityPool() {
		return Executors.newFixedThreadPool(10, new LowPriorityThreadFactory());
	}

	private static ExecutorService createNormalPool() {
		return Executors.newFixedThreadPool(4, new NormalPriorityThreadFactory());
	}

	private static ExecutorService createSingleHighPriorityPool() {
		return Executors.newSingleThreadExecutor(new HighPriorityThreadFactory());

	}

	private static ExecutorService createSingleLowPriorityPool() {
		return Executors.newSingleThreadExecutor(new LowPriorityThreadFactory());
	}
}
