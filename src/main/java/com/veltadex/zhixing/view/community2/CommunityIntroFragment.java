/*
 * Shows a community's intro page with its name, creator, description and a circular icon, and lets
 * the user join or open the member dialog. The community must be set with setCommunity before
 * setupViews runs, because it is read there without a null check. If no member was set and the
 * user is logged in, onStart requests the user's membership in this community, setting requesting
 * to true first; the reply goes to MemberResultListener. Nickname updates arrive as message 121212
 * through IntroMessageHandler, and the HandlerRegistry key is registered in onStart and removed in
 * onStop.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public final class CommunityIntroFragment extends BaseFragment {
	private MessageCallback messageHandler = new IntroMessageHandler(this);

	ImageView avatarView;
	private Button chatButton = null;
	View.OnClickListener clickListener = new IntroClickListener(this);
	Community community;
	/**
	 * Set true before the membership request; while it is true, both buttons show a wait toast
	 * instead of acting.
	 */
	boolean requesting = false;
	
	TextView nicknameView;

	private Button joinButton;

	/**
	 * Set by setMember; when present, showMemberViews swaps the join button for chat.
	 */
	CommunityMember member;
	
	ResultListener<CommunityMember> memberListener = new MemberResultListener(this);

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_community_intro;
	}
	
	@Override
	protected final void setupViews() {
		avatarView = (ImageView) findView(R.id.community_icon);
		TextView nameView = (TextView) findView(R.id.community_name);
		TextView creatorView = (TextView) findView(R.id.community_creator);
		TextView descriptionView = (TextView) findView(R.id.community_description);
		nicknameView = (TextView) findView(R.id.community_nickname);
		joinButton = (Button) findView(R.id.community_join_button);
		chatButton = (Button) findView(R.id.community_chat_button);
		joinButton.setOnClickListener(clickListener);
		chatButton.setOnClickListener(clickListener);
		// Must run after both buttons and nicknameView are found, since showMemberViews touches
		// them. With no member it changes nothing, so the layout's default visibility stays.
		showMemberViews();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.square_default_bg)
				.showImageOnFail(R.drawable.square_default_bg).cacheOnDisk(true)
				.cacheInMemory(true).build();
		nameView.setText(this.community.getName());
		creatorView.setText(this.community.getTribe_creator().getNickname());
		descriptionView.setText(this.community.getDescription());
		// The icon is fetched with the options built above, and IntroImageLoadListener turns it
		// into a framed circle.
		imageLoader.loadImage(community.getIcon(), displayOptions,
				new IntroImageLoadListener(this));
		registerCallback(121212,
				this.messageHandler);
	}

	@Override
	public final void onStart() {
		super.onStart();
		HandlerRegistry.getInstance().register("CommunityIntroNickname",
				this.callbackManager);
		// Skipped when a member is already known or the user is logged out, so requesting stays
		// false and the buttons act at once.
		if ((member == null) && (AccountManager.getInstance().isLogin())) {
			this.requesting = true;
			int id = this.community.getId();
			String ukey = AccountManager.getInstance().getUser().getUkey();
			ResultListener<CommunityMember> listener = this.memberListener;
			HashMap<String, String> params = new HashMap<>();
			params.put("tribe_id", String.valueOf(id));
			params.put("ukey", ukey);
			Class memberClass = CommunityMember.class;
			BaseNetworkListener networkListener = new BaseNetworkListener<>(listener);
			NetworkHolder holder = new NetworkHolder<>(memberClass, networkListener);
			// Request type 0 to tribe_member with tribe_id and ukey, sent with the account's
			// access token; the holder pairs the CommunityMember class with the listener.
			RequestManager.getInstance().sendRequestWithToken(0, "tribe_member", params, holder,
					AccountManager.getInstance().getAccessToken());
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		HandlerRegistry.getInstance().unregister("CommunityIntroNickname");
	}

	public final void setCommunity(Community community) {
		this.community = community;
	}

	public final void setMember(CommunityMember member) {
		this.member = member;
	}

	/**
	 * Acts only when member is non-null: it hides the join button and spacer and shows chat and
	 * the nickname, and never makes the reverse change.
	 */
	final void showMemberViews() {
		if (member != null) {
			this.joinButton.setVisibility(View.GONE);
			this.findView(R.id.community_thin_space).setVisibility(View.GONE);
			this.chatButton.setVisibility(View.VISIBLE);
			this.nicknameView.setVisibility(View.VISIBLE);
			this.nicknameView.setText(this.member.getNickname());
		}
	}
}
