/*
 * Lazily created singleton that ties a TaskQueue to the ThreadPool's worker threads: add puts
 * tasks on the queue and workers pull them with take. initialize must run before add, take or
 * clear, because the queue exists only after it. shutdown clears pending tasks and stops the pool,
 * and a later initialize builds a fresh queue.
 */
package com.raltedex.library.task;

public final class TaskManager {

	private static TaskManager instance;

	/**
	 * 是否初始化
	 */
	private boolean initialized = false;
	private TaskQueue taskQueue;
	private ThreadPool threadPool;

	private TaskManager() {

	}

	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void initialize() {
		if (!initialized) {
			taskQueue = new TaskQueue();
			threadPool = ThreadPool.getInstance();
			threadPool.start();
			initialized = true;
		}
	}

	public Task take() {
		return taskQueue.take();
	}

	public void add(Task task) {
		taskQueue.add(task);
	}

	public void clear() {
		taskQueue.clear();
	}

	/**
	 * 退出线程
	 */
	public void shutdown() {
		if (initialized) {
			taskQueue.clear();
			threadPool.shutdown();
			initialized = false;
		}
	}
}
