/*
 * RecyclerView adapter that shows one row per tag category, each with the category name and a
 * button for every tag in it. Rows are inflated from item_forum_category_group, and tag buttons
 * are built in code on every bind, each wired to a TagClickListener2 holding this adapter and the
 * tag. setCategories must be called before the list asks for a count, because getItemCount reads
 * the list directly.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.forum.TagCategory;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.List;

public final class TagCategoryAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<TagCategory> categories;
	BaseFragment owner;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int i) {
		TagGroupViewHolder holder = (TagGroupViewHolder) viewHolder;
		final TagCategory category = categories.get(i);
		holder.titleView.setText(category.getName());
		// Rows are recycled, so old buttons are removed before this category's tags are added;
		// without this, buttons from a previous category would pile up.
		holder.tagsLayout.removeAllViews();
		for (Tag tag : category.getTags()) {
			// NOTE: 初始化Tag按钮
			Context context = holder.itemView.getContext();
			TextView body = new TextView(context);
			body.setTextAppearance(context, R.style.Text14White);
			body.setHeight(context.getResources().getDimensionPixelSize(
					R.dimen.list_size_2));
			body.setGravity(Gravity.CENTER);
			// Padding values are raw pixels: 20 on the left and right, none on the top and bottom.
			body.setPadding(20, 0, 20, 0);
			body.setBackgroundResource(R.drawable.bg_tag_fillet);
			body.setText(tag.getName());
			body.setOnClickListener(new TagClickListener2(this, tag));
			holder.tagsLayout.addView(body);
		}

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group,
			int viewType) {
		View currentView = View.inflate(group.getContext(),
				R.layout.item_forum_category_group, null);
		return new TagGroupViewHolder(TagCategoryAdapter.this,
				currentView);
	}

	public TagCategoryAdapter(BaseFragment owner) {
		this.owner = owner;
	}

	public final List<TagCategory> getCategories() {
		return categories;
	}

	public final void setCategories(List<TagCategory> categories) {
		this.categories = categories;
	}

	@Override
	public final int getItemCount() {
		return categories.size();
	}
}
