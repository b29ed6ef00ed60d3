/*
 * Sends the typed text to the chat peer and shows it at once as a local entry. It refuses when
 * offline, while another load or send is running, or when the text matches the whitespace pattern.
 * A community message goes to tribe/message with the optional post or vote from the fragment's
 * feed, and a forum message goes to message. In both cases a placeholder with a negative id is
 * added locally, and CommunityMessageListener or ForumMessageListener later swaps it for the
 * server copy.
 */
package com.veltadex.zhixing.view.chat;

import android.view.View;

import com.google.gson.Gson;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.RegexPatterns;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.message.CommunityPostContent;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.bean.message.CommunityVoteContent;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.bean.message.MessageContent;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

final class SendClickListener implements View.OnClickListener {
    final PrivateMessageFragment fragment;

    SendClickListener(PrivateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isOnline(fragment.activity)) {
            fragment.showToastRes(R.string.message_no_network);
            return;
        }

        // Shares the loading flag with message loads, so a send waits for a page load to finish,
        // and a page load waits for a send.
        if (fragment.loading) {
            fragment.showToastRes(R.string.message_not_finished);
            return;
        }

        String message = fragment.inputField.getText().toString();

        // matches() must cover the whole string, so only text that is entirely matched by
        // WHITESPACE_PATTERN counts as empty and gets the hint toast.
        if (!RegexPatterns.WHITESPACE_PATTERN.matcher(message).matches()) {
            // Set before any request; the send listeners clear it on success or error.
            fragment.loading = true;

            if (fragment.member != null) {
                CommunityPrivateMessage privateMessage = new CommunityPrivateMessage();
                privateMessage.setMid_another(fragment.member);
                privateMessage.setContent(message);

                String type = null;
                String addition = null;

                // The feed picks the type: a CommunityPost gives post and a Vote gives election,
                // each with the feed id as addition; anything else, including null, gives text
                // with no addition.
                if (fragment.feed instanceof CommunityPost) {
                    type = "post";
                    addition = String.valueOf(fragment.feed.getId());
                }
                if (fragment.feed instanceof Vote) {
                    type = "election";
                    addition = String.valueOf(fragment.feed.getId());
                }

                if (addition == null) {
                    type = "text";
                }

                privateMessage.setC_type(type);
                privateMessage.setAddition(addition);

                CommunityMessageListener listener = new CommunityMessageListener(SendClickListener.this, privateMessage);
                HashMap<String, String> params = new HashMap<>();
                // tribe_id and mid_another come from the peer member, and addition is sent only
                // for post or election.
                params.put("tribe_id", String.valueOf(privateMessage.getMid_another().getTribe_id()));
                params.put("mid_another", String.valueOf(privateMessage.getMid_another().getId()));
                params.put("c_type", privateMessage.getC_type());
                params.put("content", privateMessage.getContent());
                if (privateMessage.getAddition() != null) {
                    params.put("addition", privateMessage.getAddition());
                }
                params.put("access_token", AccountManager.getInstance().getAccessToken());
                NetworkHolder holder = new NetworkHolder<>(CommunityPrivateMessage.class,
                        new BaseNetworkListener<>(listener));
                // The request is built before the content changes below, so the server gets the
                // plain text even when the local copy's content becomes JSON.
                RequestManager.getInstance().sendRequestWithHolder(1, "tribe/message", params, holder);


                final Gson gson = new Gson();
                // From here the same object becomes the local placeholder that
                // CommunityMessageListener later replaces.
                privateMessage.setMid_owner(fragment.ownerMember);
                privateMessage.setDirection("send");
                // Timestamp in epoch milliseconds, stored as a string.
                privateMessage.setDate_created(String.valueOf(System.currentTimeMillis()));

                // type is never null here, because the checks above set it on every path.
                if (type.equals("text")) {
                    // For text the content stays the plain message.
                    MessageContent content = new MessageContent();
                    content.setContent(message);
                    privateMessage.setContent(message);
                }

                // For post and election the placeholder's content becomes JSON holding the text
                // together with the attached feed.
                if (type.equals("post")) {
                    CommunityPostContent content = new CommunityPostContent();
                    content.setContent(message);
                    content.setPost((CommunityPost) fragment.feed);
                    privateMessage.setContent(gson.toJson(content));
                }

                if (type.equals("election")) {
                    CommunityVoteContent content = new CommunityVoteContent();
                    content.setContent(message);
                    content.setElection((Vote) fragment.feed);
                    privateMessage.setContent(gson.toJson(content));
                }

                // A negative id in the range -99999 to 0 sets the placeholder apart; if nextInt
                // gives 4211, the id is -4211.
                privateMessage.setId(0 - (new Random(System.currentTimeMillis())).nextInt(100000));
                fragment.adapter.addMessages(new ArrayList<>(Arrays.asList(privateMessage)), false);
                // Position 0 is the bottom of the reversed layout, so the new message is brought
                // into view.
                fragment.recyclerView.getLayoutManager().scrollToPosition(0);
                // Cleared only after the message is queued, so the text survives the early returns
                // above.
                fragment.inputField.setText("");
            }

            if (fragment.user != null) {
                ForumPrivateMessage privateMessage = new ForumPrivateMessage();
                privateMessage.setUkey_another(fragment.user.getUkey());
                privateMessage.setContent(message);
                // Forum messages carry no feed, so only the peer's ukey and the text are sent.
                ForumMessageListener listener = new ForumMessageListener(SendClickListener.this, privateMessage);
                HashMap<String, String> params = new HashMap<>();
                params.put("ukey_another", privateMessage.getUkey_another());
                params.put("content", privateMessage.getContent());
                NetworkHolder holder = new NetworkHolder<>(ForumPrivateMessage.class, new BaseNetworkListener<>(listener));
                // The forum endpoint gets the token through sendRequestWithToken instead of a param.
                RequestManager.getInstance()
                        .sendRequestWithToken(1, "message", params, holder, AccountManager.getInstance().getAccessToken());

                privateMessage.setDirection("send");
                privateMessage.setDate_created(String.valueOf(System.currentTimeMillis()));
                // currentUser, read in setupViews, marks the placeholder as the user's own.
                privateMessage.setUser_owner(fragment.currentUser);

                // Uses the same negative temporary id as the community branch.
                privateMessage.setId(0 - (new Random(System.currentTimeMillis())).nextInt(100000));
                fragment.adapter.addMessages(new ArrayList<>(Arrays.asList(privateMessage)), false);
                fragment.recyclerView.getLayoutManager().scrollToPosition(0);
                fragment.inputField.setText("");
            }

        } else {
            fragment.showToastRes(R.string.message_input_send);
        }
    }
}
