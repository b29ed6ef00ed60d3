/*
 * Supplies a list adapter of dimension entries, each row showing a title and a content text. The
 * constructor fetches the dimension set for the current user's gender once from the TaskPlanner
 * singleton, so a later change of gender is seen only by a new adapter. getView inflates the row
 * layout on first use, caches its two text views in a DimensionViewHolder stored as the view's
 * tag, and fills them from the entry at the position.
 */
package com.veltadex.zhixing.view.dimension;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.data.TaskPlanner;
import com.veltadex.zhixing.model.Dimensions;

public class DimensionAdapter extends BaseAdapter {

	private ZhiXingApplication app;
	private Dimensions dimensionData;
	private DimensionViewHolder holder;
	private LayoutInflater inflater;

	public DimensionAdapter(Activity activity) {
		app = (ZhiXingApplication) activity.getApplication();
		// app.currentUser must already be set when the adapter is built.
		dimensionData = TaskPlanner.getInstance().getDimensions(app.currentUser.gender);
		holder = new DimensionViewHolder(this);
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return dimensionData.dimensions.size();
	}

	@Override
	public Object getItem(int position) {
		return dimensionData.dimensions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the entry's own identifier field, not its position.
		return dimensionData.dimensions.get(position).identifier;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call; on the reuse branch it is replaced by the one
		// saved in the recycled view's tag.
		holder = new DimensionViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_list_item_dimension,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.text_content);

			// The tag lets a recycled row reuse its text views without calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (DimensionViewHolder) convertView.getTag();
		}

		holder.titleView.setText(dimensionData.dimensions.get(position).title);
		holder.contentView.setText(dimensionData.dimensions.get(position).content);

		return convertView;
	}
	
	private static final String TAG = DimensionAdapter.class.getSimpleName();
}
