/*
 * Singleton that loads private messages and blacklist entries in pages of 20 through
 * RequestManager, putting the account's access token into each request. Each load method resets
 * its own offset when clear is true and sends offset and limit. It hands the response to a
 * listener class that forwards results and adds 20 to that same offset, so repeated calls with
 * clear false walk forward page by page. The offsets are plain fields shared between this class
 * and those listeners. The two static methods remove blacklist entries and touch no offset.
 */
package com.veltadex.zhixing.core.message;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.message.BlacklistUser;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessageWithUser;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessageWithUser;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 私信模块管理
 *  
 */
public final class PrivateMessageManager {

	PrivateMessageManager() {
	}

	public static PrivateMessageManager getInstance() {
		return PrivateMessageManagerHolder.instance;
	}

	/**
	 * Offset for loadCommunityMessages; set to 0 by clear and raised by 20 in
	 * CommunityMessageListener.
	 */
	int communityOffset = 0;

	/**
	 * Offset for the per-member community conversation. It is one counter for every mid, so
	 * switching to another member needs clear set.
	 */
	int communityUserOffset = 0;

	/**
	 * Forum inbox offset, advanced by ForumMessageListener.
	 */
	int forumOffset = 0;

	/**
	 * Per-user forum conversation offset, one counter for every ukey; pass clear when changing
	 * ukey.
	 */
	int forumUserOffset = 0;

	/**
	 * Blacklist page offset, advanced by BlacklistListener.
	 */
	int blacklistOffset = 0;

	/**
	 * Example: clear true sets the offset to 0 and sends offset=0 with limit=20. After the
	 * response the listener makes it 20, so a following call with clear false asks for offset=20.
	 */
	public final void loadCommunityMessages(boolean clear,
			ResultListener<CommunityPrivateMessage> listener) {
		if (clear) {
			communityOffset = 0;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(communityOffset));
		params.put("limit", "20");
		params.put("access_token", AccountManager.getInstance()
				.getAccessToken());

		// The listener keeps a reference to this manager so it can advance communityOffset when
		// the response arrives.
		NetworkHolder<CommunityPrivateMessage> holder = new NetworkHolder<CommunityPrivateMessage>(
				CommunityPrivateMessage.class, new CommunityMessageListener(
						this,listener));
		RequestManager.getInstance().sendRequestWithHolder(
				0, "tribe/message", params, holder);
	}

	/**
	 * Loads the conversation with one community member, picked by mid. It uses the same
	 * tribe/message path as the inbox and is told apart only by the retrieve_type and mid_another
	 * parameters.
	 */
	public final void loadCommunityMessagesWithUser(int mid, boolean clear,
			ResultListener<CommunityPrivateMessageWithUser> listener) {
		if (clear) {
			communityUserOffset = 0;
		}

		// 构造请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("retrieve_type", "by_another_mid");
		params.put("access_token",
				AccountManager.getInstance().getAccessToken());
		params.put("mid_another", String.valueOf(mid));
		params.put("offset", String.valueOf(communityUserOffset));
		params.put("limit", "20");

		NetworkHolder<CommunityPrivateMessageWithUser> holder = new NetworkHolder<CommunityPrivateMessageWithUser>(
				CommunityPrivateMessageWithUser.class,
				new CommunityMessageWithUserListener(this,listener));
		RequestManager.getInstance().sendRequestWithHolder(
				0, "tribe/message", params, holder);

	}

	/**
	 * Forum counterpart of loadCommunityMessages, sent to the message path and advanced by
	 * ForumMessageListener.
	 */
	public final void loadForumMessages(boolean clear,
			ResultListener<ForumPrivateMessage> listener) {
		if (clear) {
			forumOffset = 0;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AccountManager.getInstance()
				.getAccessToken());
		params.put("offset", String.valueOf(forumOffset));
		params.put("limit", "20");

		NetworkHolder<ForumPrivateMessage> holder = new NetworkHolder<ForumPrivateMessage>(
				ForumPrivateMessage.class,
				new ForumMessageListener(this,listener));
		RequestManager.getInstance().sendRequestWithHolder(
				0, "message", params, holder);
	}

	/**
	 * Loads one forum conversation, picked by the ukey string rather than a numeric id, from the
	 * same message path as the forum inbox.
	 */
	public final void loadForumMessagesWithUser(String ukey, boolean clear,
			ResultListener<ForumPrivateMessageWithUser> listener) {
		if (clear) {
			forumUserOffset = 0;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("retrieve_type", "by_another_ukey");
		params.put("access_token",
				AccountManager.getInstance().getAccessToken());
		params.put("ukey_another", ukey);
		params.put("offset", String.valueOf(forumUserOffset));
		params.put("limit", "20");

		NetworkHolder<ForumPrivateMessageWithUser> holder = new NetworkHolder<ForumPrivateMessageWithUser>(
				ForumPrivateMessageWithUser.class,
				new ForumMessageWithUserListener(this,listener));
		RequestManager.getInstance().sendRequestWithHolder(
				0, "message", params, holder);
	}

	/**
	 * Pages the blacklist from user_detestation, the same path that removeUserFromBlacklist sends
	 * to with request type 3.
	 */
	public final void loadBlacklist(boolean clear,
			ResultListener<BlacklistUser> listener) {
		if (clear) {
			blacklistOffset = 0;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(blacklistOffset));
		params.put("limit", "20");
		params.put("access_token", AccountManager.getInstance()
				.getAccessToken());
		// Only the blacklist request adds with_in_tribe, sent as the string true.
		params.put("with_in_tribe", "true");

		NetworkHolder<BlacklistUser> holder = new NetworkHolder<BlacklistUser>(
				BlacklistUser.class,
				new BlacklistListener(this,listener));
		RequestManager.getInstance().sendRequestWithHolder(
				0, "user_detestation", params, holder);
	}

	/**
	 * Removes a forum user by ukey (DELETE user_detestation); removeMemberFromBlacklist removes a
	 * community member by numeric id on a different path. Neither call touches blacklistOffset,
	 * so reload with clear set to see the change.
	 */
	public static void removeUserFromBlacklist(BlacklistUser user,
			ResultListener<BaseZhixingResponse> listener) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AccountManager.getInstance()
				.getAccessToken());
		params.put("ukey_detestation", user.getUkey());

		// Wraps the caller's listener in a plain BaseNetworkListener, so the reply is forwarded as
		// parsed BaseZhixingResponse objects with no filtering.
		NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<BaseZhixingResponse>(
				BaseZhixingResponse.class,
				new BaseNetworkListener<BaseZhixingResponse>(listener));
		RequestManager.getInstance().sendRequestWithHolder(
				3, "user_detestation", params,
				holder);
	}

	/**
	 * Mirrors removeUserFromBlacklist in request type and listener wiring; only the path and the
	 * id parameter differ.
	 */
	public static void removeMemberFromBlacklist(BlacklistUser user,
			ResultListener<BaseZhixingResponse> listener) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AccountManager.getInstance()
				.getAccessToken());
		// The numeric id is turned into text with String.valueOf, while removeUserFromBlacklist
		// sends the ukey string as it is.
		params.put("mid_detestation", String.valueOf(user.getId()));

		NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<BaseZhixingResponse>(
				BaseZhixingResponse.class,
				new BaseNetworkListener<BaseZhixingResponse>(listener));
		RequestManager.getInstance().sendRequestWithHolder(
				3, "member/detestation", params,
				holder);
	}
}
