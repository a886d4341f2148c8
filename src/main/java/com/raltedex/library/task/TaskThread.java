package com.raltedex.library.task;

public class TaskThread implements Runnable {
	private int threadId;
	private Thread thread = null;
	private boolean running = false;
	private boolean stopped = false;

	public TaskThread(int threadId) {
		this.threadId = threadId;
		// The thread runs this object's run method and is started only by start.
		thread = new Thread(this);
	}

	@Override
	public void run() {
		Task task = null;
		// The stop flag is only checked between tasks, so a thread waiting in take keeps waiting
		// after stop.
		while (!stopped) {
			task = TaskManager.getInstance().take();
			task.run();
		}
	}

	public void start() {
		thread.start();
		running = true;
	}

	public void stop() {
		stopped = true;
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public int getThreadId() {
		return threadId;
	}

}
