/*
 * Lets the worker thread report extraction percentages. Each update is posted to the UI thread as
 * its own ProgressRunnable.
 */
package com.valbetor.installer;

import android.widget.ProgressBar;

class ProgressReporter {
	final InstallActivity activity;
	ProgressBar progressBar;

	public ProgressReporter(InstallActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		// Failing here means a missing progress bar stops the work before any entry is extracted.
		if (progressBar == null)
			throw new IllegalStateException();
		this.progressBar = progressBar;
	}

	public void updateProgress(int iProgress) {
		activity.runOnUiThread(new ProgressRunnable(this, iProgress));
	}
}
