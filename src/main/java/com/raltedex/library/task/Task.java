/*
 * Declares one method that takes and returns nothing; implementations hold their own inputs.
 */
package com.raltedex.library.task;

/**
 * A unit of work for TaskManager; the worker thread calls run.
 */
public interface Task {
	public void run();
}
