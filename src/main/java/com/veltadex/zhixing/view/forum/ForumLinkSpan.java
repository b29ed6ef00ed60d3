/*
 * Clickable span for links in post text that picks a destination from the URL. Post links load the
 * post through ForumApi and open it in PostOpenListener. User links open a profile fragment at
 * once. Tag links look the tag up through TagManager and open it in TagOpenListener. Any other URL
 * opens in BrowserActivity. Both lookups finish later, so their listeners keep this span to reach
 * the adapter's activity.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ClickableSpan;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.achievement.TagManager;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.UrlParser;
import com.veltadex.zhixing.view.activity.BrowserActivity;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;

final class ForumLinkSpan extends ClickableSpan {

	final String url;
	final PostDetailAdapter owner;

	ForumLinkSpan(PostDetailAdapter owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(View widget) {
		Logger.info(PostDetailAdapter.TAG, "URLSpan clicked >> "
				+ url);
		// The checks run in order and use contains, so a URL matching several patterns takes the
		// first matching branch.
		if (url.contains("forum.example/post/")) {
			PostOpenListener listener = new PostOpenListener(this);
			// The post id parsed from the URL must be numeric, since Integer.valueOf throws
			// NumberFormatException otherwise.
			ForumApi.getInstance().loadPost(Integer.valueOf(UrlParser.postIdFrom(url)), listener,
					true);
		} else if (url.contains("forum.example/u/")) {
			String ukey = UrlParser.userIdFrom(url);
			UserProfileFragment2 fragment = new UserProfileFragment2();
			fragment.ukey = ukey;
			FragmentManager fm = owner.activity
					.getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.addToBackStack(null);
			transaction.setCustomAnimations(R.anim.slide_in_right,
					R.anim.slide_out_left,
					R.anim.slide_in_left,
					R.anim.slide_out_right);
			transaction.replace(R.id.container, fragment);
			transaction.commit();
		} else if (url.contains("forum.example/tag/")) {
			TagOpenListener listener = new TagOpenListener(this);
			TagManager.getInstance().getTagByName(
					UrlParser.tagIdFrom(url), listener);
		} else {
			Intent i = new Intent(widget.getContext(),
					BrowserActivity.class);
			i.putExtra("url", url);
			widget.getContext().startActivity(i);
		}
	}

}
