/*
 * Holds the view ids passed to findViewById in InstallActivity.onCreate for its buttons, progress
 * bars and spinner.
 */
package com.valbetor.installer;

/** Resource ids of views. */
public final class ViewIds {
	public static int button_data = 2131230723;
	public static int button_launcher = 2131230726;
	public static int button_viewer = 2131230725;
	public static int entry_spinner = 2131230721;
	public static int progbar_data = 2131230720;
	public static int progbar_viewer = 2131230724;
	/**
	 * The spinner made visible by startExtraction and hidden by ResultRunnable.
	 */
	public static int spin_data = 2131230722;
}
