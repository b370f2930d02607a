/*
 * Checks what the app does when opened from its launcher icon. openFromIcon resolves the package's
 * launch intent, builds that activity, requires that it is finishing, and returns the next intent
 * it started. Each test first places the data files and a viewer of a given version code through
 * Fixtures. Data plus viewer 34 must yield the viewer's search intent, while missing data or
 * viewer 33 must lead to MainActivity.
 */
package com.valbetor.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.valbetor.lm.web1913.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening the app from its icon, as the device's launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class IntentHandlerActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Resolves the package's launch intent, starts that activity and returns what it started. */
	private Intent openFromIcon() throws Exception {
		// The entry activity is read from the launch intent, so the test follows whichever
		// activity the manifest declares for the icon.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> entry = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(entry, launch).create().get();
		// In every case the entry activity must finish in onCreate and only hand off to another
		// activity.
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Prints the started intent and its extras to the test output.
		System.out.println(entry.getSimpleName() + " led to " + started
				+ (started.getExtras() == null ? "" : " " + started.getExtras()));
		return started;
	}

	@Test
	public void readyDataAndViewerSendTheSearchIntent() throws Exception {
		Fixtures.writeData(app);
		Fixtures.installViewer(app, 34);

		Intent started = openFromIcon();

		assertEquals("com.mostlyunix.lexiqon.LQMEDIA_SEARCH", started.getAction());
		// The dictionary path is the folder and catalog name, relative, with no storage root in
		// front.
		assertEquals("web1913/catalog.dat", started.getStringExtra("lqmedia_search_dictpath"));
		assertEquals("", started.getStringExtra("lqmedia_search_key"));
		assertTrue(started.getBooleanExtra("lqmedia_search_wakeup", false));
	}

	@Test
	public void missingDataOpensTheInstallerScreen() throws Exception {
		Fixtures.installViewer(app, 34);

		assertEquals(MainActivity.class.getName(), openFromIcon().getComponent().getClassName());
	}

	@Test
	public void tooOldViewerOpensTheInstallerScreen() throws Exception {
		Fixtures.writeData(app);
		// Version 33 is rejected while 34, used in the ready case, is accepted.
		Fixtures.installViewer(app, 33);

		assertEquals(MainActivity.class.getName(), openFromIcon().getComponent().getClassName());
	}
}
