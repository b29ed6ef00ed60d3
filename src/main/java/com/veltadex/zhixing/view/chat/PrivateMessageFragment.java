/*
 * A one-to-one chat screen for either a community member or a forum user, chosen by which of
 * member or user the caller sets before the fragment shows. Community chats first fetch the
 * current user's own membership, because messages load only once ownerMember is set; forum chats
 * load straight away. The fragment holds the state its helper listeners share: the adapter, the
 * loading flag that lets one load or send run at a time, firstPage, which decides whether a result
 * replaces or appends, and the blacklist flags shown in the menu. The listeners attached in
 * setupViews, or held as fields, handle sending, scrolling, loading and blacklisting.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.message.PrivateMessageManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.community.CommunityFeed;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.message.BlacklistUser;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessageWithUser;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessageWithUser;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.message.MessageChatAdapter;

import java.util.HashMap;

public final class PrivateMessageFragment extends BaseFragment {
    RecyclerView recyclerView;
    MessageChatAdapter adapter;
    EditText inputField;
    /**
     * True while the next result should replace the list; loadMessages sets it, and
     * ChatScrollListener clears it before fetching an older page.
     */
    boolean firstPage = true;
    /**
     * member or user selects the chat kind; updateTitle, loadMessages and the profile menu check
     * member first.
     */
    CommunityMember member;
    UserAuthor user;
    /**
     * Optional post or vote to attach to the next community message; cleared after a successful
     * send.
     */
    CommunityFeed feed;

    /**
     * Set before each load or send and cleared by the result listeners. While it is true,
     * loadMessages returns at once and SendClickListener refuses to send.
     */
    boolean loading = false;
    /**
     * blacklisted mirrors is_detesting and sets the menu title, and detested mirrors is_detested;
     * the menu action flips blacklisted locally.
     */
    boolean blacklisted = false;
    boolean detested = false;
    UserAuthor currentUser;
    /**
     * The current user's own membership in the peer's community; community loads wait until it is
     * set.
     */
    CommunityMember ownerMember;

    /**
     * Stays null until updateTitle runs.
     */
    String nickname;

    private MenuItem blacklistMenuItem;


    /**
     * Created with the fragment and reused for every community page, including pages
     * ChatScrollListener requests.
     */
    ResultListener<CommunityPrivateMessageWithUser> messageListener = new MessagesResultListener(this);


    /**
     * The forum counterpart, used by loadMessages and the scroll listener for chats with a user.
     */
    ResultListener<ForumPrivateMessageWithUser> userMessageListener = new ForumMessagesWithUserListener(this);

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the first page each time the fragment starts, unless a request is still running;
        // a community chat does nothing here until ownerMember arrives.
        if (!loading)
            loadMessages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_message;
    }

    @Override
    protected void setupViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // reverseLayout true puts adapter position 0 at the bottom, so new messages added at
        // position 0 appear next to the input field, and the scroll listener's end checks depend
        // on this.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true));
        adapter = new MessageChatAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new ChatScrollListener(this));
        inputField = (EditText) findView(R.id.edt_chat_message);
        findView(R.id.btn_send).setOnClickListener(new SendClickListener(this));

        // SendClickListener uses this as the owner of locally shown forum messages.
        currentUser = AccountManager.getInstance().getAuthor();

        // Only community chats need the membership; MemberResultListener then calls loadMessages.
        if (member != null)
            CommunityRepository.getInstance().loadMembership(member.getTribe_id(), new MemberResultListener(this));

    }

    @Override
    protected void updateTitle() {
        if (member != null) {
            nickname = member.getNickname();
            // The nickname is stored first, so info lines can name the peer.
            setTitle("与" + member.getNickname() + "的会话");
        } else if (user != null) {
            nickname = user.getNickname();
            setTitle("与" + user.getNickname() + "的会话");
        } else {
            super.updateTitle();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_private_message, menu);
        // Kept so updateBlacklistMenu can retitle it later; until the menu exists the field is
        // null and updateBlacklistMenu does nothing.
        blacklistMenuItem = menu.findItem(R.id.menu_blacklist);
        updateBlacklistMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_profile) {
            // Without a member or a user, ukey stays null; the item is still consumed, but nothing
            // opens.
            String ukey = null;
            if (member != null) {
                ukey = member.getUkey();
            } else if (user != null)
                ukey = user.getUkey();

            if (ukey != null) {
                UserProfileFragment2 profile = new UserProfileFragment2();
                profile.ukey = ukey;
                replaceContent(profile, true);
            }

            return true;
        } else if (id == R.id.menu_blacklist) {

            ResultListener<BaseZhixingResponse> listener = new BlacklistResultListener(this);
            // The local flag picks add or remove, and BlacklistResultListener gets the server's
            // reply.
            if (blacklisted) {
                // The user and member branches are independent, so both run when both are set.
                if (user != null) {
                    BlacklistUser detestedUser = new BlacklistUser();
                    detestedUser.setUkey(user.getUkey());
                    PrivateMessageManager.getInstance().removeUserFromBlacklist(detestedUser, listener);
                }

                if (member != null) {
                    BlacklistUser blacklistUser = new BlacklistUser();
                    blacklistUser.setId(member.getId());
                    PrivateMessageManager.getInstance().removeMemberFromBlacklist(blacklistUser, listener);
                }
            } else {
                if (user != null) {
                    BlacklistUser detestedUser = new BlacklistUser();
                    detestedUser.setUkey(user.getUkey());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", AccountManager.getInstance().getAccessToken());
                    params.put("ukey_detestation", detestedUser.getUkey());
                    // Adding uses a direct request instead of PrivateMessageManager: forum users
                    // send their ukey to user_detestation, and members send their id to
                    // member/detestation.
                    NetworkHolder holder = new NetworkHolder<>(BaseZhixingResponse.class, new BaseNetworkListener<>(listener));
                    RequestManager.getInstance().sendRequestWithHolder(1, "user_detestation", params, holder);
                }

                if (member != null) {
                    BlacklistUser blacklistUser = new BlacklistUser();
                    blacklistUser.setId(member.getId());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", AccountManager.getInstance().getAccessToken());
                    params.put("mid_detestation", String.valueOf(blacklistUser.getId()));
                    NetworkHolder holder = new NetworkHolder<>(BaseZhixingResponse.class, new BaseNetworkListener<>(listener));
                    RequestManager.getInstance().sendRequestWithHolder(1, "member/detestation", params, holder);
                }
            }
            // Flipped at once, before any reply, so the menu title changes immediately;
            // BlacklistResultListener later shows the tip for this new value.
            blacklisted = !blacklisted;
            updateBlacklistMenu();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void setMember(CommunityMember member) {
        this.member = member;
    }

    public void setUser(UserAuthor user) {
        this.user = user;
    }

    public void setFeed(CommunityFeed feed) {
        this.feed = feed;
    }

    void loadMessages() {
        // Stops overlapping loads; the callers are onStart, the scroll listener and both
        // membership listeners.
        if (loading)
            return;

        // Resets to the first page, so the result replaces the current list.
        firstPage = true;
        // If neither branch runs, loading stays false and nothing is requested, as for a community
        // chat whose membership has not arrived.
        if (member != null && ownerMember != null) {
            PrivateMessageManager.getInstance().loadCommunityMessagesWithUser(member.getId(), firstPage, messageListener);
            loading = true;
        } else if (user != null) {
            PrivateMessageManager.getInstance().loadForumMessagesWithUser(user.getUkey(), firstPage, userMessageListener);
            loading = true;
        }
    }

    void updateBlacklistMenu() {
        if (blacklistMenuItem != null) {
            if (blacklisted) {
                blacklistMenuItem.setTitle("移除黑名单");
            } else {
                blacklistMenuItem.setTitle("加入黑名单");
            }
        }
    }
}
