package com.raltedex.library.task;

public class ThreadPool {

	private static ThreadPool instance;

	/**
	 * Fixed at one, so queued tasks run one at a time in order.
	 */
	private int threadCount = 1;
	private TaskThread[] threads = null;

	private boolean started = false;

	private ThreadPool() {

	}

	public static ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	/**
	 * 启动线程
	 */
	public void start() {
		if (!started) {
			threads = new TaskThread[threadCount];
			for (int i = 0; i < threadCount; i++) {
				threads[i] = new TaskThread(i);
				threads[i].start();
			}
			started = true;
		}
	}

	/**
	 * 退出线程
	 */
	public void shutdown() {
		if (started) {
			// Stopping sets flags and wakes a thread waiting for a task; each thread exits when its loop next checks them.
			for (TaskThread thread : threads) {
				thread.stop();
			}
			threads = null;
			started = false;
		}
	}
}
