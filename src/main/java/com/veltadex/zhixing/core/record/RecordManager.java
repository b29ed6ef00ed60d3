package com.veltadex.zhixing.core.record;

import android.content.Context;

/**
 * 性生活记录管理: the records are kept in the local database (LocalDbHelper's record table).
 */
public final class RecordManager {

	private Context context;

	RecordManager(byte b) {
	}

	public static RecordManager getInstance() {
		return RecordStoreHolder.instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
