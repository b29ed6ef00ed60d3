/*
 * Caches the icon, title and score views of one level group row, so LevelAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.veltadex.zhixing.view.forum;

import android.widget.ImageView;
import android.widget.TextView;

final class LevelViewHolder {
	final LevelAdapter adapter;

	public ImageView iconView;
	public TextView titleView;
	public TextView scoreView;

	private LevelViewHolder(LevelAdapter adapter) {
		
		this.adapter = adapter;
	}

	LevelViewHolder(LevelAdapter adapter, byte b) {

		this(adapter);
	}
}
