package com.valbetor.installer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.valbetor.lm.web1913.ResourceContentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Puts the viewer and the data in place the way a device would have them. */
final class Fixtures {
	static final String VIEWER = "com.mostlyunix.lexiqon";

	private Fixtures() {
	}

	/** Installs the viewer app in Robolectric's package manager, its activity included. */
	static void installViewer(Context context, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = VIEWER;
		info.versionCode = versionCode;
		info.versionName = "2." + versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = VIEWER;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = VIEWER;
		activity.name = VIEWER + ".Andic";
		activity.applicationInfo = info.applicationInfo;
		info.activities = new ActivityInfo[] {activity};
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** The primary data folder: the app's external files dir and the folder name. */
	static File primaryDir(Context context) {
		return new File(context.getExternalFilesDir(null),
				new ResourceContentInfo(context).getDirName());
	}

	/** Writes both checked files at their expected sizes, as an extraction leaves them. */
	static void writeData(Context context) throws IOException {
		ResourceContentInfo config = new ResourceContentInfo(context);
		File dir = primaryDir(context);
		dir.mkdirs();
		write(new File(dir, config.getDictName()), config.getSize1());
		write(new File(dir, config.getFileName()), config.getSize2());
	}

	static void write(File file, long size) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[(int) size]);
		}
	}
}
