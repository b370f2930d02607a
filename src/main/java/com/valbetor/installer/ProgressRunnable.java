/*
 * Runs on the UI thread to apply one reported percentage to the reporter's bar. Each instance
 * carries the value it was created with.
 */
package com.valbetor.installer;

import android.util.Log;

class ProgressRunnable implements Runnable {
	final ProgressReporter reporter;
	final int value;

	ProgressRunnable(ProgressReporter reporter, int value) {
		this.reporter = reporter;
		this.value = value;
	}

	public void run() {
		Log.d("updateProgress()", "iProgressFin: " + value);
		reporter.progressBar.setProgress(value);
	}
}
