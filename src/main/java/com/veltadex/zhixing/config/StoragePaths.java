/*
 * Holds storage locations: absolute directories on external storage, URL prefixes for bundled HTML
 * assets, and a DeviceInfo set by init. The shared instance comes from InstanceHolder, and
 * getDeviceInfo returns null until init has been called with an Activity.
 */
package com.veltadex.zhixing.config;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zhixing/";
	public static final String DATA_DIR = ROOT_DIR + "data/";
	public static final String TEMP_DIR = ROOT_DIR + "temp/";
	public static final String SAVE_DIR = ROOT_DIR + "save/";

	public final String htmlRoot = "file:///android_asset/html/";
	
	public final String trainHtmlUrl = "file:///android_asset/html/train/";
	public final String trainDetailHtmlUrl = "file:///android_asset/html/train_detail/";
	
	public final String femaleTrainHtmlUrl = "file:///android_asset/html/female/train/";
	public final String femaleTrainDetailHtmlUrl = "file:///android_asset/html/female/train_detail/";
	public final String htmlExtension = ".html";

	/**
	 * The root comes first because createDirs uses mkdir, which creates only the last path
	 * element, so the root must exist before data, temp and save are made.
	 */
	private static final String[] ALL_DIRS = {ROOT_DIR, DATA_DIR, TEMP_DIR, SAVE_DIR};

	StoragePaths() {
	}

	public static StoragePaths getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static void createDirs() {
		for (int i = 0; i < ALL_DIRS.length; i++) {
			File dir = new File(ALL_DIRS[i]);
			if (!dir.exists()) {
				dir.mkdir();
			}
		}
	}

	public final void init(Activity activity) {
		deviceInfo = new DeviceInfo(activity);
	}

	public final DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	private DeviceInfo deviceInfo;
}
