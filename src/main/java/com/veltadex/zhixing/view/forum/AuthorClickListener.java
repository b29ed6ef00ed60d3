/*
 * Opens the profile of the current post's author. On click it builds a UserProfileFragment2
 * carrying the author's ukey and replaces the activity's container with it inside a back-stack
 * transaction, so Back returns to the post.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;

final class AuthorClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;

    AuthorClickListener(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        UserProfileFragment2 fragment = new UserProfileFragment2();
        // Read at click time, so it follows whatever post setPost last gave the adapter.
        fragment.ukey = this.adapter.post.getUser_author().getUkey();
        FragmentTransaction transaction = this.adapter.activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.setCustomAnimations(
                2130968599,
                2130968600,
                2130968601,
                2130968602
        );
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
