/*
 * Holds the title and content text views of one dimension row, plus its adapter.
 */
package com.veltadex.zhixing.view.dimension;

import android.widget.TextView;

final class DimensionViewHolder {
	final DimensionAdapter adapter;
	public TextView titleView;
	public TextView contentView;

	DimensionViewHolder(DimensionAdapter adapter) {
		this.adapter = adapter;
	}

}
