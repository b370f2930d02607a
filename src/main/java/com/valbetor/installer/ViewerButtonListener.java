/*
 * Handles the viewer button. When the viewer's launcher activity resolves and its version code is
 * at least 34, it shows a toast with the installed version name. Otherwise it opens the store page
 * through a market URI, and shows a notice toast if no app handles that URI.
 */
package com.valbetor.installer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ViewerButtonListener implements View.OnClickListener {
	final InstallActivity activity;

	ViewerButtonListener(InstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		boolean bExists = InstallUtils.isActivityAvailable(activity, "com.mostlyunix.lexiqon", "com.mostlyunix.lexiqon.Andic");
		int currentVerCode = InstallUtils.getVersionCode(activity, "com.mostlyunix.lexiqon");
		// getVersionCode returns -1 for a missing package, so the version test fails on its own
		// whenever the package is absent.
		if (bExists && currentVerCode >= 34) {
			/* Application is found */
			String ver = activity.getAppVersion("com.mostlyunix.lexiqon");
			Toast.makeText(activity, "v" + ver + " " + activity.getString(StringIds.viewer_toast_already_installed), Toast.LENGTH_SHORT).show();
		} else {
			/* Application is not found. Launch Market app to retrieve it. */
			Intent intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse("market://details?id=com.mostlyunix.lexiqon"));
			// startActivity throws when no installed app can handle the URI, so that case ends in
			// the catch below rather than crashing.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException exception) {
				String msg = activity.getString(StringIds.viewer_toast_no_market);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
