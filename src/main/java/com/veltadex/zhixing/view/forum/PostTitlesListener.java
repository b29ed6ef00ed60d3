/*
 * Receives the posts of the topic chosen in TopicRadioListener and fills the holder's title slots.
 * Every slot is hidden first. Then one slot per returned post is shown, made clickable, prefixed
 * with a dot and wired to open that post. On error the slots are hidden after the error is
 * reported.
 */
package com.veltadex.zhixing.view.forum;

import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostTitlesListener implements ResultListener<Post> {
	final TopicRadioListener listener;

	PostTitlesListener(TopicRadioListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(List<Post> posts) {
		// Hiding every slot first clears titles left from an earlier topic; for example, three
		// posts arriving after five leave slots 3 and 4 hidden.
		for (TextView view : listener.holder.titleViews) {
			view.setVisibility(View.GONE);
		}
		for (int i = 0; i < posts.size(); i++) {
			final Post post = posts.get(i);
			listener.holder.titleViews[i].setVisibility(View.VISIBLE);
			listener.holder.titleViews[i].setClickable(true);
			listener.holder.titleViews[i].setText("·  " + posts.get(i).getTitle());
			listener.holder.titleViews[i].setOnClickListener(new PostTitleClickListener(PostTitlesListener.this, post));
		}
	}

	@Override
	public final void onError(int requestId, ZhiXingResponseError error) {
		ErrorHandler.getInstance().handleError(requestId, error);
		for (TextView view : listener.holder.titleViews) {
			view.setVisibility(View.GONE);
		}
	}

}
