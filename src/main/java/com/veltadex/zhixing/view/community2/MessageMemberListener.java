/*
 * Resumes a vote cast that ReplyMessageHandler2 postponed because no member was known. The chosen
 * member is stored on the fragment, then castVote runs with arg1 from the original message. Errors
 * are ignored.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Message;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MessageMemberListener implements ResultListener<CommunityMember> {

    final ReplyMessageHandler2 handler;
    final Message message;

    MessageMemberListener(ReplyMessageHandler2 handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void onResult(List<CommunityMember> members) {
        handler.fragment.member = members.get(0);
        handler.fragment.castVote(message.arg1);
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
    }
}
