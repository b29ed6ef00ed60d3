/*
 * Robolectric tests of sharing a vote into a chat, notices that open their targets, blocking and
 * unblocking from the chat menu, a notice push while logged out, and notice paging. They run
 * against StandInServer. Tests add records to its State before opening screens, so the server
 * returns those records, and they read State afterwards to see what the client sent. A new server
 * and community state are set up before every test through CommunityTest's static fields, and the
 * CommunityTest, MessagesTest, NoticesTest and AppDriver helpers drive the UI.
 */
package com.veltadex.zhixing;

import android.app.Dialog;
import android.view.View;

import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.mine.MineFragment;
import com.veltadex.zhixing.view.notice.NoticeTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.List;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesMoreTest {

	/**
	 * The vote title is used to find the vote card, the chat bubble and the vote page.
	 */
	private static final String VOTE = "你觉得学校有必要开设性教育课吗？";

	/** A fresh stand-in and community repository, as CommunityTest has them. */
	@Before
	public void useTheStandIn() throws Exception {
		// Stored in CommunityTest's static field, so every CommunityTest helper uses this newly
		// started server.
		CommunityTest.server = StandInServer.start();
		CommunityTest.forgetCommunityState();
	}

	@Test
	public void sharingAVoteSendsItIntoTheChatAndTheShareOpensTheVote() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "你问我答投票站");
		CommunityTest.reveal(main, R.id.community_content_recycler, VOTE);
		View card = AppDriver.findText(main, VOTE);
		// Climbs from the title's view through its parents until it reaches the ancestor that
		// holds the card's chat button.
		while (card.findViewById(R.id.vote_card_chat) == null)
			card = (View) card.getParent();
		card.findViewById(R.id.vote_card_chat).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PrivateMessageFragment);
		assertEquals("与李老师的会话", main.getSupportActionBar().getTitle().toString());

		MessagesTest.send(main, "这个投票你怎么看？");
		// Waits for the newest stored message to carry the sent text before checking its type, the
		// vote id 3001 and the recipient 301.
		AppDriver.waitFor(() -> lastMessage().content.equals("这个投票你怎么看？"));
		assertEquals("election", lastMessage().c_type);
		assertEquals("3001", lastMessage().addition);
		assertEquals(301, lastMessage().toMember);
		// the bubble shows the vote's title; its link loads the tribe, then the vote
		AppDriver.waitFor(() -> AppDriver.findText(main, VOTE) != null);
		// The bubble's link opens the tribe first, which is why the vote fragment is waited on
		// instead of checked at once.
		AppDriver.tapText(main, "点击查看");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityVoteFragment);
		CommunityTest.reveal(main, R.id.community_post_detail_content, "很有必要，越早了解越能保护自己。");
	}

	@Test
	public void noticesOfVotesRepliesAndFollowersOpenTheirTargets() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		State state = CommunityTest.state();
		long now = System.currentTimeMillis();
		// my vote, and my reply under 李老师's vote
		State.Election mine = new State.Election();
		mine.id = 9600;
		mine.tribe_id = 3;
		mine.member_id = 302;
		mine.title = "晚饭后散步算运动吗？";
		mine.options.add("算");
		mine.options.add("不算");
		mine.created = now - 3600000L;
		state.elections.put(mine.id, mine);
		State.TribeReply reply = new State.TribeReply();
		reply.id = 9601;
		reply.election_id = 3001;
		reply.member_id = 302;
		reply.content = "我也觉得有必要。";
		reply.created = now - 600000L;
		state.tribeReplies.put(reply.id, reply);
		// others vote and answer from their own clients
		NoticesTest.call("POST", "sex/tribe/election/vote", NoticesTest.token("13800138001", "lanyue123"), "election_id=9600&member_id=303&option=option0");
		// This endpoint takes a JSON body, while the vote and vote-reply endpoints take form
		// fields.
		NoticesTest.call("POST", "sex/tribe_post_reply", NoticesTest.token("13800138002", "drwang123"),
				"{\"post_id\":1002,\"content\":\"一起加油！\",\"referrer_id\":5002}");
		// The content is URL-encoded because it goes into a form body, and referrer_id 9601 points
		// at the reply added above.
		NoticesTest.call("POST", "sex/tribe/election/reply", NoticesTest.token("13800138004", "sexedu123"), "id=3001&content=" + java.net.URLEncoder.encode("谢谢支持", "UTF-8") + "&referrer_id=9601");
		// a forum notice of a new follower, which the stand-in never leaves
		State.Notice follower = new State.Notice();
		follower.id = 9650;
		follower.ukey = "zx0001";
		follower.obj_type = "user";
		follower.obj_id = "drwang";
		follower.html_content = "王医生 关注了你";
		follower.updated = now;
		// The follower notice is added straight to the State, as the comment above explains.
		state.notices.add(follower);

		// openNotice taps the notice with this exact text, so the text must match what the app
		// builds from the vote.
		CommunityTest.openNotice(main, "蓝月 参与了你在「你问我答投票站」发起的投票：晚饭后散步算运动吗？");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityVoteFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "晚饭后散步算运动吗？") != null);

		CommunityTest.openNotice(main, "跑步的王医生 回复了你在「晨跑打卡群」的回复：一起加油！");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityPostFragment);
		AppDriver.waitFor(() -> CommunityTest.find(main.findViewById(R.id.reply_list), R.id.tv_reply_content, "一起加油！") != null);

		CommunityTest.openNotice(main, "李老师 回复了你在「你问我答投票站」的回复：谢谢支持");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityVoteFragment);
		AppDriver.waitFor(() -> CommunityTest.find(main.findViewById(R.id.community_post_detail_content), View.NO_ID, "谢谢支持") != null);

		// The follower notice is reached through the Mine tab, the notices entry and the community
		// notices tab.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "消息通知");
		AppDriver.tapText(main, "社区通知");
		AppDriver.tapText(main, "王医生 关注了你");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "测试用户") != null);
	}

	@Test
	public void aMemberIsBlockedAndUnblockedFromTheChatMenuWhichAlsoOpensTheProfile() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		MessagesTest.openMessages(main);
		AppDriver.tapText(main, "明天早上七点，公园门口一起跑步吗？");
		assertTrue(AppDriver.shown(main) instanceof PrivateMessageFragment);
		assertEquals("与月亮跑者的会话", main.getSupportActionBar().getTitle().toString());
		AppDriver.waitFor(() -> AppDriver.findText(main, "明天早上七点，公园门口一起跑步吗？") != null);
		// clickMenuItem returns true only when the menu item was handled.
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_blacklist));
		// Blocking is read from the server's set of blocked members for the test user, which
		// should gain member 103.
		AppDriver.waitFor(() -> blocked(CommunityTest.state().blockedMembers).contains(103));
		AppDriver.waitFor(() -> AppDriver.findText(main, "你已将对方加入黑名单，将不再收到对方的私信") != null);
		// The same menu item clicked again removes the block, so the set empties and the banner
		// goes away.
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_blacklist));
		AppDriver.waitFor(() -> blocked(CommunityTest.state().blockedMembers).isEmpty());
		AppDriver.waitFor(() -> AppDriver.findText(main, "你已将对方加入黑名单，将不再收到对方的私信") == null);
		// Unblocking a member leaves the forum-user block list for the test user absent or empty.
		assertTrue(CommunityTest.state().blockedUsers.get("zx0001") == null
				|| CommunityTest.state().blockedUsers.get("zx0001").isEmpty());

		// the profile of the member's user
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_profile));
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof UserProfileFragment2);
		assertEquals("lanyue", ((UserProfileFragment2) AppDriver.shown(main)).ukey);

		// a forum user blocked earlier is unblocked from his chat's menu
		LinkedHashSet<String> users = new LinkedHashSet<String>();
		users.add("drwang");
		// users is the same set object put into State, so waiting on it below sees the server's
		// change.
		CommunityTest.state().blockedUsers.put("zx0001", users);
		MessagesTest.openMessages(main);
		AppDriver.tapText(main, "社区私信");
		AppDriver.tapText(main, "好的，谢谢王医生！");
		// The banner appears as soon as the chat opens, because the block was already in State.
		AppDriver.waitFor(() -> AppDriver.findText(main, "你已将对方加入黑名单，将不再收到对方的私信") != null);
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_blacklist));
		AppDriver.waitFor(() -> users.isEmpty());
		AppDriver.waitFor(() -> AppDriver.findText(main, "你已将对方加入黑名单，将不再收到对方的私信") == null);
	}

	@Test
	public void aNoticePushOpenedLoggedOutAsksForALoginAndGoingBackLeavesTheNotices() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// The Mine tab is selected first, so cancelling the login dialog has that tab to return
		// to.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		// a notice push opened while logged out
		MessagesTest.deliver(main, new android.content.Intent(main, MainActivity.class).setAction("action_notice"));
		assertTrue(AppDriver.shown(main) instanceof NoticeTabFragment);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(CommunityTest.dialogText("登录后才能查看通知，现在去登录吗？"));
		// Cancelling the login dialog closes the notices and leaves the Mine tab showing.
		dialog.findViewById(R.id.dialog_cancel).performClick();
		AppDriver.idle();
		assertFalse(dialog.isShowing());
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
	}

	@Test
	public void tribeNoticesComeTwentyAtATimeAndTheNextPageAtTheEnd() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 25; i++) {
			State.Notice n = new State.Notice();
			// Notice ids run from 9701 to 9725, and each one is a minute older than the one
			// before, so notice 1 is the newest.
			n.id = 9700 + i;
			n.ukey = "zx0001";
			n.tribe = true;
			n.obj_type = "tribe_post_liking";
			n.obj_id = "1003";
			n.html_content = "第" + i + "条通知";
			n.updated = now - i * 60000L;
			CommunityTest.state().notices.add(n);
		}
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "消息通知");
		AppDriver.waitFor(() -> AppDriver.findText(main, "第1条通知") != null);
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.notice_list);
		// The first page holds 20 of the 25 notices.
		assertEquals(20, list.getAdapter().getItemCount());
		// Swipes up at most 20 times, stopping once the second page has brought the total to 25.
		for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 25; i++)
			CommunityTest.swipeUp(list);
		assertEquals(25, list.getAdapter().getItemCount());
		CommunityTest.reveal(main, R.id.notice_list, "第25条通知");
		// past the last page nothing more comes, and the list stays
		CommunityTest.swipeUp(list);
		AppDriver.idle();
		assertEquals(25, list.getAdapter().getItemCount());
		assertNotNull(AppDriver.findText(main, "第25条通知"));
	}

	// ---- helpers ----

	private static LinkedHashSet<Integer> blocked(java.util.Map<String, LinkedHashSet<Integer>> members) {
		// Returns an empty set when the test user has no entry, so callers can use contains and
		// isEmpty without a null check; the empty set is not put into the map.
		LinkedHashSet<Integer> mine = members.get("zx0001");
		return mine == null ? new LinkedHashSet<Integer>() : mine;
	}

	private static State.Message lastMessage() {
		List<State.Message> messages = CommunityTest.state().messages;
		// Expects at least one message, since get(-1) on an empty list throws.
		return messages.get(messages.size() - 1);
	}
}
