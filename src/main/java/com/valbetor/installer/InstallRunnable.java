package com.valbetor.installer;

class InstallRunnable implements Runnable {
	final InstallActivity activity;

	InstallRunnable(InstallActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final boolean bExtractSuccess = activity.extractAssets();
		// Results must be shown on the UI thread. Clearing worker lets the next data click start
		// again.
		activity.runOnUiThread(new ResultRunnable(this, bExtractSuccess));
		activity.worker = null;
	}
}
