/*
 * Final step of FeedFragment's loads. It stops the spinner, then either replaces the whole vote
 * list or appends a page, choosing by fragment.isLoadingMore. In both cases, votes the repository
 * already has cached are removed from the adapter again. Only load-more results change the
 * adapter's load state, which clears the 10012 that blocks refresh.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.VoteCard;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * 投票刷新监听器
 * 结果显示
 */
final class VoteRefreshListener implements ResultListener<Vote> {

    final FeedFragment fragment;

    VoteRefreshListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Vote> data) {
        // Stopped before the isAdded check, so the spinner ends even if the fragment has left.
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.isAdded()) {

            if (!fragment.isLoadingMore) {
                // A refresh result replaces the whole list rather than appending.
                fragment.adapter.setVotes(data);

                // 此时仍然可能存在对数据库做了投票操作
                for (Vote v : data) {
                    // TODO: 有可能在前台操作的数据库，这一步应该后移，或者使用订阅者模式去刷新显示
                    if (CommunityRepository.getInstance().isVoteCached(v)) {
                        // The list is set first and cached votes are then removed one at a time,
                        // each wrapped in a new VoteCard.
                        fragment.adapter.removeVote(new VoteCard(v));
                    }
                }
            } else {
                // 加载更多，过滤数据库已经操作的（投票或者忽略）
                if (data.size() == 0) {
                    // An empty page gives 10011 unless the adapter holds exactly one item, then
                    // 10013.
                    if (fragment.adapter.getItemCount() != 1) {
                        // e.g. an empty page with 5 items in the adapter gives 10011; with 1 item
                        // it gives 10013.
                        fragment.adapter.setLoadState(10011);
                    } else {
                        fragment.adapter.setLoadState(10013);
                    }

                } else {
                    // For a non-empty page the state becomes 10013, then the page is appended and
                    // filtered the same way as a refresh.
                    fragment.adapter.setLoadState(10013);
                    fragment.adapter.appendVotes(data);

                    for (Vote v : data) {
                        // TODO: 有可能在前台操作的数据库，这一步应该后移，或者使用订阅者模式去刷新显示
                        if (CommunityRepository.getInstance().isVoteCached(v)) {
                            fragment.adapter.removeVote(new VoteCard(v));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(int stateCode, ZhiXingResponseError error) {
        // The spinner stops here whether the failed load was a refresh or a load-more.
        ErrorHandler.getInstance().handleError(stateCode, error);
        fragment.refreshLayout.setRefreshing(false);
    }

}
