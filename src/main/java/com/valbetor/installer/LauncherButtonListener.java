/*
 * Handles the launch button. It checks that the data files are present, that the viewer activity
 * resolves and that its version code is at least 34. It then either shows a failure toast or sends
 * the search intent and closes the installer.
 */
package com.valbetor.installer;

import android.view.View;
import android.widget.Toast;

class LauncherButtonListener implements View.OnClickListener {
	final InstallActivity activity;

	LauncherButtonListener(InstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		boolean bReady = InstallUtils.isReadyForLaunch(activity, activity.primaryDestDir,
				activity.secondaryDestDir, "com.mostlyunix.lexiqon", "com.mostlyunix.lexiqon.Andic",
				34, activity.fileName1, activity.fileName2, activity.size1,
				activity.size2);
		if (!bReady) {
			String msg = activity.getString(StringIds.launcher_toast_fail);
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		} else {
			/* Everything looks fine. Call Lexiqon. */
			InstallUtils.sendSearchIntent(activity, "com.mostlyunix.lexiqon", "com.mostlyunix.lexiqon.Andic",
					activity.dirName, activity.dictName);
			// Finishing after the intent leaves the viewer in front instead of returning to the
			// installer.
			activity.finish();
		}
	}
}
