/*
 * Lets the user write a text-only post and send it to a community. The caller sets the community,
 * member and post callback; setupViews asks for a fresh location fix, focuses the box, opens the
 * keyboard and may briefly show the nickname hint. The send item checks connectivity, membership
 * and the sending flag; sendPost then gives a placeholder to the callback and calls createPost at
 * once with no image. Text past 140 characters is tinted red and a counter fades in, but sendPost
 * sets no length limit.
 */
package com.veltadex.zhixing.view.community2;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.location.LocationManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.Coordinate;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;

/**
 * A edit fragment to send text post to a community
 */
public final class TextPostFragment extends BaseFragment implements TextWatcher {

    private Community community;
    /**
     * Null makes the send item open the member dialog, whose listener is memberResultListener,
     * instead of sending.
     */
    CommunityMember member;
    BDLocation location;
    /**
     * While true, the send item shows a toast instead of sending.
     */
    boolean sending = false;
    /**
     * Time given to onAdded in sendPost; stays 0 until a post is sent with a callback set.
     */
    long lastSendTime;
    ResultListener<CommunityPost> postResultListener = new PostResultListener(this);
    ResultListener<CommunityMember> memberResultListener = new MemberResultListener2(this);
    TimedCallback<CommunityPost> postCallback;
    private EditText input;
    private boolean showNicknameHint = false;
    private TextView counterView;
    /**
     * The single tint span this class keeps on the text, replaced on every edit.
     */
    private ForegroundColorSpan counterSpan;

    // Slides the view up and hides it.
    final void hideNicknameView(TextView view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(false);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_text_post;
    }

    public final void setCommunity(Community community) {
        this.community = community;
    }

    public final void setMember(CommunityMember member) {
        this.member = member;
    }

    public final void setShowNicknameHint(boolean showNicknameHint) {
        this.showNicknameHint = showNicknameHint;
    }

    /**
     * A fix the feed already has; the screen still asks for its own, which replaces it.
     */
    public final void setLocation(BDLocation location) {
        this.location = location;
    }

    public final void setPostCallback(TimedCallback<CommunityPost> callback) {
        this.postCallback = callback;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void setupViews() {
        // The answer overwrites any fix passed to setLocation.
        LocationManager.getInstance().requestLocation(new LocationResultListener2(this));

        input = (EditText) rootView.findViewById(R.id.et_text_post_content);
        counterView = (TextView) rootView.findViewById(R.id.tv_text_post_counter);
        input.addTextChangedListener(this);
        input.setOnEditorActionListener(new EditorActionListener(this));
        // Unlike the photo screen, focus and keyboard come straight away rather than after an
        // enter animation.
        input.requestFocus();

        KeyboardUtils.showKeyboard(getActivity());


        TextView tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_name);

        if (member != null) {
            tvNickName.setText("该群的昵称: " + member.getNickname());
            // Shown only when asked for, with a non-empty nickname and the fragment attached; it
            // slides in from one view height above.
            if (showNicknameHint && !TextUtils.isEmpty(member.getNickname()) && isAdded()) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, -tvNickName.getHeight(), 0);
                animation.setDuration(500);
                animation.setFillAfter(false);
                tvNickName.startAnimation(animation);
                tvNickName.setVisibility(View.VISIBLE);
                // Posted with the same 2000 ms delay the photo screen uses to hide its hint.
                tvNickName.postDelayed(new TextViewUpdater(this, tvNickName), 2000);
                HandlerRegistry.getInstance().sendEmptyMessage("CommunityNickNameHint", 101010);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_community_send_post, menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each failed check returns true at once, consuming the click without sending.
        if (itemId == R.id.menu_send_post) {
            if (!NetworkUtil.isOnline(activity)) {
                Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (member == null) {
                DialogUtils.showCommunityMembers(activity, community, memberResultListener, null);
                return true;
            }
            if (sending) {
                Toast.makeText(activity, "正在发送中，请稍后", Toast.LENGTH_SHORT).show();
                return true;
            }
            sendPost();
        }
        // Reached after sendPost and for every other item, so the send item's return value comes
        // from the base class.
        return super.onOptionsItemSelected(item);
    }

    final void sendPost() {
        String content = input.getText().toString().trim();
        content = TextHelper.collapseNewlines(content);
        // Blank input such as three spaces and two newlines becomes empty after trimming, so only
        // a toast shows: no placeholder, request or navigation.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, R.string.community_empty_post_content, Toast.LENGTH_SHORT).show();
        } else {
            // The placeholder has no image, where the photo screen uses its local file URI.
            if (postCallback != null) {
                CommunityPost post = new CommunityPost();
                post.setUkey_author(AccountManager.getInstance().getUser().getUkey());
                post.setUser_tribe(member);
                post.setDate_last_replied(null);
                post.setDate_created(null);
                post.setImage(null);
                post.setContent(content);
                post.setLikings_count(0);
                post.setReplies_count(0);
                post.setCurrent_user_has_liked(false);
                lastSendTime = System.currentTimeMillis();
                postCallback.onAdded(post, lastSendTime);
            }
            // Null when no fix has arrived yet, so the post goes out without a location.
            Coordinate coordinate = null;
            if (location != null) {
                coordinate = new Coordinate();
                coordinate.setLatitude(location.getLatitude());
                coordinate.setLongitude(location.getLongitude());
            }
            // No image URL is passed; the reply goes to postResultListener.
            CommunityRepository.getInstance().createPost(community.getId(), null,
                    content, coordinate, postResultListener);
            // Leaves before the server answers; postResultListener still refers to this fragment.
            activity.onSupportNavigateUp();
        }
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable e) {
        // Removing the previous span first keeps just one tint on the text.
        if (counterSpan != null) {
            e.removeSpan(counterSpan);
        }
        // At 150 characters, characters 140 to 149 turn red and the counter becomes visible.
        if (e.length() > 140) {
            counterSpan = new ForegroundColorSpan(Color.RED);
            e.setSpan(counterSpan, 140, e.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The fade plays only on the switch from hidden, so later keystrokes do not restart
            // it.
            if (counterView.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in);
                animation.setFillAfter(false);
                animation.setDuration(1000);
                counterView.startAnimation(animation);
            }
            counterView.setVisibility(View.VISIBLE);
        } else {
            // At 140 characters or fewer, the whole text is tinted text_gray.
            counterSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_gray));
            e.setSpan(counterSpan, 0, e.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Mirror case: fade out only on the switch from visible.
            if (counterView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out);
                animation.setFillAfter(false);
                animation.setDuration(1000);
                counterView.startAnimation(animation);
            }
            counterView.setVisibility(View.GONE);
        }
    }
}
