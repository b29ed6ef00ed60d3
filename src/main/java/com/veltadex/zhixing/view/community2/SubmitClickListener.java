/*
 * Guards the reply send button with a chain of checks and stops at the first one that fails:
 * login, then age and gender, then a community member, then no load or post in progress. Only when
 * all pass does it call submitReply. The login and profile branches both enqueue the afterLogin
 * runnable on the fragment.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;

final class SubmitClickListener implements View.OnClickListener {

    final CommunityVoteFragment fragment;
    final Runnable afterLogin;

    SubmitClickListener(CommunityVoteFragment fragment, Runnable afterLogin) {
        this.fragment = fragment;
        this.afterLogin = afterLogin;
    }

    @Override
    public final void onClick(View view) {
        if (!AccountManager.getInstance().isLogin()) {
            // Open login when not signin
            Toast.makeText(fragment.activity, R.string.need_login, Toast.LENGTH_SHORT).show();
            fragment.activity.showLoginFragment((Bundle) null);
            fragment.enqueue(this.afterLogin);
        } else if (AccountManager.getInstance().getUser().age == -1
                || fragment.app.currentUser.gender == null) {
            // Open GenderAge when age or gender is missing
            FragmentTransaction transaction = fragment.newTransaction(true).addToBackStack(GenderAgeFragment.class.getSimpleName());
            GenderAgeFragment genderAgeFragment = new GenderAgeFragment();
            genderAgeFragment.setFirstTime(false);
            transaction.replace(R.id.container, genderAgeFragment);
            transaction.commit();
            fragment.enqueue(this.afterLogin);
            KeyboardUtils.hideKeyboard(fragment.activity);
        } else if (fragment.member == null) {
            // Until MemberInitListener sets communityLoaded, only a wait toast is shown. After
            // that, MemberLoadListener2 stores the chosen member and clicks the button again.
            if (!fragment.communityLoaded) {
                fragment.showToast("正在请求数据，请稍后");
            } else {
                DialogUtils.showCommunityMembers(fragment.activity, fragment.community, new MemberLoadListener2(this), null);
            }
        } else if (fragment.replying) {
            fragment.showToastRes(R.string.vote_posting);
        } else {
            fragment.submitReply();
        }
    }
}
