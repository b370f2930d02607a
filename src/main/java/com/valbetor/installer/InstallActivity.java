package com.valbetor.installer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installer screen. The data button extracts the asset zip on a worker thread, the viewer button
 * opens the store, and the launcher button hands the dictionary path to the viewer.
 */
public abstract class InstallActivity extends Activity {
	public abstract InstallConfig loadConfig();

	String dirName;  /* Dictionary directory name */
	String dictName; /* Dictionary file name */
	String fileName1; /* File checked for presence and size */
	String fileName2; /* File checked for presence and size */
	long size1;
	long size2;
	private String assetName; /* Asset zip filename */
	String primaryDestDir; /* Directory under the app's external files dir */
	String secondaryDestDir; /* Directory under external storage */
	volatile Thread worker;

	private Button dataButton;
	private Button viewerButton;
	private Button launcherButton;
	ProgressBar spinner;
	private ProgressBar dataProgress;
	private ProgressBar viewerProgress;

	/**
	 * A ZipInputStream cannot rewind, so the caller passes two fresh streams over the same zip.
	 * The first stream only counts entries and the second extracts them. Returns false if either
	 * pass throws.
	 */
	public boolean extractZip(InputStream countStream, InputStream extractStream, String destDir,
			ProgressReporter reporter) {
		boolean bReturn = true;
		(new File(destDir)).mkdirs();

		if (reporter != null)
			reporter.updateProgress(0);

		// First read through the zip file to determine the number of files.
		boolean bIsDir;
		int iNumFiles = 0;
		try {
			ZipInputStream zis = new ZipInputStream(countStream);
			ZipEntry ze = zis.getNextEntry();
			while (ze != null) {
				ze = zis.getNextEntry();
				// Counts every entry, directories included, because directories also advance the
				// progress.
				iNumFiles++;
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// When counting fails, nothing is extracted.
			return false;
		}
		// iNumFiles is used to compute the progress below.

		Log.d("extractZipFile()", "Extracting to " + destDir);

		// Now extract the files from the zip
		int iProgressCur = 0;
		int iProgressFin;

		try {
			ZipInputStream zis2 = new ZipInputStream(extractStream);
			ZipEntry ze2 = zis2.getNextEntry();
			while (ze2 != null) {
				String strname = ze2.getName();
				bIsDir = ze2.isDirectory();
				Log.d("getZipFiles()", "(debug) entryname: " + strname + " bIsDir: " + bIsDir);
				// Entry names are appended to destDir unchanged. A file whose parent was not
				// created by an earlier directory entry fails to open, and the method returns
				// false.
				if (!bIsDir)
				{
					// Create the file
					FileOutputStream fout = new FileOutputStream(destDir + "/" + strname);
					try {
						// Write
						byte[] b = new byte[4096];
						int nRead = 0;
						while( (nRead = zis2.read(b)) > 0)
						{
							fout.write(b, 0, nRead);
						}
					} finally {
						fout.close();
					}
					zis2.closeEntry();
				}
				else
				{
					// Create the directory
					(new File(destDir + "/" + strname)).mkdirs();
				}

				iProgressCur++;
				if (reporter != null) {
					// Example: 3 of 8 entries gives 37. An empty zip never reaches this line, so
					// there is no division by zero.
					iProgressFin = (int) (100f * iProgressCur / iNumFiles);
					reporter.updateProgress(iProgressFin);
				}

				ze2 = zis2.getNextEntry();
			} // end loop

			// Close the stream
			zis2.close();
		} catch (Exception e) {
			e.printStackTrace();
			bReturn = false;
		}

		return bReturn;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	final String getAppVersion(String packageName) {
		String versionName = null;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// packageName was not found
			Log.d("Lexiqon", "Package name not found", e);
		}
		return versionName;
	}

	/* Starts the extraction worker; throws if one is already running. */
	final void startExtraction() {
		// worker is cleared by InstallRunnable before the result is posted.
		if (worker != null)
			throw new IllegalStateException();

		spinner.setVisibility(View.VISIBLE);
		worker = new Thread(new InstallRunnable(this));
		worker.start();
	}

	/* Extracts the asset zip to the primary or, failing that, the secondary directory; returns success. */
	final synchronized boolean extractAssets() {
		boolean bReturnVal;

		try
		{
			InputStream countStream = getAssets().open(assetName);
			InputStream extractStream = getAssets().open(assetName);

			// The same reporter is reused, so a secondary attempt restarts the bar at 0.
			ProgressReporter reporter = new ProgressReporter(this, dataProgress);

			// First try the primary directory
			if (extractZip(countStream, extractStream, primaryDestDir, reporter)) {
				bReturnVal = true;
				// If successful, end here.
			} else {
				// The failed attempt has consumed the streams, so open them again
				countStream.close();
				extractStream.close();
				countStream = getAssets().open(assetName);
				extractStream = getAssets().open(assetName);
				if (extractZip(countStream, extractStream, secondaryDestDir, reporter)) {
					bReturnVal = true;
				} else {
					// Both directories failed
					countStream.close();
					extractStream.close();
					throw new IOException();
				}
			}

			countStream.close();
			extractStream.close();
		} catch (IOException e) {
			bReturnVal = false;
			e.printStackTrace();
		}
		return bReturnVal;
	}

	/* Entry point. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.main);

		InstallConfig config = loadConfig();

		dirName = config.getDirName();
		dictName = config.getDictName();
		fileName1 = config.getDictName();
		fileName2 = config.getFileName();
		size1 = config.getSize1();
		size2 = config.getSize2();
		assetName = config.getAssetName();

		// Store commonly used destination paths as member variables
		primaryDestDir = InstallUtils.getPrimaryDirPath(this, dirName);
		secondaryDestDir = InstallUtils.getSdcardDirPath(dirName);
		Log.d("@@@: onCreate()", "mDestDirPathPri: " + primaryDestDir);
		Log.d("@@@: onCreate()", "mDestDirPathSec: " + secondaryDestDir);

		// Assign references to widgets
		dataButton = findViewById(ViewIds.button_data);
		dataProgress = findViewById(ViewIds.progbar_data);
		spinner = findViewById(ViewIds.spin_data);
		viewerButton = findViewById(ViewIds.button_viewer);
		viewerProgress = findViewById(ViewIds.progbar_viewer);
		launcherButton = findViewById(ViewIds.button_launcher);

		// Set onClick listeners
		dataButton.setOnClickListener(new DataButtonListener(this));
		viewerButton.setOnClickListener(new ViewerButtonListener(this));
		launcherButton.setOnClickListener(new LauncherButtonListener(this));
	}

	/**
	 * Ids 0, 1 and 2 are shared with the showDialog calls in DataButtonListener and
	 * ResultRunnable: overwrite prompt, success and failure. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog dialog = null;

		switch(id) {
			case 0:
				dialog = new AlertDialog.Builder(this)
					.setMessage(getString(StringIds.data_alert_overwrite))
					.setPositiveButton(getString(StringIds.alert_yes), new OverwriteListener(this))
					.setNegativeButton(getString(StringIds.alert_no), new CancelListener(this))
					.create();
				break;
			case 1:
				dialog = new AlertDialog.Builder(this)
					.setTitle(getString(StringIds.data_alert_success))
					.setPositiveButton(getString(StringIds.alert_ok), null)
					.create();
				break;
			case 2:
				dialog = new AlertDialog.Builder(this)
					.setMessage(getString(StringIds.data_alert_fail))
					.setPositiveButton(getString(StringIds.alert_ok), null)
					.create();
				break;
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("onDestroy()", "hello");
	}

	/* Moves the task to the back on the back key. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves the task behind others instead of finishing, so an extraction in progress
		// keeps its activity.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				moveTaskToBack(true);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Status is recomputed on every resume because data or the viewer may have changed while away.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshStatus();
	}

	private void refreshStatus() {
		boolean ready = InstallUtils.areFilesReady(this, primaryDestDir, secondaryDestDir,
				fileName1, fileName2, size1, size2);
		// The bars act as done/not done indicators here: 100 or 0, never partial.
		dataProgress.setProgress(ready ? 100 : 0);
		if (InstallUtils.isActivityAvailable(this, "com.mostlyunix.lexiqon", "com.mostlyunix.lexiqon.Andic") == false) {
			viewerProgress.setProgress(0);
		} else {
			// getVersionCode gives -1 for a missing package, which is also below 34.
			if (InstallUtils.getVersionCode(this, "com.mostlyunix.lexiqon") < 34) {
				viewerProgress.setProgress(0);
			} else {
				viewerProgress.setProgress(100);
			}
		}
	}
}
