package com.valbetor.installer;

/**
 * Settings of one dictionary: its folder, the two checked files with their sizes and the asset
 * zip that holds them. The catalog (getDictName, getSize1) is also the file handed to the viewer;
 * the body file is getFileName, sized by getSize2.
 */
public abstract class InstallConfig {
	public abstract String getRootDir();

	public abstract String getDirName();

	public abstract String getDictName();

	public abstract String getFileName();

	public abstract String getAssetName();

	public abstract long getSize1();

	public abstract long getSize2();
}
