package com.valbetor.installer;

class InstallRunnable implements Runnable {
	final InstallActivity activity;

	InstallRunnable(InstallActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final boolean bExtractSuccess = activity.extractAssets();
		// Results must be shown on the UI thread. Clearing worker first lets a data click made once
		// the result shows start again.
		activity.worker = null;
		activity.runOnUiThread(new ResultRunnable(this, bExtractSuccess));
	}
}
