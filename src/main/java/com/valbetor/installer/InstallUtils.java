package com.valbetor.installer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class InstallUtils {
	/* Returns the primary destination directory path under the app's external files dir. */
	protected static String getPrimaryDirPath(Context context, String destDirName) {
		// getExternalFilesDir returns null when external storage is unavailable.
		File dirPrimary = context.getExternalFilesDir(null);
		String dirPathPri;

		if (dirPrimary == null) {
			// Returns a fixed marker string instead of null, so later string concatenation and
			// File calls do not throw.
			dirPathPri = "__getExternalFilesDir__failed__";
		} else {
			dirPathPri = dirPrimary.toString() + "/" + destDirName;
		}
		Log.d("@@@", "dirPathPri: " + dirPathPri);
		return dirPathPri;
	}


	/* Returns the secondary destination directory path under external storage. */
	protected static String getSdcardDirPath(String destDirName) {
		// This secondary location is the fallback when extraction to the primary directory fails.
		return Environment.getExternalStorageDirectory().getPath() + "/" + destDirName;
	}


	/* Sends the search action with the dictionary path to Lexiqon */
	protected static void sendSearchIntent (Context context, String sActivityPackage,
			String sActivityEntry, String sDictDirName, String sDictFileName)
	{
		// An implicit intent: the package and entry parameters do not select the receiver.
		// startActivity throws ActivityNotFoundException when no app handles the action.
		Intent intent = new Intent("com.mostlyunix.lexiqon.LQMEDIA_SEARCH");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("lqmedia_search_key", "");
		// The path is relative, dirName/dictName, with no storage root.
		intent.putExtra("lqmedia_search_dictpath", sDictDirName + "/" + sDictFileName);
		intent.putExtra("lqmedia_search_wakeup", true);
		context.startActivity(intent);
	}

	protected static boolean isVersionAtLeast(Context context, String packageName, int minversion) {
		int currentVerCode = getVersionCode(context, packageName);
		// A missing package gives -1, so it fails any non-negative minimum.
		return currentVerCode >= minversion;
	}


	/* Returns true if specified Activity can be resolved on this device. */
	protected static boolean isActivityAvailable(Context context, String activityPackage,
			String activityEntry) {
		final PackageManager manager = context.getPackageManager();
		final Intent launchIntent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER);
		boolean found = true;

		// The result depends only on whether getActivityInfo throws NameNotFoundException for this
		// component.
		try {
			final ComponentName component = new ComponentName(activityPackage, activityEntry);
			manager.getActivityInfo(component, PackageManager.GET_META_DATA);
			launchIntent.setComponent(component);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}

	/* Tests that files have successfully extracted to one of the destination directories, that
	 * Lexiqon is installed and is at least a minimum version.
	 */
	protected static boolean isReadyForLaunch(Context context, String destDirPrimary,
			String destDirSecondary, String target_package, String target_entry, int minversion,
			String fileName1, String fileName2, long fileSize1, long fileSize2) {
		// Verify that data has been extracted
		if (!areFilesReady(context, destDirPrimary, destDirSecondary, fileName1, fileName2, fileSize1,
				fileSize2)) {
			return false;
		}

		// Verify that Lexiqon is installed
		if (!isActivityAvailable(context, target_package, target_entry)) {
			return false;
		}

		// Verify that Lexiqon is recent enough
		if (!isVersionAtLeast(context, target_package, minversion)) {
			return false;
		}
		return true;
	}

	/* Tries the primary directory first, then the secondary.  If one of the directories contains the
	 * files the function returns true.  This function does not actually verify the integrity of the
	 * files, only their presence and size.  */
	protected static boolean areFilesReady(Context context, String destDirPrimary,
			String destDirSecondary, String fileName1, String fileName2, long size1, long size2) {
		boolean bPriExistOk;
		boolean bSecExistOk;
		String fileNamePri1 = destDirPrimary + "/" + fileName1;
		String fileNamePri2 = destDirPrimary + "/" + fileName2;
		String fileNameSec1 = destDirSecondary + "/" + fileName1;
		String fileNameSec2 = destDirSecondary + "/" + fileName2;

		// Returns true only if both files exist under destDirPrimary path
		bPriExistOk = isFileOfSize(fileNamePri1, size1) & isFileOfSize(fileNamePri2, size2);
		if (bPriExistOk)
			return true;

		// Returns true only if both files exist under destDirSecondary path
		bSecExistOk = isFileOfSize(fileNameSec1, size1) & isFileOfSize(fileNameSec2, size2);
		if (bSecExistOk)
			return true;

		return false;
	}

	/* Checks whether the file exists with the expected size. */
	protected static boolean isFileOfSize(String fileName, long sizeExpected) {
		Log.d("checkFileExist()", "path: " + fileName + " sizeExpected: " + sizeExpected);
		File file = new File(fileName);
		if (!file.exists()) {
			Log.d("checkFileExist()", "false: not exist");
			return false;
		} else if (file.length() != sizeExpected) {
			Log.d("checkFileExist()", "false: not expected size");
			return false;
		}
		Log.d("checkFileExist()", "true");
		return true;
	}

	/**
	 * Returns -1 when the package is not installed.
	 */
	protected static int getVersionCode(Context context, String packageName) {
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// packageName was not found
			Log.d("Lexiqon", "Package name not found", e);
		}
		return versionCode;
	}
}
