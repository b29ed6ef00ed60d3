/*
 * Reacts to message 4321 delivered through the fragment's callback registration. Other codes leave
 * the switch untouched. msg.obj carries a reply id and msg.arg2 chooses the action: 0 starts a
 * reply to that reply, 1 opens the options dialog, and 2 deletes the reply. Messages are ignored
 * while no post is loaded.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Message;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.KeyboardUtils;

import java.util.HashMap;

final class ReplyMessageHandler implements MessageCallback {
    final CommunityPostFragment fragment;

    ReplyMessageHandler(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 4321:
                if (fragment.post == null) {
                    return;
                } else {
                    // msg.obj must be an Integer here, or the cast fails.
                    final int id = (Integer) msg.obj;
                    switch (msg.arg2) {
                        case 0:
                            // An id of 0 does nothing. For example, id 57 sets replyToId to "57"
                            // and replyToPost to false, so the next send in onClick parses 57 as
                            // the parent id.
                            if (id != 0) {
                                fragment.replyTargetName = msg.getData().getString("data");
                                fragment.replyToId = String.valueOf(id);
                                fragment.replyToPost = false;
                                fragment.inputField.requestFocus();
                                fragment.inputField.setHint("回复给:"
                                        + fragment.replyTargetName);
                                KeyboardUtils.showKeyboard(fragment.getActivity());
                            }
                            break;

                        case 1:
                            // The reply id and the kind "tribe_post_reply" go to the dialog, and
                            // ReplyResultListener gets this handler and the id.
                            DialogUtils.showStringOptionsDialogWithListener(fragment.getActivity(),
                                    String.valueOf(id), "tribe_post_reply",
                                    new ReplyResultListener(this, id));
                            break;

                        case 2:
                            HashMap<String, String> deleteParams = new HashMap<>();

                            // The delete request carries the access token and the reply id, and
                            // its BaseNetworkListener wraps a null listener.
                            deleteParams.put("access_token",
                                    AccountManager.getInstance().getAccessToken());
                            deleteParams.put("reply_id",
                                    String.valueOf(id));
                            RequestManager.getInstance().sendRequestWithHolder(
                                    3,
                                    "tribe_post_reply",
                                    deleteParams,
                                    new NetworkHolder<>(BaseZhixingResponse.class,
                                            new BaseNetworkListener<>(null)));

                            // The reply is removed from the adapter right away, without waiting
                            // for the delete request to finish.
                            fragment.adapter.removeReply(id);
                            break;
                    }
                }
                break;
        }
    }
}
