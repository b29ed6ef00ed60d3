package com.veltadex.zhixing.config;

/*
 * Holds the shared StoragePaths instance.
 */
final class InstanceHolder {
	/**
	 * This is created when the holder is first loaded, normally through
	 * StoragePaths.getInstance().
	 */
	public static StoragePaths INSTANCE = new StoragePaths();
}
