/*
 * Decides what a tap on the vote feed's floating button does. It checks, in order, login, then a
 * complete profile (an age set and a gender), then the community's rules for this member. Only
 * when all three pass does it open the vote editor. The first two failures send the user to the
 * login or gender/age page and queue fabAutoClickTask, which taps the button again once membership
 * has been checked.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class FabClickListener implements View.OnClickListener {

    final FeedFragment fragment;

    FabClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLogin()) {
            Toast.makeText(fragment.activity, R.string.account_unlogin, Toast.LENGTH_SHORT).show();
            // After login, the queued fabAutoClickTask runs this listener again from the top.
            fragment.activity.showLoginFragment(null);
            fragment.enqueue(fragment.fabAutoClickTask);
        } else if (AccountManager.getInstance().getUser().age == -1
                || fragment.app.currentUser.gender == null) {
            // 先补全性别和年龄
            FragmentTransaction transaction = fragment
                    .newTransaction(true)
                    .addToBackStack(GenderAgeFragment.class.getSimpleName());
            // This branch runs when age is -1 or gender is null. The page is put on the back stack
            // under its class name, so going back returns to the feed.
            GenderAgeFragment fragment1 = new GenderAgeFragment();
            fragment1.setFirstTime(false);
            transaction.replace(R.id.container, fragment1);
            transaction.commit();
            fragment.enqueue(fragment.fabAutoClickTask);
        } else if (!CommunityRepository.getInstance().isUserAllowed(
                fragment.community.getTribe_config(), fragment.member)) {
            // A member the rules do not allow gets only a toast and nothing is queued.
            Toast.makeText(fragment.activity, R.string.tidings_loading_ready_defeated_hint, Toast.LENGTH_SHORT).show();
        } else {
            // The editor gets sendCallback, so a submitted vote reaches VoteSendCallback and is
            // shown at the top of this feed. The analytics event is logged only on this path.
            CreateVoteFragment voteFragment = new CreateVoteFragment();
            voteFragment.setCommunity(fragment.community);
            voteFragment.setVoteListener(fragment.sendCallback);
            voteFragment.setMember(fragment.member);
            voteFragment.setShowNickHint(fragment.sending);
            fragment.replaceContent(voteFragment, true);

            Map<String, String> map = new HashMap<>();
            map.put("type", "vote");
            MobclickAgent.onEvent(fragment.activity, "community_fab_clicked", map);
        }
    }

}
