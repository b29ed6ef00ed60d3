/*
 * Handles reply taps from the post detail list by opening PostEditorFragment with the tapped reply
 * as target, or with the post itself when the id is zero. Users who are not logged in are sent to
 * the login screen.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.app.FragmentTransaction;
import android.os.Message;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.model.forum.ReplyInfo;

final class ReplyClickHandler implements MessageCallback {
    final PostDetailFragment owner;

    ReplyClickHandler(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(Message msg) {
        if (owner.post != null) {
            // msg.obj carries the reply id as an Integer. A nonzero id takes the author name from
            // the data string in the message bundle, while 0 means a reply to the post and uses
            // its author's nickname.
            int id = (Integer) msg.obj;
            if (id != 0) {
                owner.floorAuthor = msg.getData().getString("data");
                owner.referrerId = String.valueOf(id);
            } else {
                owner.floorAuthor = owner.post.getUser_author().getNickname();
                owner.referrerId = "";
            }
            // The target fields are written before the login check, so they keep these values even
            // when login is shown instead.
            if (!AccountManager.getInstance().getUser().isLogin()) {
                Toast.makeText(owner.activity, R.string.toast_not_login, Toast.LENGTH_SHORT).show();
                owner.activity.showLoginFragment(null);
            } else {
                ReplyInfo info = new ReplyInfo();
                info.setPostId(String.valueOf(owner.post.getId()));
                info.setFloorAuthor(owner.floorAuthor);
                info.setReferrerId(owner.referrerId);
                FragmentTransaction transaction = owner.newTransaction(true);
                PostEditorFragment fragment = new PostEditorFragment();
                fragment.setReplyInfo(info);
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        }
	}
}
