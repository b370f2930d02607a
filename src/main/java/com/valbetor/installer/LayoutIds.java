package com.valbetor.installer;

/** Resource ids of layouts. */
public final class LayoutIds {
	/**
	 * Passed to setContentView in InstallActivity.
	 */
	public static int main = 2130903040;
}
