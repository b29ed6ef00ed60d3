/*
 * Handles a click on the text floating button with the same three gates as the image button:
 * login, profile age and gender, and tribe posting permission. When either of the first two gates
 * fails, it queues textPostRetryTask. When all gates pass, it collapses the menu and replaces the
 * content with a TextPostFragment carrying the member, community, location and the fragment's
 * uploadListener. It then logs the analytics event with type text.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class CommunityTextFabClickListener implements View.OnClickListener {

    final CommunityPostFragment2 fragment;

    CommunityTextFabClickListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }
    @Override
    public final void onClick(View v) {
        if (!AccountManager.getInstance().isLogin()) {
            Toast.makeText(fragment.activity, R.string.login_hint, Toast.LENGTH_SHORT).show();
            fragment.activity.showLoginFragment((Bundle) null);
            // Queues textPostRetryTask, as the image button queues its own task.
            fragment.enqueue(fragment.textPostRetryTask);
            return;
        }

        // An age of -1 on AccountManager's user, or a null gender on the app's currentUser, opens
        // GenderAgeFragment on the back stack, not as the first-time flow.
        if (AccountManager.getInstance().getUser().age == -1 || fragment.app.currentUser.gender == null) {
            FragmentTransaction transaction = fragment.newTransaction(true).addToBackStack(GenderAgeFragment.class.getSimpleName());
            GenderAgeFragment genderAgeFragment = new GenderAgeFragment();
            genderAgeFragment.setFirstTime(false);
            transaction.replace(R.id.container, genderAgeFragment);
            transaction.commit();
            fragment.enqueue(fragment.textPostRetryTask);
            return;
        }

        // A logged-in, profiled user whom the tribe configuration does not allow gets a toast, and
        // nothing is queued.
        if (!CommunityRepository.getInstance().isUserAllowed(fragment.community.getTribe_config(), fragment.member)) {
            Toast.makeText(fragment.activity, R.string.cannot_post, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.fabMenu.collapse();
        TextPostFragment textPostFragment = new TextPostFragment();
        textPostFragment.setMember(fragment.member);
        textPostFragment.setCommunity(fragment.community);
        textPostFragment.setLocation(fragment.location);
        textPostFragment.setPostCallback(fragment.uploadListener);
        fragment.replaceContent(textPostFragment, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "text");
        MobclickAgent.onEvent(fragment.activity, "community_fab_clicked", map);
    }
}
