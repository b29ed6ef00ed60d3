/*
 * Handles a tap on a blacklist row: it asks PrivateMessageManager to lift the block, then drops
 * the row from the adapter at once without waiting for a reply.
 */
package com.veltadex.zhixing.view.chat;

import android.view.View;

import com.veltadex.zhixing.core.message.PrivateMessageManager;
import com.veltadex.zhixing.model.bean.message.BlacklistUser;

final class BlacklistItemClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final BlacklistUser user;

    BlacklistItemClickListener(BlacklistAdapter adapter, BlacklistUser user) {
        this.adapter = adapter;
        this.user = user;
    }


    @Override
    public void onClick(View v) {
        // A nonzero id selects the member removal call; an id of 0 falls back to the user call.
        if (user.getId() != 0) {
            PrivateMessageManager.getInstance().removeMemberFromBlacklist(user, null);

        } else {
            PrivateMessageManager.getInstance().removeUserFromBlacklist(user, null);
        }
        // indexOf matches by equals; -1, as on a second tap after the row is gone, skips the list
        // change.
        int index = adapter.users.indexOf(user);
        if (index >= 0) {
            adapter.users.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }
}
