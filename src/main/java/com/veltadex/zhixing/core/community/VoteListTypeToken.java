/*
 * Gson TypeToken subclass that captures List<Vote> through its generic superclass. It holds the
 * given VoteStickListener.
 */
package com.veltadex.zhixing.core.community;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.community.vote.Vote;

import java.util.List;

final class VoteListTypeToken extends TypeToken<List<Vote>> {

    final VoteStickListener voteStickListener;

    VoteListTypeToken(VoteStickListener voteStickListener) {
        this.voteStickListener = voteStickListener;
    }
}
