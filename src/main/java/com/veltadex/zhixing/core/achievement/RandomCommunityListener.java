/*
 * Narrows a community list to one randomly chosen entry before passing it on. An empty list is
 * passed on as null, and errors are left to BaseNetworkListener.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

final class RandomCommunityListener extends BaseNetworkListener<Community> {
    final ForumApi state;

    RandomCommunityListener(ForumApi state, ResultListener listener) {
        super(listener);
        this.state = state;
    }

    @Override
    public final void onResult(List<Community> communities) {
        // The seed mixes a fixed constant with the current time, so picks vary between calls.
        Random random = new Random(161803398L + System.currentTimeMillis());
        int size;
        if((size = communities.size()) == 0) {
            this.resultListener.onResult(null);
        } else {
            // hand back a single randomly picked community
            Community community = communities.get(random.nextInt(size));
            // Wraps the pick in a one-element list; for example, size 5 gives an index from 0 to
            // 4.
            this.resultListener.onResult(Arrays.asList(new Community[]{community}));
        }
    }
}
