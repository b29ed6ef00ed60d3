/*
 * Vote feed for one community. A refresh loads the sticky votes first and then chains to the
 * regular list through VoteLoadListener2 and VoteRefreshListener; load-more appends pages. It
 * shares its state with its helper classes through package fields. isLoadingMore tells
 * VoteRefreshListener whether to replace the list or append to it, and the adapter's load state
 * 10012 marks a load-more in progress so that refresh waits. The floating button either leads to
 * vote creation or shows the community's rules.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.community.vote.VoteOption;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.community.vote.VoteActionListener;
import com.veltadex.zhixing.view.community.vote.VoteCardAdapter;
import com.veltadex.zhixing.view.widget.fab.FloatingActionButton;

import java.util.Arrays;
import java.util.List;

/**
 * 投票主界面
 */
public final class FeedFragment extends BaseFeedFragment {

    // 加载更多请求标识
    boolean isLoadingMore;
    /**
     * Kept so AutoClickFabTask can click it again; set only when getFabButtons builds the normal
     * button.
     */
    FloatingActionButton fab;

    // 重试Runnable
    Runnable fabAutoClickTask = new AutoClickFabTask(FeedFragment.this);

    // 加载监听器
    ResultListener<Vote> stickyListener = new VoteLoadListener2(this);
    /**
     * Passed to the vote editor so that a vote being sent is inserted into, and later updated in,
     * this fragment's adapter.
     */
    TimedCallback<Vote> sendCallback = new VoteSendCallback(this);
    ResultListener<Vote> refreshListener = new VoteRefreshListener(this);

    VoteCardAdapter adapter;
    /**
     * Listener given to the adapter when it is created, for taps on vote cards.
     */
    VoteActionListener adapterItemListener = new CardActionHandler(this);

    // 提交投票，并在本地更新所选项的票数
    void submitVote(Vote vote, int option, int position) {
        // Needs member to be set, since its id is sent with the vote. The count goes up by one
        // locally without waiting for the server, e.g. an option at 4 votes shows 5 at once.
        CommunityRepository.getInstance().castVote(vote.getId(), member.getId(), option, new NoopResultListener(this));
        vote.setVoted(option);
        VoteOption voteOption = vote.getOptions().get(option);
        voteOption.setOp_votes(voteOption.getOp_votes() + 1);
        vote.getOptions().set(option, voteOption);
        adapter.updateVote(vote, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is null until createAdapter has run. When the fragment comes back, it
        // rechecks vote states and drops deleted votes.
        if (adapter != null) {
            adapter.refreshVoteStates();
            adapter.removeDeletedVote();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built once, so repeated calls return the same adapter with its listener already set.
        if (adapter == null) {
            adapter = new VoteCardAdapter(activity, community);
            adapter.setListener(adapterItemListener);
        }
        return adapter;
    }

    @Override
    protected void refresh() {
        // Skipped while the state is 10012, the state loadMore sets, so the two loads do not
        // overlap.
        if (adapter.getLoadState() != 10012) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }

            // 使用一个标志来区分普通刷新和加载更多操作
            isLoadingMore = false;

            // Only the sticky load starts here; VoteLoadListener2 then asks for the regular list.
            CommunityRepository.getInstance().loadStickyVotes(community.getId(), member, stickyListener);
        }
    }

    @Override
    protected void loadMore() {
        // Ignored while a refresh is running. isLoadingMore is set so VoteRefreshListener
        // appends instead of replacing.
        if (!refreshLayout.isRefreshing()) {
            isLoadingMore = true;
            CommunityRepository.getInstance().loadVotes(community.getId(), member, false, refreshListener);
            refreshLayout.setRefreshing(true);
            // The state 10012 set here stays until VoteRefreshListener handles a load-more result.
            adapter.setLoadState(10012);
        }
    }

    @Override
    protected List<FloatingActionButton> getFabButtons() {
        List<FloatingActionButton> floatingActionButtons = null;
        // The normal button is built when the user is logged out, so a tap leads to login, or when
        // the rules allow this member. Otherwise a rules button opens the regulation dialog
        // instead.
        if (!AccountManager.getInstance().isLogin() || CommunityRepository.getInstance().isUserAllowed(community.getTribe_config(), member)) {
            fab = new FloatingActionButton(activity);
            fab.setIcon(R.drawable.btn_fab);
            fab.setColorNormalResId(R.color.materialReplyColor);
            fab.setColorPressedResId(R.color.materialReplyColor2);
            fab.setOnClickListener(new FabClickListener(this));
            floatingActionButtons = Arrays.asList(fab);
        } else {
            if (!CommunityRepository.getInstance().isUserAllowed(community.getTribe_config(), member)) {
                FloatingActionButton readyButton = new FloatingActionButton(activity);
                readyButton.setIconDrawable(activity.getResources().getDrawable(R.drawable.btn_madou_ready));
                readyButton.setColorNormal(activity.getResources().getColor(R.color.materialReadyColor));
                readyButton.setColorPressed(activity.getResources().getColor(R.color.materialReadyColor2));
                readyButton.setOnClickListener(new RegulationDialogClickListener2(this));
                floatingActionButtons = Arrays.asList(readyButton);
            }

        }
        return floatingActionButtons;
    }

}
