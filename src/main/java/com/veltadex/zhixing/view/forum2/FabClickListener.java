/*
 * Handles taps on the post detail's add button by opening PostEditorFragment for a reply to the
 * post itself, or the login screen when no user is logged in.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.forum.ReplyInfo;

final class FabClickListener implements View.OnClickListener {
    final PostDetailFragment owner;

    FabClickListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Acts only once the post, its author and its content are all present; before that
                // a tap does nothing.
                if (owner.post != null && owner.post.getUser_author() != null && owner.post.getContent() != null) {
                    // An empty referrerId with the post author's nickname marks a reply to the
                    // post itself; both are written to the fragment before the login check.
                    owner.referrerId = "";
                    owner.floorAuthor = owner.post.getUser_author().getNickname();
                    if (!AccountManager.getInstance().getUser().isLogin()) {
                        Toast.makeText(owner.activity, R.string.toast_not_login, Toast.LENGTH_SHORT).show();
                        owner.activity.showLoginFragment(null);
                    } else {
                        ReplyInfo info = new ReplyInfo();
                        info.setPostId(String.valueOf(owner.post.getId()));
                        info.setFloorAuthor(owner.floorAuthor);
                        info.setReferrerId(owner.referrerId);
                        // ReplyInfo carries the post id and reply target to the editor, which
                        // replaces the contents of R.id.container.
                        FragmentTransaction transaction = owner.newTransaction(true);
                        PostEditorFragment fragment = new PostEditorFragment();
                        fragment.setReplyInfo(info);
                        transaction.replace(R.id.container, fragment);
                        transaction.commit();
                    }
                }
                break;
        }
    }
}
