/*
 * Drives the installer screen through Robolectric, with a fresh, resumed activity for each test.
 * Buttons are clicked by view id, and the main looper is drained so that posted work, dialogs and
 * toasts appear. The tests then check progress bars, spinners, toasts, dialogs and started
 * intents. Extraction runs on the thread held in activity.worker. extractBy starts it under the
 * activity's lock, reads the thread, joins it, then drains the looper to run what it posted. Data
 * lands in a primary folder under the app's external files dir, or in a secondary one under
 * external storage when the primary can't be written.
 */
package com.valbetor.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.valbetor.lm.web1913.MainActivity;
import com.valbetor.lm.web1913.ResourceContentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** The installer screen, its buttons and the back key, as Robolectric starts MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	/**
	 * Typed as InstallActivity, the base of MainActivity that holds worker and extractZip.
	 */
	private InstallActivity activity;

	@Before
	public void setUp() {
		// setup() runs through onResume, so the bars already reflect the empty sandbox when a test
		// starts.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private int progress(int id) {
		return ((ProgressBar) activity.findViewById(id)).getProgress();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Click handlers may post work, so the looper is drained before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what starts an extraction, waits for the worker, then runs what it posted. */
	private void extractBy(Runnable start) throws InterruptedException {
		Thread worker;
		synchronized (activity) {
			// extractAssets waits for this lock, so the worker is still running here.
			start.run();
			// Read while the lock is held, because the worker leaves activity.worker null once it
			// is done, as dataButtonUnpacksTheAssetZip checks.
			worker = activity.worker;
		}
		// Joining first puts whatever the worker posted on the queue before the looper is drained.
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private File secondaryDir() {
		return new File(Environment.getExternalStorageDirectory(),
				new ResourceContentInfo(activity).getDirName());
	}

	/** A plain file where a data folder belongs, so that nothing can be written into it. */
	private static void block(File dir) throws IOException {
		dir.getParentFile().mkdirs();
		// An empty file at the folder's path makes creating that folder fail.
		new FileOutputStream(dir).close();
	}

	private void assertDataIn(File dir) {
		ResourceContentInfo config = new ResourceContentInfo(activity);
		// A missing file has length 0, so this fails unless the file exists at exactly the
		// expected size.
		assertEquals(config.getSize1(), new File(dir, config.getDictName()).length());
		assertEquals(config.getSize2(), new File(dir, config.getFileName()).length());
	}

	@Test
	public void barsShowDataAndViewerOnEveryResume() throws IOException {
		assertEquals(0, progress(ViewIds.progbar_data));
		assertEquals(0, progress(ViewIds.progbar_viewer));

		Fixtures.writeData(activity);
		Fixtures.installViewer(activity, 34);
		// Pause and resume rerun onResume, which re-checks the data and the viewer.
		controller.pause().resume();

		assertEquals(100, progress(ViewIds.progbar_data));
		assertEquals(100, progress(ViewIds.progbar_viewer));
	}

	@Test
	public void dataOfAnotherSizeIsNotReady() throws IOException {
		Fixtures.writeData(activity);
		// The body file exists but is 1 byte, so the size check alone must mark the data as not
		// ready.
		Fixtures.write(new File(Fixtures.primaryDir(activity),
				new ResourceContentInfo(activity).getFileName()), 1);
		controller.pause().resume();

		assertEquals(0, progress(ViewIds.progbar_data));
	}

	@Test
	public void truncatedZipIsNotExtracted() throws IOException {
		byte[] zip = activity.getAssets().open(new ResourceContentInfo(activity).getAssetName())
				.readAllBytes();
		// Half the bytes lose the zip's tail, e.g. a 1000-byte zip gives 500. Both stream
		// arguments are fed the same half.
		byte[] half = Arrays.copyOf(zip, zip.length / 2);

		assertFalse(activity.extractZip(new ByteArrayInputStream(half),
				new ByteArrayInputStream(half), Fixtures.primaryDir(activity).getPath(), null));
	}

	@Test
	public void dataButtonUnpacksTheAssetZip() throws InterruptedException {
		extractBy(() -> {
			click(ViewIds.button_data);
			assertEquals(View.VISIBLE, activity.findViewById(ViewIds.spin_data).getVisibility());
			// A second click while the worker is still running must only show the please-wait
			// toast, not start another extraction.
			click(ViewIds.button_data);
			assertEquals(activity.getString(StringIds.data_toast_please_wait),
					ShadowToast.getTextOfLatestToast());
		});

		assertDataIn(Fixtures.primaryDir(activity));
		assertEquals(100, progress(ViewIds.progbar_data));
		assertEquals(View.GONE, activity.findViewById(ViewIds.spin_data).getVisibility());
		assertEquals(activity.getString(StringIds.data_alert_success),
				shadowOf(latestDialog()).getTitle());
		assertNull(activity.worker);
	}

	@Test
	public void installedDataAsksBeforeOverwriting() throws Exception {
		Fixtures.writeData(activity);

		// With the data present, the button first asks. The negative answer closes the dialog and
		// starts no worker.
		click(ViewIds.button_data);
		AlertDialog ask = latestDialog();
		assertEquals(activity.getString(StringIds.data_alert_overwrite), shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertNull(activity.worker);

		// The dialog appears again, and its positive button is what starts the extraction.
		click(ViewIds.button_data);
		extractBy(() -> {
			latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertEquals(activity.getString(StringIds.data_alert_success),
				shadowOf(latestDialog()).getTitle());
	}

	@Test
	public void unwritablePrimaryFolderFallsBackToTheSecondary() throws Exception {
		block(Fixtures.primaryDir(activity));

		extractBy(() -> click(ViewIds.button_data));

		assertDataIn(secondaryDir());
		assertEquals(activity.getString(StringIds.data_alert_success),
				shadowOf(latestDialog()).getTitle());
		// After the secondary fallback the data bar reads 100, so the readiness check also finds
		// data there.
		controller.pause().resume();
		assertEquals(100, progress(ViewIds.progbar_data));
	}

	@Test
	public void noWritableFolderShowsTheFailure() throws Exception {
		block(Fixtures.primaryDir(activity));
		block(secondaryDir());

		extractBy(() -> click(ViewIds.button_data));

		assertEquals(activity.getString(StringIds.data_alert_fail),
				shadowOf(latestDialog()).getMessage());
		assertEquals(View.GONE, activity.findViewById(ViewIds.spin_data).getVisibility());
	}

	@Test
	public void installedViewerShowsItsVersion() {
		Fixtures.installViewer(activity, 34);

		click(ViewIds.button_viewer);

		// The toast begins with "v" and the versionName, which Fixtures builds as "2." plus the
		// code, e.g. 34 gives "v2.34".
		assertEquals("v2.34 " + activity.getString(StringIds.viewer_toast_already_installed),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void missingOrOldViewerOpensTheStore() {
		click(ViewIds.button_viewer);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + Fixtures.VIEWER, store.getDataString());

		Fixtures.installViewer(activity, 33);
		click(ViewIds.button_viewer);
		// A viewer too old (33) gets the same store intent as a missing one.
		assertEquals(store.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noStoreAppShowsTheNoMarketToast() {
		// With this setting, starting an intent that no installed activity resolves fails, as it
		// does without a store app.
		shadowOf(activity.getApplication()).checkActivities(true);

		click(ViewIds.button_viewer);

		assertEquals(activity.getString(StringIds.viewer_toast_no_market),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launcherButtonNeedsDataAndViewer() throws IOException {
		Fixtures.installViewer(activity, 34);
		// The viewer alone isn't enough: the launcher button refuses, starts nothing and keeps the
		// screen open.
		click(ViewIds.button_launcher);
		assertEquals(activity.getString(StringIds.launcher_toast_fail),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		Fixtures.writeData(activity);
		click(ViewIds.button_launcher);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.mostlyunix.lexiqon.LQMEDIA_SEARCH", search.getAction());
		assertEquals("web1913/catalog.dat", search.getStringExtra("lqmedia_search_dictpath"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyKeepsTheActivity() {
		// Both key-down and key-up are sent, as a real back press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity.isFinishing());
	}
}
