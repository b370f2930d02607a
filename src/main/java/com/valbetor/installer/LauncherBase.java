/*
 * This activity never stays on screen. On creation it reads the install config. If the data files
 * are present and the viewer package is installed with a recent enough version code, it sends the
 * search intent. Otherwise it starts the launch intent that the subclass supplies. Either way it
 * finishes at once, with no transition animation.
 */
package com.valbetor.installer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public abstract class LauncherBase extends Activity {
	public abstract InstallConfig loadConfig();
	public abstract Intent createLaunchIntent();

	private String dirName;  /* Dictionary directory name */
	private String dictName; /* Dictionary file name */
	private String fileName1; /* File checked for presence and size */
	private String fileName2; /* File checked for presence and size */
	private long size1;
	private long size2;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		InstallConfig config = loadConfig();

		dirName = config.getDirName();
		dictName = config.getDictName();
		// The dictionary file name also serves as the first size-checked file, as in
		// InstallActivity.
		fileName1 = config.getDictName();
		fileName2 = config.getFileName();
		size1 = config.getSize1();
		size2 = config.getSize2();

		launchTarget();
	}

	private void launchTarget() {
		if (isTargetReady()) {
			InstallUtils.sendSearchIntent(this, "com.mostlyunix.lexiqon", "com.mostlyunix.lexiqon.Andic", dirName, dictName);
		} else {
			startActivity(createLaunchIntent());
		}

		// No transition animation.
		overridePendingTransition(0, 0);

		// Finishing right after either launch means this activity is never left behind for the
		// user to return to.
		finish();
	}

	private boolean isTargetReady() {
		// The paths are computed here rather than kept in fields. 34 is the minimum version code
		// the viewer must report, the same threshold the installer's buttons use.
		return InstallUtils.isReadyForLaunch(this, InstallUtils.getPrimaryDirPath(this, dirName),
				InstallUtils.getSdcardDirPath(dirName), "com.mostlyunix.lexiqon", "com.mostlyunix.lexiqon.Andic",
				34, fileName1, fileName2, size1, size2);
	}
}
