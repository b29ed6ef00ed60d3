package com.veltadex.zhixing.core.community;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.community.vote.Vote;

import java.util.List;

/**
 * Lets Gson read the reported-votes list type (List<Vote>) from this subclass's generic superclass.
 */
final class VoteCardTypeToken extends TypeToken<List<Vote>> {

    final CommunityRepository repository;

    VoteCardTypeToken(CommunityRepository communityRepository) {
        this.repository = communityRepository;
    }
}
