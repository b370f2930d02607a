/*
 * Handles the "yes" button of the overwrite prompt by starting a new extraction over the existing
 * data.
 */
package com.valbetor.installer;

import android.content.DialogInterface;

class OverwriteListener implements DialogInterface.OnClickListener {
	final InstallActivity activity;

	OverwriteListener(InstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.startExtraction();
	}
}
