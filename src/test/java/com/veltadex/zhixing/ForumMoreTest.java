/*
 * Robolectric UI tests that drive MainActivity through AppDriver against the server that
 * StandInServer.start() brings up before each test. Several tests seed that server's state
 * directly, for example by adding replies, before they open a screen. The tests cover reply paging
 * in long threads and the blocks inserted between replies, the profile guide and private messages,
 * the coin store WebView's link routing and back stack, its JavaScript sign-in bridge, and the
 * share panel. After each test the Weibo OAuth system properties are cleared, because they belong
 * to the JVM and would otherwise carry a signed-in state into later tests. The helpers seed
 * replies, scroll a thread to its end and find views inside the post's RecyclerView.
 */
package com.veltadex.zhixing;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.account.LoginFragment;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.forum2.WebStoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post detail extras, another user's profile, the coin store's links and page script, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ForumMoreTest {

	/**
	 * Replaced before every test; tests write into server.state to set up the posts and replies
	 * the screens then fetch.
	 */
	private StandInServer server;

	@Before
	public void debugServer() {
		server = StandInServer.start();
	}

	@After
	public void signOutOfWeibo() {
		// System properties outlive the test method; the sharing test sets both of these to sign
		// in to Weibo, and leaving them set would make later Weibo shares show a success toast.
		System.clearProperty(UMSocialService.oauthProperty(com.umeng.socialize.bean.SHARE_MEDIA.SINA, "uid"));
		System.clearProperty(UMSocialService.oauthProperty(com.umeng.socialize.bean.SHARE_MEDIA.SINA, "access_token"));
	}

	// ---- post detail (J8) ----

	@Test
	public void aLongThreadLoadsMoreRepliesAtItsEndWithTheStarBannerTheTagBlockAndGuessesThatOpen() throws Exception {
		MainActivity main = openLongThread();
		RecyclerView list = list(main);
		// the first page: header, 20 replies, footer
		assertEquals(22, list.getAdapter().getItemCount());
		scrollToEnd(main);
		// 65 replies, the banner after the 30th and the first tag's block after the 60th, and the footer
		assertEquals(69, list.getAdapter().getItemCount());
		assertNotNull(AppDriver.findText(main, "第65楼的回复"));

		// Header at 0 and replies 1 to 30 at positions 1 to 30 put the banner at 31.
		list.scrollToPosition(31);
		AppDriver.idle();
		assertNotNull(AppDriver.findText(main, "我是李老师，来看看我写的其他内容吧~"));
		// Replies 31 to 60 sit at positions 32 to 61 after the banner, so the first tag's block is
		// at 62.
		list.scrollToPosition(62);
		AppDriver.idle();
		// the tag "health" block lists that tag's other posts, not this one
		AppDriver.waitFor(() -> AppDriver.findText(main, "男性健康：这些信号要重视") != null);
		assertNotNull(AppDriver.findText(main, "你还可以看看"));
		assertNotNull(AppDriver.findText(main, "第一次去医院检查，好紧张"));
		// 68 is the last position, the footer.
		list.scrollToPosition(68);
		AppDriver.idle();
		// at the end the footer guesses what the reader likes: the recommended posts
		AppDriver.waitFor(() -> AppDriver.findText(main, "单身的日子，也要好好爱自己") != null);
		// At the thread's end the footer shows its tag container and no longer holds the
		// topic_detail_tag view that it keeps while more pages may come.
		assertTrue(findInList(main, R.id.tag_container).isShown());
		assertNull(ForumTest.findById(list, R.id.topic_detail_tag));
		AppDriver.tapText(main, "单身的日子，也要好好爱自己");
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		// The new detail screen loads its post asynchronously, so the test waits for the header
		// title rather than asserting at once.
		AppDriver.waitFor(() -> findPostTitle(main, "单身的日子，也要好好爱自己"));
	}

	@Test
	public void withoutAStarTheTagBlockComesAfterThe30thReplyAndAFullLastPageEndsOnTheEmptyOneAfterIt() throws Exception {
		// Logged out, and the post has no star banner, so only the tag block is inserted.
		MainActivity main = AppDriver.startMain(false);
		// 蓝月's post (one tag, love) has one reply; 39 more make exactly two pages
		for (int i = 2; i <= 40; i++)
			addReply(103, i, "第" + i + "楼的回复");
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		ForumTest.openPost(main, "情感问答", "异地恋一年，怎么保持亲密感？");
		RecyclerView list = list(main);
		AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 22);
		// Scrolling to the footer at position 21 asks for the second page.
		list.smoothScrollToPosition(21);
		// 43 = header + 40 replies + the tag block after the 30th reply + footer.
		AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 43);
		// the second page was full: the footer still waits for more
		list.scrollToPosition(42);
		AppDriver.idle();
		assertNotNull(ForumTest.findById(list, R.id.topic_detail_tag));
		// This load returns no replies, which is what ends the thread.
		scrollToEnd(main);
		// the empty third page ends the thread
		assertEquals(43, list.getAdapter().getItemCount());
		assertNull(ForumTest.findById(list, R.id.topic_detail_tag));
		assertTrue(findInList(main, R.id.tag_container).isShown());

		// Without a star the slot after the 30th reply holds the tag block, so no banner text may
		// be found there.
		list.scrollToPosition(31);
		AppDriver.idle();
		assertNull(AppDriver.findText(main, "我是蓝月，来看看我写的其他内容吧~"));
		AppDriver.waitFor(() -> AppDriver.findText(main, "单身的日子，也要好好爱自己") != null);
		assertNotNull(AppDriver.findText(main, "你还可以看看"));
	}

	@Test
	public void theStarBannerAndTheTagBlockOpenTheAuthorAPostOfTheTagAndAllTheTagsPosts() throws Exception {
		// Scrolling to the end first loads every page, so positions 31 and 62 hold the banner and
		// the tag block.
		MainActivity main = openLongThread();
		scrollToEnd(main);
		RecyclerView list = list(main);
		list.scrollToPosition(31);
		AppDriver.idle();
		// findInList returns the first reply_divider bound in the list, which after the scroll to
		// 31 is the banner's.
		findInList(main, R.id.reply_divider).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "李老师") != null);
		// Back to the post; the list is looked up again below instead of reusing the earlier
		// reference.
		main.onSupportNavigateUp();
		AppDriver.idle();

		list(main).scrollToPosition(62);
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次去医院检查，好紧张") != null);
		AppDriver.tapText(main, "第一次去医院检查，好紧张");
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> findPostTitle(main, "第一次去医院检查，好紧张"));
		main.onSupportNavigateUp();
		AppDriver.idle();

		list(main).scrollToPosition(62);
		AppDriver.idle();
		// The tag block's header opens the list of all that tag's posts.
		findInList(main, R.id.header_divider).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PostListFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "男性健康：这些信号要重视") != null);
		assertNotNull(AppDriver.findText(main, "第一次去医院检查，好紧张"));
		// The post from the other tag must not appear, proving the list is filtered by tag.
		assertNull(AppDriver.findText(main, "异地恋一年，怎么保持亲密感？"));
	}

	@Test
	public void theTopicGroupListsTheTopicsPostsAndTheCommunityCardOpensTheBoardsCommunity() throws Exception {
		MainActivity main = ForumTest.openForum(false);
		ForumTest.openPost(main, "两性健康", "常见避孕方法大盘点");
		// its one topic, 避孕知识, is chosen and lists that topic's posts
		RadioGroup topics = (RadioGroup) findInList(main, R.id.topic_group);
		assertEquals(1, topics.getChildCount());
		assertEquals("避孕知识", ((TextView) topics.getChildAt(0)).getText().toString());
		// Topic entries are rendered with a leading dot and two spaces, so the exact text is
		// matched.
		AppDriver.waitFor(() -> AppDriver.findText(main, "·  常见避孕方法大盘点") != null);
		// the board's community
		AppDriver.waitFor(() -> AppDriver.findText(main, "晨跑打卡群") != null);
		AppDriver.tapText(main, "晨跑打卡群");
		assertTrue(AppDriver.shown(main) instanceof CommunityPostFragment2);
		// The community screen is checked by a post that CommunityTest defines.
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		main.onSupportNavigateUp();
		AppDriver.idle();

		AppDriver.tapText(main, "·  常见避孕方法大盘点");
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> findPostTitle(main, "常见避孕方法大盘点"));
	}

	// ---- another user's profile (J19) ----

	@Test
	public void anotherUsersProfileOffersAMessageToThemAndTheLevelGuideOnlyOnTheFirstVisit() throws Exception {
		// Logged in, so the message menu item opens a conversation instead of the login menu.
		MainActivity main = AppDriver.startMain(true);
		openDrWang(main);
		// The level guide shows on the first visit to another user's profile.
		assertEquals(View.VISIBLE, main.findViewById(R.id.guide_image).getVisibility());
		// a tap anywhere puts the guide away
		((View) main.findViewById(R.id.guide_image).getParent()).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.guide_image).getVisibility());

		shadowOf(main).clickMenuItem(R.id.message);
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PrivateMessageFragment);
		assertEquals("与王医生的会话", String.valueOf(main.getSupportActionBar().getTitle()));
		// Two steps back: from the conversation to the profile, then from the profile to the post.
		main.onSupportNavigateUp();
		AppDriver.idle();
		main.onSupportNavigateUp();
		AppDriver.idle();

		// the next visit shows no guide
		openDrWang(main);
		assertEquals(View.GONE, main.findViewById(R.id.guide_image).getVisibility());
	}

	@Test
	public void messagingSomeoneLoggedOutAsksForALogin() throws Exception {
		// Logged out: the message item must show a toast and open the login menu instead of a
		// conversation.
		MainActivity main = AppDriver.startMain(false);
		openDrWang(main);
		shadowOf(main).clickMenuItem(R.id.message);
		AppDriver.idle();
		assertEquals("请先登录", String.valueOf(ShadowToast.getTextOfLatestToast()));
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	// ---- the coin store (J3, and the web page's history, home J12) ----

	@Test
	public void theStoresLinksStayInsideGoOutsideOrAskForALoginAndBackWalksItsPages() throws Exception {
		// openStore logs in first, so the store and its sign-in bridge run for a signed-in user.
		MainActivity main = openStore();
		WebView web = ForumProfileTest.findWebView(main.getWindow().getDecorView());
		// (Robolectric's WebView loads no pages: the pages shown go into its history here)
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		String goods = ApiUrls.getBaseUrl() + "/market/goods/7/";
		// A link under the base URL is handled inside the WebView: the client returns true and
		// loads it itself, which makes it the last loaded URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods));
		assertEquals(goods, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(goods);

		// another site opens in the browser
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.elsewhere.example/item/1"));
		Intent outside = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://shop.elsewhere.example/item/1", outside.getDataString());
		assertEquals(goods, shadowOf(web).getLastLoadedUrl());

		// back walks the store's own pages first, then leaves the store
		main.onBackPressed();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof WebStoreFragment);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(web.getUrl(), web.getUrl().endsWith("/market/goods/"));
		// The second back press has no earlier page, so it leaves the store.
		main.onBackPressed();
		AppDriver.idle();
		assertFalse(AppDriver.shown(main) instanceof WebStoreFragment);
		// Reopening creates a new store screen, so its WebView is found again.
		AppDriver.tapText(main, "金币商城");
		web = ForumProfileTest.findWebView(main.getWindow().getDecorView());

		// a page asking to sign in opens the login form
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.getBaseUrl() + "/auth/signin/?success=success");
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof LoginFragment);
	}

	@Test
	public void aPageMarkedNavLeavesTheStoreAtOnce() throws Exception {
		MainActivity main = openStore();
		WebView web = ForumProfileTest.findWebView(main.getWindow().getDecorView());
		// A URL carrying nav=nav marks the page, and one back press then leaves the store without
		// walking the WebView history.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.getBaseUrl() + "/market/goods/7/?nav=nav");
		main.onBackPressed();
		AppDriver.idle();
		assertFalse(AppDriver.shown(main) instanceof WebStoreFragment);
	}

	@Test
	public void theStoresSignInOfADayFromTheSecondOnSetsTomorrowsThreeOClockReminderUnlessOneIsSet() throws Exception {
		MainActivity main = openStore();
		WebView web = ForumProfileTest.findWebView(main.getWindow().getDecorView());
		// The bridge object that the store registers under the name Android; signIn calls it by
		// reflection.
		Object page = shadowOf(web).getJavascriptInterface("Android");
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The alarm count is taken as a baseline, since earlier setup may already have scheduled
		// alarms.
		int before = shadowOf(alarms).getScheduledAlarms().size();
		// Day 1 of a sign-in run schedules nothing.
		signIn(page, 1);
		assertEquals(before, shadowOf(alarms).getScheduledAlarms().size());

		// From day 2 one alarm is added, set for tomorrow at 15:00.
		signIn(page, 2);
		assertEquals(before + 1, shadowOf(alarms).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar expected = Calendar.getInstance();
		// Both calendars are built with Calendar, so a year change still compares the right day of
		// the year.
		expected.add(Calendar.DAY_OF_YEAR, 1);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));

		// a reminder time the user chose is left alone
		SharedPrefs.getInstance().putString("sign_in_notification_time", "2030");
		int chosen = shadowOf(alarms).getScheduledAlarms().size();
		// Day 3 would have scheduled again, but the chosen time stops it.
		signIn(page, 3);
		assertEquals(chosen, shadowOf(alarms).getScheduledAlarms().size());
	}

	// ---- sharing (J17) ----

	@Test
	public void sharingAPostSendsItsTitleAndLinkAndWeiboSaysSoWhenSignedIn() throws Exception {
		MainActivity main = ForumTest.openForum(false);
		ForumTest.openPost(main, "两性健康", "男性健康：这些信号要重视");
		// UMSocialService.recorded is a static list shared by all tests, so entries are read from
		// an offset taken here.
		int shared = UMSocialService.recorded.size();
		share(main, 2131558586); // WeChat
		assertEquals(shared + 1, UMSocialService.recorded.size());
		String wechat = UMSocialService.recorded.get(shared);
		// Each recorded entry starts with its channel name and a colon.
		assertTrue(wechat, wechat.startsWith("weixin:"));
		share(main, 2131558620); // SMS
		String sms = UMSocialService.recorded.get(shared + 1);
		// The SMS text is the post's title, a newline, then the post's link.
		assertTrue(sms, sms.startsWith("sms:男性健康：这些信号要重视\nhttp://qa03.service.example:15000/post/101"));

		// Weibo says it is done only for a user signed in there
		ShadowToast.reset();
		// Weibo with no OAuth properties set: the share is recorded but no toast appears.
		share(main, 2131558587);
		assertNull(ShadowToast.getTextOfLatestToast());
		System.setProperty(UMSocialService.oauthProperty(com.umeng.socialize.bean.SHARE_MEDIA.SINA, "uid"), "weibo42");
		System.setProperty(UMSocialService.oauthProperty(com.umeng.socialize.bean.SHARE_MEDIA.SINA, "access_token"), "tok");
		share(main, 2131558587);
		assertEquals("分享成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
		// +4: WeChat, SMS and both Weibo shares are all recorded, signed in or not.
		assertEquals(shared + 4, UMSocialService.recorded.size());
	}

	// ---- helpers ----

	private void share(MainActivity main, int target) throws Exception {
		// The share item opens a dialog; the target is a view inside that dialog, clicked by its
		// id.
		shadowOf(main).clickMenuItem(R.id.menu_forum_share);
		Dialog panel = ShadowDialog.getLatestDialog();
		panel.findViewById(target).performClick();
		AppDriver.idle();
		// Every share closes the panel, whichever target was tapped.
		assertFalse(panel.isShowing());
	}

	private static void signIn(Object page, int day) throws Exception {
		// Called by reflection because the bridge is only an Object here; the method takes the day
		// of the sign-in run.
		page.getClass().getMethod("onSignInDay", int.class).invoke(page, day);
	}

	private static MainActivity openStore() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.tapText(main, "金币商城");
		// Fails at once if the store did not open, before any WebView lookup.
		assertTrue(AppDriver.shown(main) instanceof WebStoreFragment);
		return main;
	}

	/** 王医生's profile, from the author line of his post. */
	private static void openDrWang(MainActivity main) throws Exception {
		// The feed tab is clicked first, so this works from any screen reached by navigating up.
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		ForumTest.openPost(main, "两性健康", "男性健康：这些信号要重视");
		AppDriver.tapText(main, "王医生");
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "泌尿外科主治医师，在线答疑") != null);
	}

	/** 李老师's post on contraception, with 65 replies from 小鱼, opened from its board. */
	private MainActivity openLongThread() throws Exception {
		// The replies are added before the forum opens, so the first fetch already sees all 65.
		MainActivity main = AppDriver.startMain(false);
		for (int i = 1; i <= 65; i++)
			addReply(102, i, "第" + i + "楼的回复");
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		ForumTest.openPost(main, "两性健康", "常见避孕方法大盘点");
		// The adapter may still be null right after opening, hence the null check before counting.
		AppDriver.waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 22);
		return main;
	}

	private static RecyclerView list(MainActivity main) {
		return (RecyclerView) main.findViewById(R.id.post_list_recyclerview);
	}

	/** Scrolls to the end of the thread, as a finger does, until no more replies come. */
	private static void scrollToEnd(MainActivity main) throws Exception {
		// Each round jumps near the end, then smooth scrolls to the footer, which asks for the
		// next page; the two idles let the request finish and the adapter update. 65 replies take
		// three pages plus an empty one, and six rounds leave room.
		for (int page = 0; page < 6; page++) {
			RecyclerView list = list(main);
			// Math.max keeps the position at zero or above for a list with fewer than six items.
			list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 6));
			AppDriver.idle();
			list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
			AppDriver.idle();
			AppDriver.idle();
		}
	}

	private static View findInList(MainActivity main, int id) {
		View found = ForumTest.findById(list(main), id);
		// Failing here gives a clear error instead of a NullPointerException in the caller.
		assertNotNull(found);
		return found;
	}

	private static boolean findPostTitle(MainActivity main, String title) {
		// The title is searched in the whole window, since the header may not be inside the list
		// being inspected.
		View header = ForumTest.findById(main.getWindow().getDecorView(), R.id.post_title);
		return header != null && title.equals(((TextView) header).getText().toString());
	}

	private void addReply(long postId, int floor, String content) {
		State.Reply reply = new State.Reply();
		// 9000 + floor keys the reply map, so adding the same floor again replaces the earlier
		// reply.
		reply.id = 9000 + floor;
		reply.post_id = postId;
		reply.floor = floor;
		reply.ukey = "xiaoyu";
		reply.content = content;
		// Older floors get earlier times: floor 1 is 99 minutes old and floor 65 35 minutes, so
		// time order matches floor order.
		reply.created = System.currentTimeMillis() - (100 - floor) * 60000L;
		server.state.replies.put(reply.id, reply);
	}
}
