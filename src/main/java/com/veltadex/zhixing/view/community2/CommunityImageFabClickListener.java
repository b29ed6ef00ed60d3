/*
 * Handles a click on the image floating button through three gates in order: login, then profile
 * age and gender, then the tribe's posting permission. When a gate fails, the listener shows the
 * matching screen or toast and stops. The first two gates also queue the fragment's
 * imagePostRetryTask, which clicks the image button again once membership has been checked. Only
 * when all gates pass does it collapse the menu, open the three-button photo dialog and log an
 * analytics event with type image.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class CommunityImageFabClickListener implements View.OnClickListener {
    final CommunityPostFragment2 fragment;

    CommunityImageFabClickListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }

    @Override
    public final void onClick(View v) {
        if (!AccountManager.getInstance().isLogin()) {
            Toast.makeText(fragment.activity, R.string.login_hint, Toast.LENGTH_SHORT).show();
            fragment.activity.showLoginFragment((Bundle) null);
            fragment.enqueue(fragment.imagePostRetryTask);
            return;
        }

        // The profile check uses two sources: age comes from AccountManager's user and gender from
        // the app's currentUser. An age of -1 or a null gender opens GenderAgeFragment on the back
        // stack, not as the first-time flow.
        if (AccountManager.getInstance().getUser().age == -1 || fragment.app.currentUser.gender == null) {
            FragmentTransaction transaction = fragment.newTransaction(true).addToBackStack(GenderAgeFragment.class.getSimpleName());
            GenderAgeFragment genderAgeFragment = new GenderAgeFragment();
            genderAgeFragment.setFirstTime(false);
            transaction.replace(R.id.container, genderAgeFragment);
            transaction.commit();

            fragment.enqueue(fragment.imagePostRetryTask);

            return;
        }
        if (!CommunityRepository.getInstance().isUserAllowed(fragment.community.getTribe_config(), fragment.member)) {
            Toast.makeText(fragment.activity, R.string.cannot_post, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.fabMenu.collapse();
        DialogUtils.showThreeButtonDialog(fragment);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "image");
        MobclickAgent.onEvent(fragment.activity, "community_fab_clicked", map);
    }
}
