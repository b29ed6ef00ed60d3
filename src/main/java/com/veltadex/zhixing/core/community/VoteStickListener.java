/*
 * Picks at most one stuck vote per result to report, and uses a file cache to remember which stuck
 * votes were already reported. Each reported vote has its is_sticked flag cleared in the list
 * saved back to the cache. As a result, a vote is reported again only if the server gives it a new
 * date_sticked. The result goes straight to resultListener, not through super.onResult. It is
 * either a one-element list or null.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.Arrays;
import java.util.List;

final class VoteStickListener extends BaseNetworkListener<Vote> {

    final CommunityRepository repository;

    VoteStickListener(CommunityRepository communityRepository, ResultListener resultListener) {
        super(resultListener);
        this.repository = communityRepository;
    }

    @Override
    public final void onResult(List<Vote> response) {
        // On the first run the cache is seeded with the response, so the load below finds a list
        // equal to it.
        if (!CacheManager.getInstance().exists("community_vote_stick.cache"))
            CacheManager.getInstance().save("community_vote_stick.cache", response);
        // VoteListTypeToken provides the List<Vote> type so the cached JSON deserializes back into
        // Vote objects.
        List<Vote> stickVoteInCache = (List) CacheManager.getInstance().load("community_vote_stick.cache", new VoteListTypeToken(this).getType());
        // This branch is taken for identical lists, including the freshly seeded first run. In
        // that case the cached copy, flags included, is what gets updated.
        if (response.equals(stickVoteInCache)) {
            // Report the first vote still flagged as sticked and clear its flag
            int i;
            for (i = 0; i < stickVoteInCache.size(); i++) {
                Vote vote = stickVoteInCache.get(i);
                if (vote.is_sticked()) {
                    vote.setIs_sticked(false);
                    break;
                }
            }
            // If the loop finds no stuck vote, it ends with i equal to the size. That case is
            // turned into -1, meaning there is nothing to report.
            if (i >= stickVoteInCache.size())
                i = -1;
            if (i == -1)
                resultListener.onResult(null);
            else
                resultListener.onResult(Arrays.asList(stickVoteInCache.get(i)));
            CacheManager.getInstance().save("community_vote_stick.cache", stickVoteInCache);
        } else {
            // Carry over the sticked flag of votes that are unchanged in the cache
            for (int i = 0; i < response.size(); i++) {
                Vote fresh = response.get(i);
                for (int j = 0; j < stickVoteInCache.size(); j++) {
                    Vote cached = stickVoteInCache.get(j);
                    // Flags are carried over only when both id and date_sticked match. For
                    // example, server [A stuck, B stuck] against cache [A cleared, B stuck] makes
                    // A cleared, so B is the one reported. A vote with a changed date_sticked
                    // keeps the server's flag and can be reported again.
                    if (cached.getId() == fresh.getId() && cached.getDate_sticked().equals(fresh.getDate_sticked())) {
                        fresh.setIs_sticked(cached.is_sticked());
                        response.set(i, fresh);
                        break;
                    }
                }
            }
            // This is a linear search for the first vote still flagged stuck after the carry-over,
            // and -1 means none.
            int index = 0;
            while (true) {
                if (index >= response.size()) {
                    index = -1;
                    break;
                }
                Vote vote = response.get(index);
                if (vote.is_sticked()) {
                    vote.setIs_sticked(false);
                    break;
                }
                index++;
            }
            if (index == -1)
                resultListener.onResult(null);
            else
                resultListener.onResult(Arrays.asList(response.get(index)));
            // The response is saved with the reported vote's flag cleared, so it becomes the
            // baseline for the next comparison.
            CacheManager.getInstance().save("community_vote_stick.cache", response);
        }
    }
}
