package com.veltadex.zhixing.core.community;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.community.CommunityPost;

import java.util.List;

/**
 * Lets Gson read the reported-posts list type (List<CommunityPost>) from this subclass's generic
 * superclass.
 */
final class CommunityCardTypeToken extends TypeToken<List<CommunityPost>> {

    final CommunityRepository repository;

    CommunityCardTypeToken(CommunityRepository communityRepository) {
        this.repository = communityRepository;
    }
}
