package com.raltedex.library.task;

public class TaskThread implements Runnable {
	private int threadId;
	private Thread thread = null;
	private boolean running = false;
	private volatile boolean stopped = false;

	public TaskThread(int threadId) {
		this.threadId = threadId;
		// The thread runs this object's run method and is started only by start.
		thread = new Thread(this);
	}

	@Override
	public void run() {
		Task task = null;
		// The stop flag is checked between tasks; stop interrupts a wait in take, which then gives null.
		while (!stopped) {
			task = TaskManager.getInstance().take();
			if (task != null) {
				task.run();
			}
		}
	}

	public void start() {
		thread.start();
		running = true;
	}

	public void stop() {
		stopped = true;
		running = false;
		thread.interrupt();
	}

	public boolean isRunning() {
		return running;
	}

	public int getThreadId() {
		return threadId;
	}

}
