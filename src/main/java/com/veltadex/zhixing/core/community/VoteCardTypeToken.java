package com.veltadex.zhixing.core.community;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.community.VoteCard;

/**
 * Lets Gson read the VoteCard type from this subclass's generic superclass.
 */
final class VoteCardTypeToken extends TypeToken<VoteCard> {

    final CommunityRepository repository;

    VoteCardTypeToken(CommunityRepository communityRepository) {
        this.repository = communityRepository;
    }
}
