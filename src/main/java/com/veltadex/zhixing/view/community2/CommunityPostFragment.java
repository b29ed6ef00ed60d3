/*
 * Shows a community post with its replies and a reply input box. The post either arrives through
 * setPost or is fetched from a reply id given via setReplyId. In that case a chain of listeners
 * loads the reply, then its post, then its community, and ends by building the same
 * PostDetailAdapter. Small classes in this package keep a reference to the fragment and read or
 * write its package-private fields such as member, adapter, submitting and memberLoaded. Sending a
 * reply or liking checks login, then gender and age, then membership. When login or the profile
 * step interrupts an action, a task is queued that retries the action afterwards.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v4.app.FragmentTransaction;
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
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.view.community.ActionListener;
import com.veltadex.zhixing.view.community.CommunityPostAdapter;
import com.veltadex.zhixing.view.community.PostDetailAdapter;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;

import java.util.HashMap;
import java.util.List;

public final class CommunityPostFragment extends BaseFragment implements View.OnClickListener {
    EditText inputField;
    Button sendButton;
    RecyclerView recyclerView;
    CommunityMember member;
    PostDetailAdapter adapter;
    CommunityPostAdapter cardAdapter;
    CommunityPost post;
    Community community;
    /**
     * While this is true, onClick shows a wait toast instead of sending. It is set after a reply
     * is sent and after the reply list is requested in onEnterAnimationEnd.
     */
    boolean submitting = false;
    /**
     * Holds a reply id as text and is parsed with Integer.parseInt only when replyToPost is false.
     * ReplyMessageHandler sets both fields together from a numeric id, so it holds digits whenever
     * it is parsed.
     */
    public String replyToId = "";
    public String replyTargetName = "";
    private LoadingAnimationView loadingView;
    private Animation loadingAnimation;
    /**
     * When this is false, setupViews focuses the input and opens the keyboard at once.
     */
    private boolean autoFocus = true;
    boolean replyToPost = true;
    /**
     * Used only when no post was set: it is sent as reply_id to fetch the reply and then its post.
     * It stays -1 unless setReplyId is called.
     */
    private int pendingReplyId = -1;
    /**
     * Set by ReplyLoadListener to the reply fetched by pendingReplyId.
     */
    CommunityReply pendingReply = null;
    /**
     * Read by NicknameFocusListener, which fades the nickname hint in on focus only when this is
     * true.
     */
    boolean showNicknameHint = false;
    /**
     * Set true by CommunityMemberLoader on any response and reset in onStart. LikeAfterLoginTask
     * and SendAfterLoginTask poll it every 200 ms, and onClick uses it to tell a pending
     * membership request from one that finished without a member.
     */
    protected boolean memberLoaded = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_community_post;
    }

    public final void setPost(CommunityPost post) {
        this.post = post;
    }

    public final void setCommunity(Community community) {
        this.community = community;
    }

    public final void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public final void setMember(CommunityMember member) {
        this.member = member;
    }

    public final void setReplyId(int replyId) {
        this.pendingReplyId = replyId;
    }

    public final void setNicknameHintEnabled(boolean showNicknameHint) {
        this.showNicknameHint = showNicknameHint;
    }

    public final void setCardAdapter(CommunityPostAdapter cardAdapter) {
        this.cardAdapter = cardAdapter;
    }

    @Override
    protected final void setupViews() {
        // views
        this.inputField = (EditText) rootView.findViewById(R.id.community_reply_input);
        this.sendButton = (Button) rootView.findViewById(R.id.community_reply_send);
        this.loadingView = (LoadingAnimationView) rootView.findViewById(R.id.community_detail_loading_animation);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.reply_list);

        TextView nickHint = (TextView) rootView.findViewById(R.id.community_nickname_hint);

        //setup
        if (member != null) {
            nickHint.setText("该群的昵称: " + member.getNickname());
            inputField.setOnFocusChangeListener(new NicknameFocusListener(this, nickHint));
        }

        this.loadingView.setColors(R.color.zx_green, R.color.text_gray);
        this.loadingAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.anim_loading_animation);
        this.loadingAnimation.setInterpolator(new LinearInterpolator());
        this.loadingView.start();
        this.loadingView.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Scrolling and touches on the list go to LoadMoreScrollListener and
        // KeyboardDismissTouchListener, which both hold this fragment.
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
        recyclerView.setOnTouchListener(new KeyboardDismissTouchListener(this));
        this.sendButton.setOnClickListener(this);

        // With autoFocus false, the input takes focus and the keyboard opens as soon as the views
        // exist.
        if (!autoFocus) {
            inputField.requestFocus();
            KeyboardUtils.showKeyboard(getActivity());
        }

        // All five codes are routed to the same ReplyMessageHandler, whose switch acts only on
        // 4321.
        registerCallback(4321, messageHandler);
        registerCallback(666, messageHandler);
        registerCallback(555, messageHandler);
        registerCallback(888, messageHandler);
        registerCallback(999, messageHandler);
    }

    @Override
    protected final void onEnterAnimationEnd() {
        // Runs after the enter animation. The list's height at that moment is passed to
        // PostDetailAdapter, and the reply-id path is started only when no post was set.
        if (post != null) {
            if (adapter == null) {
                adapter = new PostDetailAdapter(post, app, activity,
                        member, community, recyclerView.getHeight());
                recyclerView.setAdapter(adapter);
            } else {
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
            adapter.setActionListener(replyActionListener);

            hideLoading();
            // The replies for a directly set post go to postRepliesListener, while the reply-id
            // path uses postCommentsListener in CommunityLoadListener.
            CommunityRepository.getInstance().loadReplies(post.getId(),
                    true, postRepliesListener);
            // From here, onClick shows the wait toast instead of sending for as long as submitting
            // stays true.
            submitting = true;
        } else {
            // load the reply first, then its post and community
            ReplyLoadListener replyLoader = new ReplyLoadListener(this);
            HashMap<String, String> params = new HashMap<>();
            // pendingReplyId is sent as a string, for example "-1" when setReplyId was never
            // called.
            params.put("reply_id", String.valueOf(pendingReplyId));
            // The response is parsed as CommunityReply and passed to ReplyLoadListener through
            // BaseNetworkListener.
            NetworkHolder holder = new NetworkHolder<>(CommunityReply.class,
                    new BaseNetworkListener<>(replyLoader));
            RequestManager.getInstance().sendRequestWithHolder(0, "tribe_post_reply", params, holder);
        }
    }

    @Override
    protected final void updateTitle() {
        // A community with an empty name leaves the title unchanged, for example still the loading
        // title that was set while community was null.
        if (community == null) {
            setTitle("加载中");
        } else {
            if (!TextUtils.isEmpty(community.getName())) {
                setTitle(community.getName());
            }
        }
    }

    /**
     * Called on both success and failure paths by the loading listeners, so the animation stops
     * whether the screen becomes ready or is left.
     */
    final void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Removes from the adapter each reply whose id, as a string, is found in the repository cache.
     * A null list is skipped, and a non-empty list needs adapter to be set.
     */
    final void removeDeletedReplies(List<CommunityReply> replies) {
        if (replies != null) {
            for (CommunityReply reply : replies) {
                if (CommunityRepository.getInstance().isReplayCached(String.valueOf(reply.getId()))) {
                    adapter.removeReply(reply.getId());
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String content = inputField.getText().toString().trim();
        // The checks run in order: login, profile, membership, empty text, send in progress. A
        // reply is created only when all of them pass.
        if (!AccountManager.getInstance().isLogin()) {
            Toast.makeText(activity, R.string.zx_toast_project_login, Toast.LENGTH_SHORT).show();
            activity.showLoginFragment(null);
            // sendAfterLoginTask presses the send button again once memberLoaded is true and the
            // user is logged in, which repeats these checks.
            enqueue(sendAfterLoginTask);
        } else if (app.currentUser.gender == null || AccountManager.getInstance().getUser().age == -1) {
            final FragmentTransaction transaction = newTransaction(true)
                    .addToBackStack(GenderAgeFragment.class.getSimpleName());
            final GenderAgeFragment fragment = new GenderAgeFragment();
            fragment.setFirstTime(false);
            transaction.replace(R.id.container, fragment);
            transaction.commit();

            enqueue(sendAfterLoginTask);
            KeyboardUtils.hideKeyboard(activity);
        } else {
            // A null member with memberLoaded true means the membership request finished without a
            // member, so the members dialog is shown with a MemberLoadListener.
            if (member == null) {
                if (!memberLoaded) {
                    showToast("正在请求数据，请稍后");
                } else {
                    DialogUtils.showCommunityMembers(activity, community, new MemberLoadListener(this), null);
                }
            } else if (TextUtils.isEmpty(content)) {
                Toast.makeText(activity,
                        R.string.zx_toast_community_empty_reply,
                        Toast.LENGTH_SHORT).show();
            } else if (submitting) {
                Toast.makeText(activity,
                        activity.getResources().getText(R.string.zx_toast_forum_wait_submit_forum),
                        Toast.LENGTH_SHORT).show();
            } else {
                // A parent id of -1 replies to the post itself. Otherwise replyToId, set by
                // ReplyMessageHandler, names the reply being answered; for example "57" becomes
                // the parent id 57.
                if (replyToPost) {
                    CommunityRepository.getInstance().createReply(post.getId(), content, -1, sendReplyListener);
                } else {
                    CommunityRepository.getInstance().createReply(post.getId(), content, Integer.parseInt(replyToId), sendReplyListener);
                }
                submitting = true;
                KeyboardUtils.hideKeyboard((getActivity()));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The callback manager is registered under "CommunityPost" while the fragment is started
        // and removed in onStop, so messages to that name reach it only between the two calls.
        HandlerRegistry.getInstance().register("CommunityPost",
                callbackManager);
        // Membership is requested only when a community is known, and memberLoaded is reset right
        // after the request is issued. CommunityMemberLoader sets it true again on result or
        // error.
        if (community != null) {
            CommunityRepository.getInstance().loadMembership(community.getId(),
                    new CommunityMemberLoader(this));
            memberLoaded = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        HandlerRegistry.getInstance().unregister("CommunityPost");
    }

    /**
     * Each listener and task below is created once with this fragment and reused for every request
     * or retry of its kind.
     */
    private MessageCallback messageHandler = new ReplyMessageHandler(this);

    ResultListener<CommunityReply> replyListener = new ReplyPageLoadListener(this);

    ResultListener<CommunityReply> postCommentsListener = new FirstPageLoadListener(this);

    ResultListener<CommunityReply> postRepliesListener = new RefreshReplyListener(this);

    ResultListener<CommunityReply> sendReplyListener = new ReplySubmitListener(this);

    ResultListener<BaseZhixingResponse> deletePostListener = new DeletePostListener(this);

    ResultListener<BaseZhixingResponse> unlikeListener = new UnlikeListener(this);

    ResultListener<BaseZhixingResponse> likeListener = new LikeResultListener(this);

    ActionListener replyActionListener = new ReplyActionHandler(this);
    
    /**
     * Queued through enqueue when login or the profile step interrupts a like. sendAfterLoginTask
     * does the same for a send.
     */
    Runnable likeAfterLoginTask = new LikeAfterLoginTask(this);

    Runnable sendAfterLoginTask = new SendAfterLoginTask(this);
}
