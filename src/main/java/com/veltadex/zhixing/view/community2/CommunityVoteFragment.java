/*
 * Fragment that shows one community vote, its reply list and an input box for replying.
 * onEnterAnimationEnd starts it in one of two ways. If a vote was given through setVote, it builds
 * the adapter and loads replies directly. Otherwise it reads a reply id from the arguments and
 * runs a chain of listeners (reply, then vote, then community) that fill vote, member and
 * community before the replies load. The package-private fields are state that those listener
 * classes read and write, and castVote updates the vote on screen in the same step that sends the
 * request.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.community.vote.VoteOption;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.view.community.vote.VoteDetailAdapter;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.HashMap;

public final class CommunityVoteFragment extends BaseFragment {
    boolean nicknameHintEnabled;
    /**
     * Set true while a reply is being sent or the first replies are loading; the listener classes
     * clear it on their result or error paths.
     */
    boolean replying;
    /**
     * When true, setupViews focuses the input field and opens the keyboard, so setFocusOnStart
     * must be called before the views are set up.
     */
    private boolean focusOnStart;
    /**
     * Set true each time a full reload of replies from the start is requested.
     */
    boolean needsRefresh;
    /**
     * -1 means the reply answers the vote itself; any other value is sent as referrer_id by
     * submitReply.
     */
    int referrerId;
    protected boolean communityLoaded;
    EditText inputField;
    Button sendButton;
    private Animation hintAnimation;
    LoadingAnimationView loadingView;
    RecyclerView recyclerView;
    Vote vote;
    Community community;
    CommunityMember member;
    VoteDetailAdapter adapter;

    ResultListener<CommunityVoteReply> replyRefreshListener = new VoteRepliesResultListener(this);
    ResultListener<CommunityVoteReply> voteReplyListener = new VoteReplySubmitListener(this);
    /**
     * Gets the replies loaded at the end of the jump chain in CommunityLoadListener2.
     */
    ResultListener<CommunityVoteReply> loadRepliesListener;
    /**
     * Reply fetched by id when the fragment is opened to jump to a reply; set by
     * VoteReplyLoadListener.
     */
    CommunityVoteReply jumpReply = null;

    /**
     * Registered in setupViews for message codes 1000 and 4321.
     */
    private MessageCallback eventListener = new ReplyMessageHandler2(this);

    public CommunityVoteFragment() {
        this.nicknameHintEnabled = false;
        this.replying = false;
        this.focusOnStart = true;
        this.needsRefresh = true;
        this.referrerId = -1;
        this.communityLoaded = false;
        this.loadRepliesListener = new VoteReplyLoadListener2(this);
    }

    /**
     * Sends the vote and, without waiting for the response, marks the option as voted and adds one
     * to its count so the adapter shows the new tally at once. option is both the value sent and
     * the index into getOptions(), so it must be a valid index; with option 2 at 5 votes, the
     * count becomes 6. vote, member and adapter must already be set.
     */
    void castVote(int option) {
        CommunityRepository.getInstance().castVote(this.vote.getId(), this.member.getId(), option, new EmptyResponseListener(this));
        this.vote.setVoted(option);
        VoteOption voteOption = this.vote.getOptions().get(option);
        voteOption.setOp_votes(voteOption.getOp_votes() + 1);
        // The updated option is written back at the same index before the vote is handed to the
        // adapter.
        this.vote.getOptions().set(option, voteOption);
        this.adapter.setVote(this.vote);
    }

    void submitReply() {
        // The text is trimmed, so input made only of spaces counts as empty and shows a toast
        // instead of being sent.
        String content = this.inputField.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(this.activity, 2131165316, Toast.LENGTH_SHORT).show();
        } else {
            int voteId = this.vote.getId();
            int referrer = this.referrerId;
            ResultListener listener = this.voteReplyListener;
            HashMap<String, String> params = new HashMap<>();
            // Parameters are the access token, the vote id, an optional referrer and the content.
            params.put("access_token", AccountManager.getInstance().getAccessToken());
            params.put("id", String.valueOf(voteId));
            // only replies to another reply carry a referrer
            if (referrer != -1) {
                params.put("referrer_id", String.valueOf(referrer));
            }
            params.put("content", content);
            // The response is parsed as CommunityVoteReply and delivered to voteReplyListener;
            // request type 1 is used here, while onEnterAnimationEnd reads the same endpoint with
            // type 0.
            NetworkHolder holder = new NetworkHolder<>(CommunityVoteReply.class, new BaseNetworkListener<>(listener));
            RequestManager.getInstance().sendRequestWithHolder(1, "tribe/election/reply", params, holder);
            // replying stays true until VoteReplySubmitListener gets a result or an error.
            this.replying = true;
            KeyboardUtils.hideKeyboard(this.getActivity());
        }
    }

    void showLoading() {
        this.loadingView.start();
        this.loadingView.setVisibility(View.VISIBLE);
        if (this.adapter != null) {
            // The footer state is changed only when an adapter exists, because the animation can
            // start before the adapter is built.
            this.adapter.setFooterState(10012);
        }
    }

    void hideLoading() {
        this.loadingView.stop();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected final int getLayoutId() {
        return 2130903113;
    }

    @Override
    protected final void updateTitle() {

        // A loading title shows until community is set; a community with an empty name leaves the
        // current title unchanged.
        if (this.community == null) {
            this.setTitle("加载中");
        } else if (!TextUtils.isEmpty(this.community.getName())) {
            this.setTitle(this.community.getName());
        }
    }

    @Override
    protected final void setupViews() {
        this.inputField = (EditText) this.rootView.findViewById(R.id.community_post_brief_reply);
        this.sendButton = (Button) this.rootView.findViewById(R.id.community_post_brief_send);
        this.loadingView = (LoadingAnimationView) this.rootView.findViewById(R.id.community_post_detail_loading);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.community_post_detail_content);
        @SuppressWarnings(value = "ConstantConditions") final TextView nicknameHint = (TextView)this.rootView.findViewById(R.id.view_notice);

        // The focus listener is attached only when a member is already set, so without one the
        // nickname hint never appears.
        if (this.member != null) {
            nicknameHint.setText("该群的昵称: " + this.member.getNickname());
            this.inputField.setOnFocusChangeListener(new NicknameFocusListener2(this, nicknameHint));
        }

        this.loadingView.setColors(2131493069, 2131493071);
        this.hintAnimation = AnimationUtils.loadAnimation(this.activity, 2130968597);
        this.hintAnimation.setInterpolator(new LinearInterpolator());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setOnScrollListener(new ReplyScrollListener(this));
        this.recyclerView.setOnTouchListener(new ReplyTouchListener(this));
        final AutoClickRunnable autoClickRunnable = new AutoClickRunnable(this);
        // The send button's listener is given an AutoClickRunnable bound to this fragment.
        this.sendButton.setOnClickListener(new SubmitClickListener(this, autoClickRunnable));
        if (this.focusOnStart) {
            this.inputField.requestFocus();
            KeyboardUtils.showKeyboard(this.getActivity());
        }

        // Both message codes are routed to the same ReplyMessageHandler2.
        this.registerCallback(1000, this.eventListener);
        this.registerCallback(4321, this.eventListener);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The callback manager is registered under the name CommunityPost while the fragment is
        // started, and onStop unregisters that same name, so the two calls must stay paired.
        HandlerRegistry.register("CommunityPost", this.callbackManager);
        if (this.community != null) {
            // Membership is requested again on each start when the community is known, and
            // MemberInitListener receives it; communityLoaded is reset right after the request is
            // issued.
            CommunityRepository.getInstance().loadMembership(this.community.getId(), new MemberInitListener(this));
            this.communityLoaded = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        HandlerRegistry.unregister("CommunityPost");
    }

    @Override
    protected final void onEnterAnimationEnd() {
        // A vote set by setVote chooses the direct path; a null vote means the fragment was opened
        // to jump to a reply.
        if (this.vote != null) {
            this.adapter = new VoteDetailAdapter(this.activity, this.vote, this.member, this.recyclerView.getHeight());
            this.recyclerView.setAdapter(this.adapter);
            // Replies of a known vote are loaded from the start into replyRefreshListener.
            CommunityRepository.getInstance().loadVoteReplies(this.vote.getId(), true, this.replyRefreshListener);
            this.needsRefresh = true;
            this.replying = true;
        } else {
            // The reply_id_to_jump argument must be present and numeric, since parseInt throws on
            // null or on text that is not a number; -1 means there is no reply to jump to.
            final int replyId = Integer.parseInt(this.getArguments().getString("reply_id_to_jump"));
            if (replyId == -1) {
                this.showToastRes(2131165329);
                this.activity.onSupportNavigateUp();
            } else {
                this.replying = true;
                // Starts the chain: VoteReplyLoadListener handles the reply, then VoteLoadListener
                // the vote, then CommunityLoadListener2 the community.
                VoteReplyLoadListener jumpReplyLoadListener = new VoteReplyLoadListener(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("reply_id", String.valueOf(replyId));
                NetworkHolder holder = new NetworkHolder<>(CommunityVoteReply.class, new BaseNetworkListener<>(jumpReplyLoadListener));
                RequestManager.getInstance().sendRequestWithHolder(0, "tribe/election/reply", params, holder);
            }
        }
    }

    /**
     * The setters must run before the lifecycle methods read the fields; setVote in particular
     * decides which path onEnterAnimationEnd takes.
     */
    public final void setCommunity(Community community) {
        this.community = community;
    }

    public final void setFocusOnStart(boolean focusOnStart) {
        this.focusOnStart = focusOnStart;
    }

    public final void setMember(CommunityMember member) {
        this.member = member;
    }

    public final void setVote(Vote vote) {
        this.vote = vote;
    }
}
