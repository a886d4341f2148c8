/*
 * Callback for a task's result: start, then success or failure with a TagDataHolder, and finish.
 */
package com.raltedex.library.task;

public interface ResponseCallback {
	public void onStart();
	public void onSuccess(TagDataHolder result);
	public void onFinish();
	public void onFailure(TagDataHolder result);
}
