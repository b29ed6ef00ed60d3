/*
 * Holds a single RecordManager, created once when this class is first initialized.
 */
package com.veltadex.zhixing.core.record;

final class RecordStoreHolder {
	public static RecordManager instance = new RecordManager((byte) 0);
}
