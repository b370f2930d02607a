/*
 * Runs on the UI thread after the worker ends. It hides the spinner and shows dialog 1 on success
 * or dialog 2 on failure.
 */
package com.valbetor.installer;

import android.view.View;

class ResultRunnable implements Runnable {
	final InstallRunnable task;
	final boolean result;

	ResultRunnable(InstallRunnable task, boolean result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
		task.activity.spinner.setVisibility(View.GONE);
		if (result) {
			task.activity.showDialog(1);
		} else {
			task.activity.showDialog(2);
		}
	}
}
