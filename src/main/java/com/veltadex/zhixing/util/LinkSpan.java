/*
 * Clickable span that routes a link inside app text. The first matching pattern wins. Post links
 * load the post and open it through PostResultListener, and user links open a profile screen
 * directly. Tag links look up the tag through TagResultListener, and anything else opens in
 * BrowserActivity. Both result listeners reach back into this span for its fragment manager.
 */
package com.veltadex.zhixing.util;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ClickableSpan;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.achievement.TagManager;
import com.veltadex.zhixing.view.activity.BrowserActivity;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;

final class LinkSpan extends ClickableSpan {

	final String url;
	final FragmentManager fragmentManager;

	LinkSpan(String url, FragmentManager fragmentManager) {
		super();
		this.url = url;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public void onClick(View widget) {
		if (url.contains("forum.example/post/")) {
			// Integer.valueOf throws if the extracted post id is not a plain number.
			ForumApi.getInstance().loadPost(
					Integer.valueOf(UrlParser.postIdFrom(url)),
					new PostResultListener(this), true);
		} else if (url.contains("forum.example/u/")) {
			String userId = UrlParser.userIdFrom(url);
			UserProfileFragment2 userProfileFragment2 = new UserProfileFragment2();
			// userIdFrom returns the id re-encoded in base 36, which is what the profile key
			// receives.
			userProfileFragment2.ukey = userId;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The screen goes on the back stack, so back restores the previous main
			// content.
			transaction.addToBackStack(null);
			transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
					R.anim.slide_pop_in, R.anim.slide_pop_out);
			transaction.replace(R.id.container, userProfileFragment2);
			transaction.commit();
		} else if (url.contains("forum.example/tag/")) {
			TagManager.getInstance()
					.getTagByName(UrlParser.tagIdFrom(url), new TagResultListener(this));
		} else {
			Intent intent = new Intent(widget.getContext(), BrowserActivity.class);
			intent.putExtra("url", url);
			widget.getContext().startActivity(intent);
		}
	}
}
