/*
 * Unbounded blocking FIFO of tasks: add does not wait for space, and take waits until a task is
 * available. An interrupt during that wait is caught and take returns null, which lets a stopping
 * worker thread leave its wait.
 */
package com.raltedex.library.task;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {
	/**
	 * 任务池
	 */
	private LinkedBlockingQueue<Task> tasks = new LinkedBlockingQueue<Task>();

	/**
	 * 添加任务
	 * 
	 * @param task
	 */
	public void add(Task task) {
		tasks.add(task);
	}

	/**
	 * 取出任务
	 * 
	 * @return
	 */
	public Task take() {
		Task task = null;
		try {
			task = tasks.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return task;
	}

	/**
	 * 清空任务池
	 */
	public synchronized void clear() {
		tasks.clear();
	}
}
