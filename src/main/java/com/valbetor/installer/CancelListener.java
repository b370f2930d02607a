/*
 * Handles the "no" button of the overwrite prompt. It only cancels the dialog, so the existing
 * data stays as it is.
 */
package com.valbetor.installer;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final InstallActivity activity;

	CancelListener(InstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
