/*
 * Holds the string resource ids that the installer reads through getString: the button titles, the
 * data and viewer texts, and the alert messages and buttons. The fields are non-final statics, so
 * they can be reassigned at run time.
 */
package com.valbetor.installer;

/** Resource ids of strings. */
public final class StringIds {
	// Buttons
	public static int data_btn_title = 2131034113;
	public static int viewer_btn_title = 2131034119;
	public static int launcher_btn_title = 2131034122;

	// Data
	public static int data_title = 2131034112;
	public static int data_alert_overwrite = 2131034114;
	/**
	 * Shown when the data button is pressed while the extraction worker is still running.
	 */
	public static int data_toast_please_wait = 2131034117;
	public static int data_alert_success = 2131034115;
	public static int data_alert_fail = 2131034116;

	// Viewer
	public static int viewer_title = 2131034118;
	/**
	 * Shown after the installed viewer's version name when the viewer is already present.
	 */
	public static int viewer_toast_already_installed = 2131034120;
	/**
	 * Shown when no activity can handle the market URI.
	 */
	public static int viewer_toast_no_market = 2131034121;

	// Launcher
	public static int launcher_toast_fail = 2131034123;

	// Alert
	public static int alert_yes = 2131034124;
	public static int alert_no = 2131034125;
	public static int alert_ok = 2131034126;
}
