package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.Arrays;
import java.util.List;

/**
 * Reports at most one sticked vote per response, then clears its flag in the cache so it is not
 * reported again.
 */
final class VoteStickListener extends BaseNetworkListener<Vote> {

    final CommunityRepository repository;

    VoteStickListener(CommunityRepository communityRepository, ResultListener resultListener) {
        super(resultListener);
        this.repository = communityRepository;
    }

    @Override
    public final void onResult(List<Vote> response) {
        // On first use the cache is seeded with this response before it is read back.
        if (!CacheManager.getInstance().exists("community_vote_stick.cache"))
            CacheManager.getInstance().save("community_vote_stick.cache", response);
        List<Vote> stickVoteInCache = (List) CacheManager.getInstance().load("community_vote_stick.cache", new VoteListTypeToken(this).getType());
        if (response.equals(stickVoteInCache)) {
            // Report the first vote still flagged as sticked and clear its flag
            int i;
            for (i = 0; i < stickVoteInCache.size(); i++) {
                Vote vote = (Vote) stickVoteInCache.get(i);
                if (vote.is_sticked()) {
                    vote.setIs_sticked(false);
                    break;
                }
            }
            // The loop ran off the end, so no vote is still flagged as sticked.
            if (i >= stickVoteInCache.size())
                i = -1;
            if (i == -1)
                resultListener.onResult(null);
            else
                resultListener.onResult(Arrays.asList((Vote) stickVoteInCache.get(i)));
            // Saved after the flag is cleared, so the vote just reported is not reported on the
            // next call.
            CacheManager.getInstance().save("community_vote_stick.cache", stickVoteInCache);
        } else {
            // Carry over the sticked flag of votes that are unchanged in the cache
            for (int i2 = 0; i2 < response.size(); i2++) {
                Vote vote2 = (Vote) response.get(i2);
                for (int i3 = 0; i3 < stickVoteInCache.size(); i3++) {
                    Vote vote3 = (Vote) stickVoteInCache.get(i3);
                    // A changed date_sticked counts as a fresh stick, so the server's flag is kept
                    // for that vote.
                    if (vote3.getId() == vote2.getId() && vote3.getDate_sticked().equals(vote2.getDate_sticked())) {
                        vote2.setIs_sticked(vote3.is_sticked());
                        response.set(i2, vote2);
                        break;
                    }
                }
            }
            int i2 = 0;
            while (true) {
                if (i2 >= response.size()) {
                    i2 = -1;
                    break;
                }
                Vote vote1 = (Vote) response.get(i2);
                if (vote1.is_sticked()) {
                    vote1.setIs_sticked(false);
                    break;
                }
                i2++;
            }
            // The listener gets null, not an empty list, when nothing is sticked.
            if (i2 == -1)
                resultListener.onResult(null);
            else
                resultListener.onResult(Arrays.asList((Vote) response.get(i2)));
            CacheManager.getInstance().save("community_vote_stick.cache", response);
        }
    }
}
