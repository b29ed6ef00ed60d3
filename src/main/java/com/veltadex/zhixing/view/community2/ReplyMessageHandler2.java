/*
 * Dispatches messages for CommunityVoteFragment by their what code, and skips every action when
 * the fragment is not added. Code 4321 acts on a reply id carried in obj, with arg2 choosing the
 * action. An arg2 of 0 sets up a reply to that id, 1 opens an options dialog, and 2 sends a
 * request with the access token and reply id, then drops the reply from the adapter. Code 1000
 * casts a vote with arg1, first asking for a member if none is known.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Message;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.KeyboardUtils;

import java.util.HashMap;

final class ReplyMessageHandler2 implements com.veltadex.zhixing.core.messaging.MessageCallback {

    final CommunityVoteFragment fragment;

    ReplyMessageHandler2(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            case 4321:
                if (fragment.isAdded()) {
                    // obj must hold an Integer, because the unboxing cast accepts nothing else.
                    int content = (int) message.obj;
                    switch (message.arg2) {
                        case 0:
                            // An id of 0 is ignored. Otherwise the id becomes referrerId, and the
                            // input hint shows the name from the "data" extra.
                            if (content != 0) {
                                String name = message.getData().getString("data");
                                fragment.referrerId = content;
                                fragment.inputField.requestFocus();
                                fragment.inputField.setHint("回复给:" + name);
                                KeyboardUtils.showKeyboard(fragment.getActivity());
                            }
                            break;
                        case 1:
                            // The dialog gets the id as a string, plus a ReplyVoteListener that
                            // removes the reply locally when the dialog reports a result.
                            DialogUtils.showStringOptionsDialogWithListener(fragment.getActivity(),
                                    String.valueOf(content),
                                    "reply", new ReplyVoteListener(this, content));
                            break;
                        case 2:
                            HashMap<String, String> params = new HashMap<>();
                            params.put("access_token", AccountManager.getInstance().getAccessToken());
                            params.put("reply_id", String.valueOf(content));
                            NetworkHolder holder = new NetworkHolder<>(BaseZhixingResponse.class,
                                    new BaseNetworkListener<>(null));
                            RequestManager.getInstance().sendRequestWithHolder(3, "tribe/election/reply", params, holder);
                            // The reply leaves the adapter right after the request is queued,
                            // without waiting for its response.
                            fragment.adapter.removeReply(content);
                            break;
                    }
                }

                break;
            case 1000:
                if (fragment.isAdded()) {
                    // With no member, MessageMemberListener keeps this message and calls castVote
                    // with its arg1 once a member is chosen.
                    if (fragment.member == null) {
                        DialogUtils
                                .showCommunityMembers(fragment.activity,
                                        fragment.community,
                                        new MessageMemberListener(this, message),
                                        null);
                    } else {
                        fragment.castVote(message.arg1);
                    }
                }
                break;
        }
    }
}
