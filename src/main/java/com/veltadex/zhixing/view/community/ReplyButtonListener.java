/*
 * Opens the reply screen from the header's comment button. A user who is not logged in gets a
 * toast and the login fragment instead. Otherwise a PrivateMessageFragment bound to the post and
 * its author replaces the main container, with slide animations and a back stack entry.
 */
package com.veltadex.zhixing.view.community;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;

final class ReplyButtonListener implements View.OnClickListener {
    final PostDetailAdapter adapter;

    ReplyButtonListener(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (!AccountManager.getInstance().isLogin()) {
            Toast.makeText(adapter.activity, R.string.toast_enter_login_failed,
                           Toast.LENGTH_SHORT).show();
            adapter.activity.showLoginFragment((Bundle) null);
        } else {
            PrivateMessageFragment privateMessageFragment =
            new PrivateMessageFragment();
            // The fragment gets both the post's author and the post itself before the transaction
            // commits.
            privateMessageFragment.setMember(adapter.post.getUser_tribe());
            privateMessageFragment.setFeed(adapter.post);
            FragmentTransaction transaction =
            adapter.activity.getSupportFragmentManager()
            .beginTransaction();
            // The back stack entry is named after the fragment's simple class name, the same
            // string used as its tag below.
            transaction.addToBackStack(privateMessageFragment.getClass()
                                       .getSimpleName());
            // The four animations are enter, exit, pop enter and pop exit: the new screen slides
            // in from the right on open, and the direction reverses when Back pops it.
            transaction.setCustomAnimations(R.anim.slide_in_right,
                                            R.anim.slide_out_left, R.anim.slide_in_left,
                                            R.anim.slide_out_right);
            transaction
            .replace(R.id.container, privateMessageFragment,
                     privateMessageFragment.getClass()
                     .getSimpleName())
            .commit();
        }
    }
}
