/*
 * startWork stops any earlier schedule, then runs onWork on a fresh single background thread.
 * After each run it posts onWorkMain to the main thread.
 */
package com.raltedex.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务：延时delay毫秒后每隔period毫秒执行一次，onWork在子线程，onWorkMain随后在主线程
 */
public class WorkTimer {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ScheduledExecutorService executor;

	public void startWork(long delay, long period, final WorkListener work) {
		stopWork();
		// A shut-down executor cannot be reused, so every start makes a new one.
		executor = Executors.newSingleThreadScheduledExecutor();
		executor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				work.onWork();
				handler.post(new Runnable() {
					@Override
					public void run() {
						work.onWorkMain();
					}
				});
			}
		}, delay, period, TimeUnit.MILLISECONDS);
	}

	public void stopWork() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		// Drops onWorkMain posts that are still queued, so none arrives after stopping.
		handler.removeCallbacksAndMessages(null);
	}

	public interface WorkListener {

		void onWork();

		void onWorkMain();
	}
}
