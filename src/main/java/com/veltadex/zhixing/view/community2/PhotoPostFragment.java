/*
 * Lets the user caption a photo and post both to a community. The caller sets the community,
 * member, photo and post callback before the screen opens; setupViews asks for a fresh location
 * fix, wires the caption box and may briefly show the member's nickname. Sending hands a
 * placeholder post to the callback, compresses the photo to JPEG, uploads it and leaves the
 * screen; PhotoUploadCallback creates the post once an image URL comes back, and
 * PhotoPostResultListener reports the result. Those listeners reach the sending flag, sendTime,
 * location and callback through package-private fields.
 */
package com.veltadex.zhixing.view.community2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ImageManager;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.location.LocationManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * A fragment to send a post that combines photo and text.
 */
public final class PhotoPostFragment extends BaseFragment implements TextWatcher {

    /**
     * Its file URI becomes the image of the placeholder post; the upload sends the in-memory
     * bitmap, not this file.
     */
    static final String PHOTO_PATH = StoragePaths.TEMP_DIR + "photo.png";
    private EditText input;
    private TextView counterView;
    Community community;
    CommunityMember member;
    BDLocation location;
    /**
     * Set true by PhotoUploadCallback once the photo is uploaded and cleared by
     * PhotoPostResultListener; while it is true the send item only shows a toast.
     */
    boolean sending = false;
    /**
     * Stays -1 until a post is sent with a callback set; the value passed to onAdded is passed
     * again to onRemoved.
     */
    long sendTime = -1;
    TimedCallback<CommunityPost> postCallback;
    ResultListener<CommunityPost> postResultListener = new PhotoPostResultListener(this);
    ResultListener<CommunityMember> memberResultListener = new PhotoPostMemberListener(this);
    private Bitmap photo;
    /**
     * Length of the caption as typed, set in onTextChanged; sendPost refuses anything above 1024.
     */
    private int textLength;
    private boolean showNicknameHint;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_photo_post;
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

    public final void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public final void setPostCallback(TimedCallback<CommunityPost> callback) {
        this.postCallback = callback;
    }


    @Override
    protected final void setupViews() {
        // Asked each time the views are set up; the answer overwrites any fix from setLocation.
        LocationManager.getInstance().requestLocation(new LocationResultListener(this));

        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_photo);
        input = (EditText) rootView.findViewById(R.id.et_content);
        counterView = (TextView) rootView.findViewById(R.id.tv_counter);
        input.addTextChangedListener(this);
        input.setOnEditorActionListener(new PhotoPostEditorListener(this));
        // The preview is a 190 by 190 scaled copy; the full photo is kept for the upload.
        if (photo != null) {
            Bitmap bitmap = BitmapUtil.scaleBitmap(photo, 190, 190);
            imageView.setImageBitmap(bitmap);
        }

        TextView tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_name);

        if (member != null) {
            tvNickName.setText("该群的昵称: " + member.getNickname());
            if (showNicknameHint && !TextUtils.isEmpty(member.getNickname()) && isAdded()) {
                // Slides in from one view height above; if the view has not been laid out yet,
                // getHeight is 0 and there is no slide.
                TranslateAnimation animation = new TranslateAnimation(0, 0, -tvNickName.getHeight(), 0);
                animation.setDuration(500);
                animation.setFillAfter(false);
                tvNickName.startAnimation(animation);
                tvNickName.setVisibility(View.VISIBLE);
                // HideViewRunnable slides the hint back out 2000 ms later.
                tvNickName.postDelayed(new HideViewRunnable(this, tvNickName), 2000);
                HandlerRegistry.getInstance().sendEmptyMessage("CommunityNickNameHint", 101010);
            }
        }
    }

    @Override
    protected final void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();

        // Show Keyboard
        input.requestFocus();
        // Focus comes first so the keyboard opens on the caption box once the enter animation
        // ends.
        KeyboardUtils.showKeyboard(getActivity());
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_community_send_post, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_send_post) {
            // The checks run in order. When offline, a toast shows. With no member, the member
            // dialog opens and PhotoPostMemberListener sends after the lookup. While sending, only
            // a toast shows. Otherwise the post goes out.
            if (!NetworkUtil.isOnline(activity)) {
                Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT).show();
            } else if (member == null) {
                DialogUtils.showCommunityMembers(activity, community, memberResultListener, null);
            } else if (sending) {
                Toast.makeText(activity, activity.getResources().getText(R.string.community_photo_posting), Toast.LENGTH_SHORT).show();
            } else {
                sendPost();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Every branch of the send item ends here, so that click is always consumed; other items
        // go to the base class.
        return true;
    }

    final void sendPost() {
        // Uses the untrimmed length from onTextChanged: 1030 characters give a toast and no
        // upload, placeholder or navigation.
        if (textLength > 1024) {
            Toast.makeText(activity, "您输入的文本已超出范围", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = input.getText().toString().trim();
        // The same cleaned caption goes to the placeholder and, through PhotoUploadCallback, to
        // the server.
        content = TextHelper.collapseNewlines(content);
        // Without a callback no placeholder is made, but the upload still runs.
        if (postCallback != null) {
            CommunityPost post = new CommunityPost();
            post.setUkey_author(AccountManager.getInstance().getUser().getUkey());
            post.setUser_tribe(member);
            post.setDate_last_replied(null);
            post.setDate_created(null);
            post.setImage(Uri.fromFile(new File(PHOTO_PATH)).toString());
            post.setContent(content);
            post.setLikings_count(0);
            post.setReplies_count(0);
            post.setCurrent_user_has_liked(false);
            // Kept on the fragment so PhotoPostResultListener can hand the same time to onRemoved.
            sendTime = System.currentTimeMillis();
            postCallback.onAdded(post, sendTime);
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // photo must have been set by now; it is compressed in memory at quality 80.
        photo.compress(Bitmap.CompressFormat.JPEG, 80, byteStream);
        byte[] byteArray = byteStream.toByteArray();
        ImageManager.getInstance().uploadBytes(byteArray, new PhotoUploadCallback(this, content));
        // Leaves without waiting for the upload; the callbacks still refer to this fragment
        // afterwards.
        activity.onSupportNavigateUp();
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts UTF-16 chars: 1000 shows a remaining count of 24 in red, while 1030 shows an
        // overflow of 6 in color_99.
        textLength = s.toString().length();
        if (textLength <= 1024) {
            counterView.setText("输入" + (1024 - textLength) + "字");
            counterView.setTextColor(getResources().getColor(R.color.red));
        } else {
            counterView.setText("已超出" + (textLength - 1024) + "字");
            counterView.setTextColor(getResources().getColor(R.color.color_99));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
