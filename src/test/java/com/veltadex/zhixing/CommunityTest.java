/*
 * Robolectric tests of the community screens: the tribe list, post and vote feeds, post and vote
 * details, replies, likes, reports, deletes, paging, pull to refresh, unread badges and notices.
 * It also holds the static helpers CommunityActionsTest uses. Before each test a new server is
 * started and CommunityRepository's instance fields are reset by reflection. Helpers then seed the
 * server's state (addPost, addReplies, notice), drive the app through AppDriver, and find views by
 * their text with a recursive search. start() sets the static current; on failure the rule prints
 * that activity's shown views, and it clears current after every test.
 */
package com.veltadex.zhixing;

import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.community2.FeedFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	/**
	 * Post 1002 in 晨跑打卡群 by another member; the seed already counts member 102 among its likers.
	 */
	static final String RUN_POST = "今天跑了5公里，配速6分半，天气真好！";
	/**
	 * Post 1003 by member 102, the logged-in user; it starts with one like.
	 */
	static final String MY_POST = "第一次参加晨跑，3公里就喘不过气了，求带。";

	/** A fresh stand-in (which points the app at itself) and a fresh community repository. */
	@Before
	public void useTheStandIn() throws Exception {
		server = StandInServer.start();
		forgetCommunityState();
	}

	/**
	 * The activity printed on failure; start() and any test that starts its own activity must set
	 * it.
	 */
	static MainActivity current;
	static StandInServer server;

	/** On a failure, prints what the screen showed, for the report. */
	@Rule
	public TestWatcher screenOnFailure = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description description) {
			// Prints only when a test has set current; a failure before start() prints nothing.
			if (current != null)
				dump(current.getWindow().getDecorView(), "");
		}

		@Override
		protected void finished(Description description) {
			current = null;
		}
	};

	@Test
	public void theListShowsTheTribesAndAPostTribeOpensItsFeed() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		assertTrue(AppDriver.shown(main) instanceof CommunityPostFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, MY_POST) != null);
		reveal(main, R.id.community_content_recycler, RUN_POST);
	}

	@Test
	public void aPostOpensWithItsRepliesAndAReplyIsSent() throws Exception {
		MainActivity main = openPost(RUN_POST);
		assertTrue(AppDriver.shown(main) instanceof CommunityPostFragment);
		// The post opens with its existing replies, and after sending, the new reply appears in
		// the same list.
		reveal(main, R.id.reply_list, "配速不错，继续保持！");
		type(main, R.id.community_reply_input, "我也想跑五公里");
		main.findViewById(R.id.community_reply_send).performClick();
		AppDriver.waitFor(() -> reply("我也想跑五公里") != null);
		reveal(main, R.id.reply_list, "我也想跑五公里");
	}

	@Test
	public void aReplyIsQuotedFromItsActionSheet() throws Exception {
		MainActivity main = openPost(RUN_POST);
		reveal(main, R.id.reply_list, "配速不错，继续保持！");
		tapRow(main, "配速不错，继续保持！");
		// 回复 in a reply's action sheet makes the next send quote it, so the new reply's
		// referrer_id is 5001.
		tapInDialog("回复");
		type(main, R.id.community_reply_input, "谢谢鼓励");
		main.findViewById(R.id.community_reply_send).performClick();
		AppDriver.waitFor(() -> reply("谢谢鼓励") != null);
		assertEquals(5001, reply("谢谢鼓励").referrer_id);
	}

	@Test
	public void onMyOwnPostIDeleteMyReply() throws Exception {
		MainActivity main = openPost(MY_POST);
		type(main, R.id.community_reply_input, "我自己顶一下");
		main.findViewById(R.id.community_reply_send).performClick();
		AppDriver.waitFor(() -> AppDriver.findText(main, "我自己顶一下") != null);
		tapRow(main, "我自己顶一下");
		// On the member's own post, the action sheet of the member's own reply offers 删除; the
		// reply is flagged deleted and its row goes.
		tapInDialog("删除");
		AppDriver.waitFor(() -> reply("我自己顶一下").deleted);
		assertNull(AppDriver.findText(main, "我自己顶一下"));
	}

	@Test
	public void aReplyIsReportedWithItsReason() throws Exception {
		MainActivity main = openPost(RUN_POST);
		reveal(main, R.id.reply_list, "配速不错，继续保持！");
		tapRow(main, "配速不错，继续保持！");
		tapInDialog("举报");
		tapInDialog("垃圾广告");
		tapInDialog("举报");
		AppDriver.waitFor(() -> !state().reports.isEmpty());
		assertEquals("5001", state().reports.get(0).get("obj_id"));
		// Replies under a post are reported as "tribe_post_reply".
		assertEquals("tribe_post_reply", state().reports.get(0).get("report_type"));
		// the reported reply's row is hidden (a later reply may still quote its text)
		AppDriver.waitFor(() -> find(main.findViewById(R.id.reply_list), R.id.tv_reply_content, "配速不错，继续保持！") == null);
		// A reply that quotes the reported one keeps its own row.
		assertNotNull(find(main.findViewById(R.id.reply_list), R.id.tv_reply_content, "好羡慕，我什么时候能跑到5公里。"));
	}

	@Test
	public void aPostIsLikedFromItsCard() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, MY_POST) != null);
		View card = ancestor(AppDriver.findText(main, MY_POST), R.id.card_view);
		card.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.waitFor(() -> state().tribePosts.get(1003).likers.contains(102));
		// the tribe's liking label floats up over the card
		assertNotNull(AppDriver.findText(main, "加油"));
	}

	@Test
	public void aVoteIsCastOnceAndShowsTheCounts() throws Exception {
		MainActivity main = openTribe(true, "你问我答投票站");
		assertTrue(AppDriver.shown(main) instanceof FeedFragment);
		reveal(main, R.id.community_content_recycler, "你觉得学校有必要开设性教育课吗？");
		AppDriver.tapText(main, "很有必要");
		// Member 302 is recorded for option 0, 很有必要. With the two earlier votes also for it, the
		// option shows 100%.
		AppDriver.waitFor(() -> Integer.valueOf(0).equals(state().elections.get(3001).votes.get(302)));
		AppDriver.waitFor(() -> AppDriver.findText(main, "100%") != null);
		// a second tap counts nothing more
		View option = AppDriver.findText(main, "很有必要");
		while (!option.isClickable())
			option = (View) option.getParent();
		option.performClick();
		AppDriver.idle();
		// A second tap leaves the vote count at three and the share at 100%.
		assertEquals(3, state().elections.get(3001).votes.size());
		assertNotNull(AppDriver.findText(main, "100%"));
	}

	@Test
	public void aVoteOpensWithItsReplies() throws Exception {
		MainActivity main = openTribe(true, "你问我答投票站");
		reveal(main, R.id.community_content_recycler, "你觉得学校有必要开设性教育课吗？");
		View card = AppDriver.findText(main, "你觉得学校有必要开设性教育课吗？");
		// Climbs from the title to the ancestor holding post_full_content, as openVoteIn does.
		while (card.findViewById(R.id.post_full_content) == null)
			card = (View) card.getParent();
		card.findViewById(R.id.post_full_content).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof com.veltadex.zhixing.view.community2.CommunityVoteFragment);
		reveal(main, R.id.community_post_detail_content, "很有必要，越早了解越能保护自己。");
	}

	@Test
	public void anEmptyReplyIsNotSent() throws Exception {
		MainActivity main = openPost(RUN_POST);
		reveal(main, R.id.reply_list, "配速不错，继续保持！");
		int before = state().tribeReplies.size();
		main.findViewById(R.id.community_reply_send).performClick();
		AppDriver.idle();
		// An empty input is refused with a toast, and the reply count on the server stays the
		// same.
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, state().tribeReplies.size());
	}

	@Test
	public void aLikeInATribeIAmNotInAsksForAGroupNickname() throws Exception {
		MainActivity main = openTribe(true, "姐妹悄悄话");
		AppDriver.waitFor(() -> AppDriver.findText(main, "经期总是肚子疼，大家有什么缓解的办法吗？") != null);
		View card = ancestor(AppDriver.findText(main, "经期总是肚子疼，大家有什么缓解的办法吗？"), R.id.card_view);
		card.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.idle();
		// Liking in a tribe the member has not joined asks for a nickname there first; post 2002
		// gets no like.
		AppDriver.waitFor(() -> dialogText("设置你在该群落的昵称") != null);
		assertTrue(state().tribePosts.get(2002).likers.isEmpty());
	}

	@Test
	public void swipingToTheEndOfAFeedLoadsItsNextPage() throws Exception {
		MainActivity main = start(true, R.id.radioFemale);
		// 25 posts a minute apart: 打卡第1天 is one minute old, 打卡第25天 is 25 minutes old.
		for (int i = 0; i < 25; i++)
			addPost(9000 + i, 101, "打卡第" + (i + 1) + "天", System.currentTimeMillis() - (i + 1) * 60000L);
		open(main, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, "打卡第1天") != null);
		// the first page holds 20 posts; the oldest come with the next page, asked for when the list
		// comes to rest at its end
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.community_content_recycler);
		// Up to 40 swipes, stopping as soon as the oldest post shows; only a request for the next
		// page can bring it in.
		for (int i = 0; i < 40 && AppDriver.findText(main, "打卡第25天") == null; i++)
			swipeUp(list);
		assertNotNull(AppDriver.findText(main, "打卡第25天"));
	}

	@Test
	public void swipingToTheEndOfTheVoteFeedUnderItsDescriptionLoadsItsNextPage() throws Exception {
		MainActivity main = start(true, R.id.radioFemale);
		// with the two seeded ones, a page of 20 and one more, the oldest of these
		for (int i = 0; i < 19; i++) {
			// Each created time is 100 days (100 × 86400000 ms) back plus i minutes, so all 19 are
			// older than the seeded votes and 第19次投票 is the oldest.
			State.Election e = new State.Election();
			e.id = 9300 + i;
			e.tribe_id = 3;
			e.member_id = 301;
			e.title = "第" + (i + 1) + "次投票";
			e.options.add("是");
			e.options.add("否");
			e.created = System.currentTimeMillis() - 100 * 86400000L - i * 60000L;
			state().elections.put(e.id, e);
		}
		open(main, "你问我答投票站");
		// the tribe's description row stands under the header
		AppDriver.waitFor(() -> AppDriver.findText(main, "发起投票，看看大家怎么想\n投票标题不超过50字，选项2到5个。") != null);
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.community_content_recycler);
		for (int i = 0; i < 40 && AppDriver.findText(main, "第19次投票") == null; i++)
			swipeUp(list);
		assertNotNull(AppDriver.findText(main, "第19次投票"));
	}

	@Test
	public void aPostIsReportedFromItsCardMenuAndHidden() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		report(main, RUN_POST);
		// Reporting a post from its card sends its id, 1002, with type "tribe_post".
		assertEquals("1002", state().reports.get(0).get("obj_id"));
		assertEquals("tribe_post", state().reports.get(0).get("report_type"));
	}

	@Test
	public void aReportedPostStaysHiddenAfterTheAppIsStartedAgain() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		report(main, RUN_POST);
		// the app is left and its process ends; it is started again
		main.finish();
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnStop(main);
		instrumentation.callActivityOnDestroy(main);
		forgetCommunityState();
		MainActivity again = AppDriver.restartMain();
		current = again;
		open(again, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(again, MY_POST) != null);
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) again.findViewById(R.id.community_content_recycler);
		// Checks ten positions, 300 px apart, so the post is absent down the list and not merely
		// off screen.
		for (int i = 0; i < 10; i++) {
			assertNull(AppDriver.findText(again, RUN_POST));
			list.scrollBy(0, 300);
			AppDriver.idle();
		}
	}

	@Test
	public void myPostIsDeletedFromItsCardMenu() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, MY_POST) != null);
		View card = ancestor(AppDriver.findText(main, MY_POST), R.id.card_view);
		// The share icon opens the card's menu; in it, share_view deletes the post.
		card.findViewById(R.id.image_post_card_second_share).performClick();
		AppDriver.idle();
		card.findViewById(R.id.share_view).performClick();
		AppDriver.waitFor(() -> state().tribePosts.get(1003).deleted);
		AppDriver.waitFor(() -> AppDriver.findText(main, MY_POST) == null);
	}

	@Test
	public void aCardWhoseDeleteFailsSaysSo() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, MY_POST) != null);
		View card = ancestor(AppDriver.findText(main, MY_POST), R.id.card_view);
		card.findViewById(R.id.image_post_card_second_share).performClick();
		AppDriver.idle();
		// the release host is out of reach here, as every host is without a network
		com.veltadex.zhixing.config.ApiUrls.DEBUG_MODE = false;
		card.findViewById(R.id.share_view).performClick();
		AppDriver.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// After a failed delete the server still has the post, and the toast says 删除失败.
		assertFalse(state().tribePosts.get(1003).deleted);
	}

	@Test
	public void pullingTheFeedShowsANewPostAtTheTop() throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, MY_POST) != null);
		addPost(9100, 101, "刚跑完，今天状态不错", System.currentTimeMillis());
		// A post added after the feed loaded does not show until the feed is pulled.
		assertNull(AppDriver.findText(main, "刚跑完，今天状态不错"));
		AppDriver.pull((ViewGroup) main.findViewById(R.id.refresh_layout));
		AppDriver.waitFor(() -> AppDriver.findText(main, "刚跑完，今天状态不错") != null);
		// the first card of the list
		ViewGroup list = (ViewGroup) main.findViewById(R.id.community_content_recycler);
		int first = 0;
		// Skips leading rows without a card_view, such as a header, to reach the first post card.
		while (list.getChildAt(first).findViewById(R.id.card_view) == null)
			first++;
		assertNotNull(find(list.getChildAt(first), "刚跑完，今天状态不错"));
	}

	@Test
	public void pullingTheVoteFeedShowsANewVoteAtTheTop() throws Exception {
		MainActivity main = openTribe(true, "你问我答投票站");
		reveal(main, R.id.community_content_recycler, "你觉得学校有必要开设性教育课吗？");
		State.Election e = new State.Election();
		e.id = 9200;
		e.tribe_id = 3;
		e.member_id = 301;
		e.title = "晚饭后散步算运动吗？";
		e.options.add("一两次");
		e.options.add("三次以上");
		e.created = System.currentTimeMillis();
		state().elections.put(e.id, e);
		ViewGroup list = (ViewGroup) main.findViewById(R.id.community_content_recycler);
		((android.support.v7.widget.RecyclerView) list).scrollToPosition(0);
		AppDriver.idle();
		AppDriver.pull((ViewGroup) main.findViewById(R.id.refresh_layout));
		AppDriver.waitFor(() -> AppDriver.findText(main, "晚饭后散步算运动吗？") != null);
		int first = 0;
		// Vote rows are told apart from other rows by post_full_content.
		while (list.getChildAt(first).findViewById(R.id.post_full_content) == null)
			first++;
		assertNotNull(find(list.getChildAt(first), "晚饭后散步算运动吗？"));
	}

	@Test
	public void aTribeWithAPostSinceMyLastVisitShowsABadgeUntilIOpenIt() throws Exception {
		MainActivity main = start(true, R.id.radioFemale);
		main.findViewById(R.id.discover_tab_icon).performClick();
		AppDriver.waitFor(() -> AppDriver.findText(main, "晨跑打卡群") != null);
		AppDriver.idle();
		// On the first visit no tribe has a badge.
		assertNull(badge(main, "晨跑打卡群"));
		// away to the profile tab; meanwhile someone posts in the tribe
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		// Member 103 posts while the member is on another tab, after the last look at the list.
		addPost(9300, 103, "明早六点江边见", System.currentTimeMillis());
		main.findViewById(R.id.discover_tab_icon).performClick();
		AppDriver.waitFor(() -> badge(main, "晨跑打卡群") != null);
		// One new post since the last visit gives the badge the count 1; tribes without new posts
		// show none.
		assertEquals("1", badge(main, "晨跑打卡群").getText().toString());
		assertNull(badge(main, "姐妹悄悄话"));
		// opening the tribe reads it: back on the list its badge is gone
		AppDriver.tapText(main, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, "明早六点江边见") != null);
		// Navigating up returns to the tribe list, where the opened tribe's badge is gone.
		main.onSupportNavigateUp();
		AppDriver.waitFor(() -> AppDriver.findText(main, "晨跑打卡群") != null);
		AppDriver.idle();
		assertNull(badge(main, "晨跑打卡群"));
	}

	@Test
	public void aNoticeOfAReplyOpensThePostScrolledToThatReply() throws Exception {
		MainActivity main = start(true, R.id.radioFemale);
		// my post gets 25 replies; the notice is of the last, on the second page of replies
		int last = addReplies(1003, 0);
		notice("tribe_post_replied", last, "月亮跑者 回复了你在「晨跑打卡群」的帖子：第25条回复");
		openNotice(main, "月亮跑者 回复了你在「晨跑打卡群」的帖子：第25条回复");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityPostFragment);
		AppDriver.waitFor(() -> find(main.findViewById(R.id.reply_list), R.id.tv_reply_content, "第25条回复") != null);
		// The post body is off screen, so the detail opened scrolled down to the reply rather than
		// at its top.
		assertNull(find(main.findViewById(R.id.reply_list), R.id.tv_content, MY_POST));
	}

	@Test
	public void aNoticeOfAReplyToMyVoteOpensTheVoteScrolledToThatReply() throws Exception {
		MainActivity main = start(true, R.id.radioFemale);
		State.Election e = new State.Election();
		e.id = 9500;
		e.tribe_id = 3;
		// A vote by member 302, the member's own, so a notice of a reply to it is the member's.
		e.member_id = 302;
		e.title = "晚饭后散步算运动吗？";
		e.options.add("算");
		e.options.add("不算");
		e.created = System.currentTimeMillis() - 3600000L;
		state().elections.put(e.id, e);
		int last = addReplies(0, 9500);
		notice("tribe_election_replied", last, "李老师 回复了你在「你问我答投票站」的投票：第25条回复");
		openNotice(main, "李老师 回复了你在「你问我答投票站」的投票：第25条回复");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof com.veltadex.zhixing.view.community2.CommunityVoteFragment);
		// The vote's title is not found in the detail, so the list opened scrolled to the reply.
		AppDriver.waitFor(() -> find(main.findViewById(R.id.community_post_detail_content), "第25条回复") != null);
		assertNull(find(main.findViewById(R.id.community_post_detail_content), "晚饭后散步算运动吗？"));
	}

	// ---- helpers ----

	/** A finger's swipe up the list: it drags, flings, settles and comes to rest. */
	static void swipeUp(View list) throws Exception {
		// The gesture uses uptime, the clock MotionEvent times are measured on.
		long t = android.os.SystemClock.uptimeMillis();
		// For a 1000 px list: down at y=800, then ten moves of 60 px each, ending at y=200 after
		// 100 ms; the up comes 10 ms later at the same point.
		float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f, step = list.getHeight() * 0.06f;
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * step, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y - 10 * step, 0));
		AppDriver.idle();
	}

	/**
	 * The app starts afresh in each test, but the process-wide CommunityRepository of the previous
	 * test would carry its member cache, likes and paging on: empty them as a new process has them.
	 */
	static void forgetCommunityState() throws Exception {
		// Resets the fields of the single repository instance; static fields, including whatever
		// holds that instance, are left alone.
		CommunityRepository repository = CommunityRepository.getInstance();
		for (java.lang.reflect.Field field : CommunityRepository.class.getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(field.getModifiers()))
				continue;
			field.setAccessible(true);
			Object value = field.get(repository);
			// Maps are emptied where they are, lists are set to null, and in every PagingState
			// object each int field is set to 0. Fields of any other type keep their values.
			if (value instanceof java.util.Map)
				((java.util.Map<?, ?>) value).clear();
			else if (value instanceof java.util.List)
				field.set(repository, null);
			else if (value != null && value.getClass().getSimpleName().equals("PagingState"))
				for (java.lang.reflect.Field offset : value.getClass().getDeclaredFields())
					if (offset.getType() == int.class) {
						offset.setAccessible(true);
						offset.setInt(value, 0);
					}
		}
	}

	/** The stand-in's state as it stands (StandInServer.start() would reset it). */
	static State state() {
		// A later StandInServer.start() replaces server, so a State kept from before reflects the
		// old run.
		return server.state;
	}

	/** A post in 晨跑打卡群 (tribe 1) by the member, written from another client at the time. */
	private static void addPost(int id, int member, String content, long time) {
		State.TribePost p = new State.TribePost();
		p.id = id;
		p.tribe_id = 1;
		p.member_id = member;
		p.content = content;
		// A post's last-replied time starts at its creation time.
		p.created = p.lastReplied = time;
		state().tribePosts.put(p.id, p);
	}

	static State.TribeReply reply(String content) {
		// Returns the first reply whose content is exactly the text, or null. If two replies share
		// a content, which one is returned depends on the map's order.
		for (State.TribeReply r : state().tribeReplies.values())
			if (content.equals(r.content))
				return r;
		return null;
	}

	static MainActivity openTribe(boolean loggedIn, String name) throws Exception {
		// Uses the female gender unless the caller chooses one.
		return openTribe(loggedIn, R.id.radioFemale, name);
	}

	/** Starts the app, gives the gender step a gender and a birth year, opens the tribe from the community tab. */
	static MainActivity openTribe(boolean loggedIn, int gender, String name) throws Exception {
		MainActivity main = start(loggedIn, gender);
		open(main, name);
		return main;
	}

	static MainActivity start(boolean loggedIn, int gender) throws Exception {
		// loggedIn decides whether the app starts logged in.
		MainActivity main = AppDriver.startMain(loggedIn);
		current = main;
		// Answers the gender step: the chosen gender's radio button, item 20 on the age wheel,
		// then next.
		main.findViewById(gender).performClick();
		((antistatic.spinnerwheel.AbstractWheel) main.findViewById(R.id.agePicker)).setCurrentItem(20);
		main.findViewById(R.id.btnNext).performClick();
		AppDriver.idle();
		return main;
	}

	static void open(MainActivity main, String name) throws Exception {
		// Goes to the community tab, then taps the tribe's name in the list.
		main.findViewById(R.id.discover_tab_icon).performClick();
		AppDriver.tapText(main, name);
	}

	static MainActivity openPost(String content) throws Exception {
		MainActivity main = openTribe(true, "晨跑打卡群");
		reveal(main, R.id.community_content_recycler, content);
		// Taps the card_view that holds the content, which opens the post's detail.
		ancestor(AppDriver.findText(main, content), R.id.card_view).performClick();
		AppDriver.idle();
		return main;
	}

	/** Scrolls the list until the text is on screen, as a user scrolls to it. */
	static void reveal(MainActivity main, int listId, String text) throws Exception {
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(listId);
		// Waits for more than one item in the adapter before scrolling, so an empty or header-only
		// list is not taken as the end.
		AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
		// At most 60 steps of 300 px, 18000 px in all. The final wait fails the test if the text
		// never shows.
		for (int i = 0; i < 60 && AppDriver.findText(main, text) == null; i++) {
			list.scrollBy(0, 300);
			AppDriver.idle();
		}
		AppDriver.waitFor(() -> AppDriver.findText(main, text) != null);
	}

	/** Taps the row of the reply list that shows the text. */
	static void tapRow(MainActivity main, String text) throws Exception {
		AppDriver.waitFor(() -> find(main.findViewById(R.id.reply_list), text) != null);
		View view = find(main.findViewById(R.id.reply_list), text);
		// Stops at the direct child of the reply list, the row that takes the tap.
		while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView))
			view = (View) view.getParent();
		view.performClick();
		AppDriver.idle();
	}

	static View ancestor(View view, int id) {
		// Climbs until a view carries the id, so the caller must pass a view that lies under one
		// with that id.
		while (view.getId() != id)
			view = (View) view.getParent();
		return view;
	}

	static void type(MainActivity main, int id, String text) throws Exception {
		AppDriver.waitFor(() -> main.findViewById(id) != null);
		EditText input = (EditText) main.findViewById(id);
		input.requestFocus();
		// Focus is requested before the text is set, so the input is focused as if tapped.
		input.setText(text);
		AppDriver.idle();
	}

	static TextView dialogText(String text) {
		// Only the latest dialog is searched, and only while it is showing; a dismissed dialog
		// gives null.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		return find(dialog.getWindow().getDecorView(), text);
	}

	static void tapInDialog(String text) throws Exception {
		AppDriver.waitFor(() -> dialogText(text) != null);
		View view = dialogText(text);
		// Climbs to the nearest clickable ancestor. At the root it stops and taps whatever view it
		// reached.
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		view.performClick();
		AppDriver.idle();
	}

	private static TextView find(View view, String text) {
		// Matches any id.
		return find(view, View.NO_ID, text);
	}

	/** The first visible text view below view that shows the text and, unless id is NO_ID, has that id. */
	static TextView find(View view, int id, String text) {
		// INVISIBLE and GONE both hide the whole subtree, so text under a hidden parent is never
		// found.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// The text must equal the view's whole text; a view that only contains it does not match.
		if (view instanceof TextView && (id == View.NO_ID || view.getId() == id) && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		// Searches depth first, checking children in order, so the first match in that order wins.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Reports the post from its card menu for spam; its card goes. */
	static void report(MainActivity main, String post) throws Exception {
		reveal(main, R.id.community_content_recycler, post);
		View card = ancestor(AppDriver.findText(main, post), R.id.card_view);
		card.findViewById(R.id.image_post_card_second_share).performClick();
		// The menu's report entry is tapped with no idle in between, right after the share icon
		// opened the menu.
		card.findViewById(R.id.report_view).performClick();
		AppDriver.idle();
		tapInDialog("垃圾广告");
		tapInDialog("举报");
		AppDriver.waitFor(() -> !state().reports.isEmpty());
		// After a successful report, the post's card leaves the feed.
		AppDriver.waitFor(() -> AppDriver.findText(main, post) == null);
	}

	/** 25 replies from others, a minute apart, under the post or the election; the id of the last. */
	static int addReplies(int postId, int electionId) {
		long now = System.currentTimeMillis();
		for (int i = 0; i < 25; i++) {
			State.TribeReply r = new State.TribeReply();
			// i=0 gets id 9400, created 25 minutes ago, "第1条回复". i=24 gets id 9424, created a
			// minute ago, "第25条回复".
			r.id = 9400 + i;
			r.post_id = postId;
			r.election_id = electionId;
			// Replies under a post alternate between members 101 and 103; replies under an
			// election all come from 301.
			r.member_id = postId != 0 ? (i % 2 == 0 ? 101 : 103) : 301;
			r.content = "第" + (i + 1) + "条回复";
			r.created = now - (25 - i) * 60000L;
			state().tribeReplies.put(r.id, r);
		}
		return 9424;
	}

	/** A tribe notice for me of a reply, as the stand-in leaves one. */
	static void notice(String type, int replyId, String text) {
		State.Notice n = new State.Notice();
		n.id = 9450;
		n.ukey = "zx0001";
		n.tribe = true;
		n.obj_type = type;
		// obj_id holds the reply's id as a string, the form the notice carries it in.
		n.obj_id = String.valueOf(replyId);
		n.html_content = text;
		n.updated = System.currentTimeMillis();
		state().notices.add(n);
	}

	/** From the profile tab into my notices, and a tap on the notice. */
	static void openNotice(MainActivity main, String text) throws Exception {
		// Notices are reached from the profile tab through its 消息通知 row, and the notice is then
		// found by its text.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "消息通知");
		AppDriver.tapText(main, text);
	}

	/** The unread badge on the tribe list's row of the tribe, when it shows. */
	static TextView badge(MainActivity main, String tribe) {
		View row = AppDriver.findText(main, tribe);
		if (row == null)
			return null;
		// Climbs from the tribe's name to its row in the tribe list.
		while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView))
			row = (View) row.getParent();
		TextView badge = (TextView) row.findViewById(R.id.text_community_unread_badge);
		// A badge that exists but is not VISIBLE counts as absent.
		return badge.getVisibility() == View.VISIBLE ? badge : null;
	}

	/** Prints the shown views with their ids and texts. */
	static void dump(View view, String indent) {
		// Views that are not shown are skipped with their children.
		if (!view.isShown())
			return;
		String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
		// Only views with a positive id get a resource name, so views without an id print no name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				dump(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
