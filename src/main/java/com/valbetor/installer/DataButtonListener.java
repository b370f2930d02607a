/*
 * Handles the data button. It refuses with a toast while an extraction thread is running. It
 * extracts at once when neither directory holds both files at their expected sizes, and otherwise
 * asks before overwriting.
 */
package com.valbetor.installer;

import android.view.View;
import android.widget.Toast;

class DataButtonListener implements View.OnClickListener {
	final InstallActivity activity;

	DataButtonListener(InstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.worker != null) {
			Toast.makeText(activity, activity.getString(StringIds.data_toast_please_wait),
					Toast.LENGTH_SHORT).show();
		} else if (!InstallUtils.areFilesReady(activity, activity.primaryDestDir,
				activity.secondaryDestDir, activity.fileName1, activity.fileName2, activity.size1,
				activity.size2)) {
			/* Data is not found */
			activity.startExtraction();
		} else {
			// Dialog 0 is the overwrite prompt, and its "yes" button starts the extraction.
			activity.showDialog(0);
		}
	}
}
