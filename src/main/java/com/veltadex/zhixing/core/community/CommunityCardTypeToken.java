package com.veltadex.zhixing.core.community;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.community.CommunityCard;

/**
 * Lets Gson read the CommunityCard type from this subclass's generic superclass.
 */
final class CommunityCardTypeToken extends TypeToken<CommunityCard> {

    final CommunityRepository repository;

    CommunityCardTypeToken(CommunityRepository communityRepository) {
        this.repository = communityRepository;
    }
}
