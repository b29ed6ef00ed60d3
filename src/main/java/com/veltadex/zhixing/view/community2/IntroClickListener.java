/*
 * Handles the intro page's join and chat buttons, both of which open the community member dialog
 * with the fragment's memberListener.
 */
package com.veltadex.zhixing.view.community2;

import android.text.TextUtils;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;

final class IntroClickListener implements View.OnClickListener {
	final CommunityIntroFragment outer;

	IntroClickListener(CommunityIntroFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_join_button:
			// Logged-out users go straight to the login screen, without a toast.
			if (!AccountManager.getInstance().isLogin()) {
				outer.activity.showLoginFragment(null);
			} else {
				// gender and age must be filled in before joining
				if ((outer.app.currentUser.gender == null)
						|| (AccountManager.getInstance().getUser().age == -1)) {
					// A missing gender or an age of -1 opens GenderAgeFragment instead. This check
					// runs before the requesting check.
					GenderAgeFragment fragment = new GenderAgeFragment();
					fragment.setFirstTime(false);
					outer.replaceContent(fragment, true);
				} else if (outer.requesting) {
					outer.showToast("正在请求数据，请稍后");
				} else {
					// Joining opens the member dialog with no preset name.
					DialogUtils.showCommunityMembers(outer.activity,
							outer.community, outer.memberListener, null);
				}
			}
			break;
		case R.id.community_chat_button:
			if (outer.requesting) {
				outer.showToast("正在请求数据，请稍后");
			} else {
				// Chat opens the same dialog prefilled with the shown nickname; if the nickname is
				// empty, the tap does nothing.
				String name = outer.nicknameView.getText().toString();
				if (!TextUtils.isEmpty(name)) {
					DialogUtils.showCommunityMembers(outer.activity,
							outer.community, outer.memberListener, name);
				}
			}
			break;
		}
	}
}
