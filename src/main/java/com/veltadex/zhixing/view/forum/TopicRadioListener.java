/*
 * Handles a topic tab change in the post header. The checked tab gets text_color_second and the
 * others a7_divider. The title slots are blanked behind a loading text, then ForumApi is asked for
 * the chosen topic's posts and PostTitlesListener fills the slots. The tab's index in the group
 * picks the topic from the adapter's post, so tab order must match the topic list.
 */
package com.veltadex.zhixing.view.forum;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ForumApi;

final class TopicRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ForumViewHolder holder;
	final PostDetailAdapter owner;

	TopicRadioListener(PostDetailAdapter owner, ForumViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio点击主题时变色
		RadioButton rb = null;
		// position stays -1 and rb stays null when no child has checkedId, for example when the
		// check is cleared and checkedId is -1; then nothing else runs.
		int position = -1;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (((RadioButton) group.getChildAt(i)).getId() == checkedId) {
				rb = (RadioButton) group.getChildAt(i);
				rb.setTextColor(owner.application.getResources().getColor(
						R.color.text_color_second));
				position = i;
			} else {
				((RadioButton) group.getChildAt(i)).setTextColor(owner.application
						.getResources().getColor(R.color.a7_divider));
			}
		}
		// 只有选中成功时才进行下一步操作
		if (rb != null) {
			// 显示加载文案
			for (int i = 0; i < holder.titleViews.length; i++) {
				// Titles are made unclickable while loading, so a tap cannot open a post from the
				// previous topic.
				holder.titleViews[i].setClickable(false);
				if (i == 0) {
					holder.titleViews[0].setText("正在加载中...");
				} else {
					holder.titleViews[i].setText(" ");
				}
			}
			// 加载帖子内容
			if (position != -1 && position < owner.post.getTopics().size()) {
				PostTitlesListener listener = new PostTitlesListener(
						TopicRadioListener.this);
				ForumApi.getInstance().loadTopicPosts(
						owner.post.getTopics().get(position).getId(), listener);
			}
		}

	}

}
