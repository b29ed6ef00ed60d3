/*
 * Gson type token that captures ArrayList<Record>, so a record list can be deserialized with its
 * element type.
 */
package com.veltadex.zhixing.core.record;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.Record;

import java.util.ArrayList;

final class RecordListType extends TypeToken<ArrayList<Record>> {
	final RecordManager outer;

	RecordListType(RecordManager outer) {
		super();
		this.outer = outer;
	}
}
