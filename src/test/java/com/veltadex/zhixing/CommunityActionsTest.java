/*
 * Robolectric tests that drive MainActivity through the community's actions and check both the
 * screen and the server's recorded state. The actions covered are voting and replying in a vote's
 * detail, the vote card's buttons and menu, liking, deleting and reporting posts, links inside
 * post text, a tribe's regulations and joining a tribe. Every test starts a new server and empties
 * the CommunityRepository before it runs, so data a helper seeds (addMyVote, openLinksTribe) is
 * seen only by that test. The helpers find a view by its text, climb its parents to a RecyclerView
 * row or a clickable ancestor, tap it, and wait with AppDriver.idle or waitFor. The statics
 * CommunityTest.server and CommunityTest.current are shared with CommunityTest: the first holds
 * the server state that assertions read, the second names the activity to print on failure.
 */
package com.veltadex.zhixing;

import android.view.View;
import android.widget.EditText;

import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.activity.BrowserActivity;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;
import com.veltadex.zhixing.view.community2.FeedFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityActionsTest {

	/**
	 * Title of the seeded election 3001 in 你问我答投票站; the report and vote assertions below look it
	 * up by that id.
	 */
	static final String SEX_EDU = "你觉得学校有必要开设性教育课吗？";
	/**
	 * Text of reply 5101 by 蓝月 under election 3001; the reply-to test expects referrer_id 5101
	 * when answering it.
	 */
	static final String BLUE_MOON_REPLY = "很有必要，越早了解越能保护自己。";

	/**
	 * Same setup as CommunityTest's: start the server first, because the assertions read
	 * CommunityTest.state() through that field, then empty the process-wide repository left over
	 * from the previous test.
	 */
	@Before
	public void useTheStandIn() throws Exception {
		CommunityTest.server = server.StandInServer.start();
		CommunityTest.forgetCommunityState();
	}

	/**
	 * Borrows the watcher from a throwaway CommunityTest instance; it reads the static current, so
	 * a failure here also prints the screen, and finished() clears current afterwards.
	 */
	@Rule
	public TestWatcher screenOnFailure = new CommunityTest().screenOnFailure;

	// ---- the vote detail ----

	@Test
	public void aVoteIsCastFromItsDetail() throws Exception {
		MainActivity main = openVote(SEX_EDU);
		CommunityTest.reveal(main, R.id.community_post_detail_content, BLUE_MOON_REPLY);
		tapOption(main, "看怎么教");
		// votes maps a member id to the index of the chosen option, so this waits for member 302
		// to be recorded for the second option, "看怎么教".
		AppDriver.waitFor(() -> Integer.valueOf(1).equals(CommunityTest.state().elections.get(3001).votes.get(302)));
		// two earlier votes for the first option, mine for the second: a third of the votes
		assertNotNull(AppDriver.findText(main, "33%"));
		// With two votes for one option and one for the other, 2/3 is 66.67%, and the screen must
		// show 66%, not 67%: the percentage is cut down, not rounded.
		assertNotNull(AppDriver.findText(main, "66%"));
	}

	@Test
	public void theVoteAndOneOfItsRepliesAreRepliedTo() throws Exception {
		MainActivity main = openVote(SEX_EDU);
		CommunityTest.reveal(main, R.id.community_post_detail_content, BLUE_MOON_REPLY);
		send(main, "我也觉得有必要");
		AppDriver.waitFor(() -> CommunityTest.reply("我也觉得有必要") != null);
		// election_id 3001 with referrer_id 0 marks a reply to the vote itself rather than to one
		// of its replies.
		assertEquals(3001, CommunityTest.reply("我也觉得有必要").election_id);
		assertEquals(0, CommunityTest.reply("我也觉得有必要").referrer_id);
		// Revealing the new reply scrolls the list down. The loop below scrolls back up, 300 px at
		// a time and at most ten times, until 蓝月's row is on screen again.
		CommunityTest.reveal(main, R.id.community_post_detail_content, "我也觉得有必要");
		for (int i = 0; i < 10 && CommunityTest.find(main.findViewById(R.id.community_post_detail_content), R.id.vote_card_text_time, BLUE_MOON_REPLY) == null; i++) {
			main.findViewById(R.id.community_post_detail_content).scrollBy(0, -300);
			AppDriver.idle();
		}
		// the reply-to icon of 蓝月's reply
		row(main, BLUE_MOON_REPLY).findViewById(R.id.vote_card_reply_icon).performClick();
		AppDriver.idle();
		// Picking a reply's reply-to icon only changes the input's hint to name its author; the
		// next send carries that reply's id.
		assertEquals("回复给:蓝月", ((EditText) main.findViewById(R.id.community_post_brief_reply)).getHint().toString());
		send(main, "说得对");
		AppDriver.waitFor(() -> CommunityTest.reply("说得对") != null);
		// The second send quotes 蓝月's reply, so its referrer_id is 5101.
		assertEquals(5101, CommunityTest.reply("说得对").referrer_id);
	}

	@Test
	public void aVoteReplyIsReportedAndMyOwnIsDeleted() throws Exception {
		MainActivity main = openVote(SEX_EDU);
		CommunityTest.reveal(main, R.id.community_post_detail_content, BLUE_MOON_REPLY);
		// another's reply offers no delete to a plain member
		row(main, BLUE_MOON_REPLY).performClick();
		AppDriver.idle();
		// Tapping the row opens an action sheet. For a plain member looking at another's reply,
		// that sheet has no 删除 entry.
		assertNull(CommunityTest.dialogText("删除"));
		// The report flow takes three taps: 举报 in the action sheet, the reason 垃圾广告, then 举报 again
		// to confirm.
		CommunityTest.tapInDialog("举报");
		CommunityTest.tapInDialog("垃圾广告");
		CommunityTest.tapInDialog("举报");
		AppDriver.waitFor(() -> !CommunityTest.state().reports.isEmpty());
		assertEquals("5101", CommunityTest.state().reports.get(0).get("obj_id"));
		// Replies under a vote are reported with type "reply"; replies under a post use
		// "tribe_post_reply" instead.
		assertEquals("reply", CommunityTest.state().reports.get(0).get("report_type"));
		// After the report succeeds, the reply's row leaves the detail list.
		AppDriver.waitFor(() -> CommunityTest.find(main.findViewById(R.id.community_post_detail_content), R.id.vote_card_text_time, BLUE_MOON_REPLY) == null);
		// my own reply can be deleted
		send(main, "我先说两句");
		CommunityTest.reveal(main, R.id.community_post_detail_content, "我先说两句");
		row(main, "我先说两句").performClick();
		AppDriver.idle();
		CommunityTest.tapInDialog("删除");
		AppDriver.waitFor(() -> CommunityTest.reply("我先说两句").deleted);
		assertNull(AppDriver.findText(main, "我先说两句"));
	}

	@Test
	public void myVoteIsDeletedFromItsDetailMenuAndLeavesTheFeed() throws Exception {
		// The vote is seeded after the app starts but before the tribe opens, so the feed's first
		// load already contains it.
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		addMyVote(9600, "你几点睡觉？");
		CommunityTest.open(main, "你问我答投票站");
		openVoteIn(main, "你几点睡觉？");
		View header = header(main);
		// The overlay toggles the header's action menu. In this header, vote_card_total_text works
		// as delete, vote_card_date_text as report, and vote_card_loading_indicator as chat.
		header.findViewById(R.id.vote_card_action_overlay).performClick();
		AppDriver.idle();
		// the author sees delete, and no report
		assertEquals(View.VISIBLE, header.findViewById(R.id.vote_card_total_text).getVisibility());
		// For the author, the report entry (vote_card_date_text) is gone and the delete entry is
		// visible.
		assertEquals(View.GONE, header.findViewById(R.id.vote_card_date_text).getVisibility());
		header.findViewById(R.id.vote_card_total_text).performClick();
		AppDriver.waitFor(() -> CommunityTest.state().elections.get(9600).deleted);
		assertEquals("投票已删除", ShadowToast.getTextOfLatestToast());
		// After a successful delete the detail closes and FeedFragment is shown again.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof FeedFragment);
		AppDriver.idle();
		assertNull(AppDriver.findText(main, "你几点睡觉？"));
		// A second seeded vote still shows, so the feed did load and only the deleted vote is
		// gone.
		assertNotNull(AppDriver.findText(main, "你每周运动几次？"));
	}

	@Test
	public void anothersVoteIsReportedFromItsDetailMenu() throws Exception {
		MainActivity main = openVote(SEX_EDU);
		View header = header(main);
		header.findViewById(R.id.vote_card_action_overlay).performClick();
		AppDriver.idle();
		// The delete entry stays hidden for a vote by another member.
		assertEquals(View.GONE, header.findViewById(R.id.vote_card_total_text).getVisibility());
		// a second tap folds the menu
		header.findViewById(R.id.vote_card_action_overlay).performClick();
		AppDriver.idle();
		// A second tap folds the menu, which hides the image container; the third tap opens it
		// again for the report.
		assertEquals(View.GONE, header.findViewById(R.id.vote_card_img_container).getVisibility());
		header.findViewById(R.id.vote_card_action_overlay).performClick();
		AppDriver.idle();
		header.findViewById(R.id.vote_card_date_text).performClick();
		AppDriver.idle();
		// Unlike a reply's action sheet, the report entry leads straight to the reason list, with
		// no first 举报 tap.
		CommunityTest.tapInDialog("垃圾广告");
		CommunityTest.tapInDialog("举报");
		AppDriver.waitFor(() -> !CommunityTest.state().reports.isEmpty());
		assertEquals("3001", CommunityTest.state().reports.get(0).get("obj_id"));
		// A vote is reported with type "tribe_post", the same type a post uses.
		assertEquals("tribe_post", CommunityTest.state().reports.get(0).get("report_type"));
		// back on the feed the reported vote is hidden
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof FeedFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "你每周运动几次？") != null);
		assertNull(AppDriver.findText(main, SEX_EDU));
	}

	@Test
	public void theAuthorOfAVoteIsMessagedFromItsDetail() throws Exception {
		MainActivity main = openVote(SEX_EDU);
		View header = header(main);
		header.findViewById(R.id.vote_card_action_overlay).performClick();
		AppDriver.idle();
		// The chat entry opens PrivateMessageFragment with the vote's author.
		header.findViewById(R.id.vote_card_loading_indicator).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PrivateMessageFragment);
	}

	// ---- the vote card's buttons and menu in the vote feed ----

	@Test
	public void aVoteCardsCommentButtonOpensItsDetailReadyToReply() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "你问我答投票站");
		voteCard(main, SEX_EDU).findViewById(R.id.vote_comment).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityVoteFragment);
		// The comment button opens the detail with the reply input already focused, so the test
		// can type without tapping the input.
		assertTrue(main.findViewById(R.id.community_post_brief_reply).isFocused());
		send(main, "支持开课");
		AppDriver.waitFor(() -> CommunityTest.reply("支持开课") != null);
		assertEquals(3001, CommunityTest.reply("支持开课").election_id);
	}

	@Test
	public void anothersVoteCardMenuOffersNoDeleteAndReportsTheVote() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "你问我答投票站");
		View card = cardMenu(main, SEX_EDU);
		// The delete button on a vote card is GONE unless the vote is the viewer's own.
		assertEquals(View.GONE, card.findViewById(R.id.vote_card_delete).getVisibility());
		card.findViewById(R.id.vote_card_more_menu).performClick();
		AppDriver.idle();
		CommunityTest.tapInDialog("垃圾广告");
		CommunityTest.tapInDialog("举报");
		AppDriver.waitFor(() -> !CommunityTest.state().reports.isEmpty());
		assertEquals("3001", CommunityTest.state().reports.get(0).get("obj_id"));
		assertEquals("tribe_post", CommunityTest.state().reports.get(0).get("report_type"));
		// Once the report succeeds, the reported vote's card leaves the feed; the other vote
		// remains.
		AppDriver.waitFor(() -> AppDriver.findText(main, SEX_EDU) == null);
		assertNotNull(AppDriver.findText(main, "你每周运动几次？"));
	}

	@Test
	public void myVoteIsDeletedFromItsCardMenu() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		addMyVote(9700, "你几点起床？");
		CommunityTest.open(main, "你问我答投票站");
		View card = cardMenu(main, "你几点起床？");
		// For member 302's own vote, the card menu shows delete.
		assertEquals(View.VISIBLE, card.findViewById(R.id.vote_card_delete).getVisibility());
		card.findViewById(R.id.vote_card_delete).performClick();
		AppDriver.waitFor(() -> CommunityTest.state().elections.get(9700).deleted);
		AppDriver.waitFor(() -> AppDriver.findText(main, "你几点起床？") == null);
	}

	@Test
	public void theAuthorOfAVoteIsMessagedFromItsCardMenu() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "你问我答投票站");
		// The card menu's chat button goes to private messages, like the header's chat entry in
		// the detail.
		cardMenu(main, SEX_EDU).findViewById(R.id.vote_card_chat).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PrivateMessageFragment);
	}

	// ---- the post's own actions in the post detail ----

	@Test
	public void aPostIsLikedAndUnlikedInItsDetail() throws Exception {
		MainActivity main = CommunityTest.openPost(CommunityTest.MY_POST);
		AppDriver.waitFor(() -> main.findViewById(R.id.community_praise_bg) != null);
		main.findViewById(R.id.community_praise_bg).performClick();
		// MY_POST is post 1003 and 102 is the logged-in member. The post starts with one like, so
		// the count goes from 1 to 2 and back to 1 when the like is tapped again.
		AppDriver.waitFor(() -> CommunityTest.state().tribePosts.get(1003).likers.contains(102));
		assertEquals("2", ((android.widget.TextView) main.findViewById(R.id.tv_likes)).getText().toString());
		main.findViewById(R.id.community_praise_bg).performClick();
		AppDriver.waitFor(() -> !CommunityTest.state().tribePosts.get(1003).likers.contains(102));
		assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.tv_likes)).getText().toString());
	}

	@Test
	public void myPostIsDeletedFromItsDetailMenu() throws Exception {
		MainActivity main = CommunityTest.openPost(CommunityTest.MY_POST);
		AppDriver.waitFor(() -> main.findViewById(R.id.btn_menu) != null);
		main.findViewById(R.id.btn_menu).performClick();
		AppDriver.idle();
		// no report on my own post
		assertEquals(View.GONE, main.findViewById(R.id.btn_report).getVisibility());
		main.findViewById(R.id.btn_delete).performClick();
		AppDriver.waitFor(() -> CommunityTest.state().tribePosts.get(1003).deleted);
		AppDriver.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After deleting, the detail returns to CommunityPostFragment2, and the post is no longer
		// in that feed.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof com.veltadex.zhixing.view.community2.CommunityPostFragment2);
		AppDriver.idle();
		assertNull(AppDriver.findText(main, CommunityTest.MY_POST));
	}

	@Test
	public void anothersPostIsReportedFromItsDetailMenu() throws Exception {
		MainActivity main = CommunityTest.openPost(CommunityTest.RUN_POST);
		AppDriver.waitFor(() -> main.findViewById(R.id.btn_menu) != null);
		main.findViewById(R.id.btn_menu).performClick();
		AppDriver.idle();
		// a plain member may not delete another's post
		assertEquals(View.GONE, main.findViewById(R.id.btn_delete).getVisibility());
		main.findViewById(R.id.btn_report).performClick();
		AppDriver.idle();
		CommunityTest.tapInDialog("垃圾广告");
		CommunityTest.tapInDialog("举报");
		AppDriver.waitFor(() -> !CommunityTest.state().reports.isEmpty());
		assertEquals("1002", CommunityTest.state().reports.get(0).get("obj_id"));
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof com.veltadex.zhixing.view.community2.CommunityPostFragment2);
		AppDriver.idle();
		assertNull(AppDriver.findText(main, CommunityTest.RUN_POST));
	}

	// ---- the like on a post card: its other branches ----

	@Test
	public void aPostILikedIsUnlikedFromItsCard() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		CommunityTest.reveal(main, R.id.community_content_recycler, CommunityTest.RUN_POST);
		// The seed already has 102 among post 1002's likers, so this tap takes the unlike branch.
		assertTrue(CommunityTest.state().tribePosts.get(1002).likers.contains(102));
		View card = CommunityTest.ancestor(AppDriver.findText(main, CommunityTest.RUN_POST), R.id.card_view);
		assertEquals("2", ((android.widget.TextView) card.findViewById(R.id.text_post_card_second_first)).getText().toString());
		card.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.waitFor(() -> !CommunityTest.state().tribePosts.get(1002).likers.contains(102));
		AppDriver.idle();
		// The card is looked up again, so the check reads whichever view shows the post after the
		// update.
		card = CommunityTest.ancestor(AppDriver.findText(main, CommunityTest.RUN_POST), R.id.card_view);
		assertEquals("1", ((android.widget.TextView) card.findViewById(R.id.text_post_card_second_first)).getText().toString());
	}

	@Test
	public void aGuestsLikeAsksToLogInAndALikeWithoutAGenderAsksForIt() throws Exception {
		MainActivity guest = AppDriver.startMain(false);
		CommunityTest.current = guest;
		// A guest may or may not land on the gender step first; when it shows, back leaves it.
		if (AppDriver.shown(guest) instanceof GenderAgeFragment) {
			guest.onBackPressed();
			AppDriver.idle();
		}
		likeMyPost(guest);
		// A guest's like records nothing: a toast asks for login, the login menu opens, and the
		// post keeps its single like.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.shown(guest) instanceof LoginMenuFragment);
		assertEquals(1, CommunityTest.state().tribePosts.get(1003).likers.size());
		guest.finish();
		// logged in, the gender step left unanswered
		MainActivity main = AppDriver.startMain(true);
		CommunityTest.current = main;
		// A logged-in start with the gender step unanswered lands on GenderAgeFragment. Leaving it
		// with back and then liking brings that step back, and still no like is recorded.
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		main.onBackPressed();
		AppDriver.idle();
		likeMyPost(main);
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		assertEquals(1, CommunityTest.state().tribePosts.get(1003).likers.size());
	}

	// ---- links in community text ----

	static final String LINKS = "推荐 http://forum.example/post/101 作者 http://forum.example/u/1287704102 话题 http://forum.example/tag/health 地图 http://maps.example.com/run";

	@Test
	public void aForumPostLinkInAPostCardOpensThatPost() throws Exception {
		MainActivity main = openLinksTribe();
		// The first link in LINKS points at forum post 101, which opens in PostDetailFragment with
		// that post's title.
		tapLink(main, LINKS, "http://forum.example/post/101");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> CommunityTest.find(AppDriver.shown(main).getView(), View.NO_ID, "男性健康：这些信号要重视") != null);
	}

	@Test
	public void userTagAndOtherLinksInAPostCardOpenTheUserTheTagAndTheBrowser() throws Exception {
		MainActivity main = openLinksTribe();
		// the user link carries the ukey read in base 36: lanyue
		tapLink(main, LINKS, "http://forum.example/u/1287704102");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> CommunityTest.find(AppDriver.shown(main).getView(), View.NO_ID, "喜欢跑步和看书") != null);
		main.onBackPressed();
		AppDriver.idle();
		tapLink(main, LINKS, "http://forum.example/tag/health");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostListFragment);
		// The tag link opens PostListFragment with its tag named by the link's last path segment.
		assertEquals("health", ((PostListFragment) AppDriver.shown(main)).tag.getName());
		main.onBackPressed();
		AppDriver.idle();
		tapLink(main, LINKS, "http://maps.example.com/run");
		// A link to another host opens BrowserActivity with the whole url in the "url" extra,
		// which Robolectric's shadow records as the next started activity.
		android.content.Intent browser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://maps.example.com/run", browser.getStringExtra("url"));
	}

	@Test
	public void aTagLinkAnsweredWhileTheAppIsInTheBackgroundOpensItsPostsOnReturn() throws Exception {
		MainActivity main = openLinksTribe();
		android.widget.TextView text = AppDriver.findText(main, LINKS);
		// The click runs without AppDriver.idle, so the tag's answer is still pending when the
		// activity is paused and its state saved.
		linkOver(text, "http://forum.example/tag/health").onClick(text);
		// another app comes to the front before the tag's answer
		android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnSaveInstanceState(main, new android.os.Bundle());
		instrumentation.callActivityOnStop(main);
		// The answer arrives after onSaveInstanceState, when a plain fragment commit would throw
		// IllegalStateException; the post list must still come up while the activity is stopped.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostListFragment);
		instrumentation.callActivityOnRestart(main);
		instrumentation.callActivityOnStart(main);
		instrumentation.callActivityOnResume(main);
		AppDriver.idle();
		// After restart and resume, the same tag's list is still the one shown.
		assertEquals("health", ((PostListFragment) AppDriver.shown(main)).tag.getName());
	}

	@Test
	public void linksInAPostsDetailAndItsRepliesOpenTheBrowser() throws Exception {
		MainActivity main = openLinksTribe();
		// Reply 9801 under post 9800 is added before the detail opens, so the detail's first load
		// contains it.
		State.TribeReply r = new State.TribeReply();
		r.id = 9801;
		r.post_id = 9800;
		r.member_id = 101;
		r.content = "路线 http://maps.example.com/river";
		r.created = System.currentTimeMillis();
		CommunityTest.state().tribeReplies.put(r.id, r);
		CommunityTest.ancestor(AppDriver.findText(main, LINKS), R.id.card_view).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof com.veltadex.zhixing.view.community2.CommunityPostFragment);
		AppDriver.waitFor(() -> CommunityTest.find(main.findViewById(R.id.reply_list), R.id.tv_content, LINKS) != null);
		// In the detail, the post body shows in tv_content at the top of reply_list; its first
		// link is the other-host url.
		tapLink(CommunityTest.find(main.findViewById(R.id.reply_list), R.id.tv_content, LINKS), "http://maps.example.com/run");
		android.content.Intent browser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://maps.example.com/run", browser.getStringExtra("url"));
		// A reply's text shows in tv_reply_content, and its link also opens the browser with its
		// own url.
		AppDriver.waitFor(() -> CommunityTest.find(main.findViewById(R.id.reply_list), R.id.tv_reply_content, r.content) != null);
		tapLink(CommunityTest.find(main.findViewById(R.id.reply_list), R.id.tv_reply_content, r.content), "http://maps.example.com/river");
		assertEquals("http://maps.example.com/river", org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	// ---- the vote feed's regulations, the intro's join button ----

	@Test
	public void aVoteTribeIMayNotPostInShowsItsRegulationsUntilDismissed() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioMale);
		// the tribe's admin has made it a tribe where only girls post
		CommunityTest.state().tribes.get(3).getAsJsonObject("tribe_config").addProperty("gender", "female");
		CommunityTest.open(main, "你问我答投票站");
		CommunityTest.reveal(main, R.id.community_content_recycler, SEX_EDU);
		android.view.ViewGroup fabs = (android.view.ViewGroup) main.findViewById(R.id.fab_container);
		// The wait is for exactly one floating button in the container; tapping it shows the
		// regulations rather than the writing screen.
		AppDriver.waitFor(() -> fabs.getChildCount() == 1);
		fabs.getChildAt(0).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> CommunityTest.dialogText("投票标题不超过50字，选项2到5个。") != null);
		// Dismissing the regulations keeps the user on the feed.
		CommunityTest.dialogText("投票标题不超过50字，选项2到5个。").getRootView().findViewById(R.id.btn_madou_regulation_sure).performClick();
		AppDriver.idle();
		assertNull(CommunityTest.dialogText("投票标题不超过50字，选项2到5个。"));
		assertTrue(AppDriver.shown(main) instanceof FeedFragment);
	}

	@Test
	public void aNonMemberJoinsFromTheIntroUnderARandomName() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "姐妹悄悄话");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityWriteTest.SISTERS_POST) != null);
		// Tribe 2 is one the member has not joined; its intro row leads to the join button.
		main.findViewById(R.id.item_community_intro).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> main.findViewById(R.id.community_join_button) != null && main.findViewById(R.id.community_join_button).isShown());
		main.findViewById(R.id.community_join_button).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		View dialog = CommunityTest.dialogText("设置你在该群落的昵称").getRootView();
		EditText input = (EditText) dialog.findViewById(R.id.nickname_input);
		dialog.findViewById(R.id.community_random_nickname).performClick();
		AppDriver.waitFor(() -> input.getText().length() > 0);
		String name = input.getText().toString();
		// The random nickname is one of six adjectives followed by one of ten nouns, so 60 names
		// are possible.
		assertTrue(name, name.matches("(快乐的|安静的|勇敢的|温柔的|爱笑的|晨光里的)(小熊|狮子|大树|海豚|骑士|小鹿|百合|星星|兔子|蝴蝶)"));
		dialog.findViewById(R.id.community_nickname_submit).performClick();
		// Submitting joins tribe 2 under that nickname, and the name then shows on screen.
		AppDriver.waitFor(() -> CommunityWriteTest.memberOf(2) != null);
		assertEquals(name, CommunityWriteTest.memberOf(2).nickname);
		AppDriver.waitFor(() -> AppDriver.findText(main, name) != null);
	}

	// ---- helpers ----

	/** A vote of mine (member 302) in the vote tribe, made a minute ago from another client. */
	static void addMyVote(int id, String title) {
		// Two options, 早 and 晚; created a minute ago, so it is newer than the seeded votes.
		State.Election e = new State.Election();
		e.id = id;
		e.tribe_id = 3;
		e.member_id = 302;
		e.title = title;
		e.options.add("早");
		e.options.add("晚");
		e.created = System.currentTimeMillis() - 60000L;
		CommunityTest.state().elections.put(e.id, e);
	}

	/** The vote's card in the vote feed. */
	static View voteCard(MainActivity main, String title) throws Exception {
		CommunityTest.reveal(main, R.id.community_content_recycler, title);
		// rowOf climbs from the title's text view to the list item that holds it.
		return rowOf(AppDriver.findText(main, title));
	}

	/** Opens the vote card's menu by its arrow; the card. */
	static View cardMenu(MainActivity main, String title) throws Exception {
		View card = voteCard(main, title);
		card.findViewById(R.id.vote_card_background_menu).performClick();
		AppDriver.idle();
		// The shadow shows only while the card's menu is open, so this proves the arrow opened it.
		assertEquals(View.VISIBLE, card.findViewById(R.id.vote_card_menu_shadow).getVisibility());
		return card;
	}

	/** Opens the running tribe from the community tab and taps the like on my post's card. */
	static void likeMyPost(MainActivity main) throws Exception {
		CommunityTest.open(main, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		// The like area is found inside the card_view that holds MY_POST's text.
		CommunityTest.ancestor(AppDriver.findText(main, CommunityTest.MY_POST), R.id.card_view)
				.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.idle();
	}

	/** A post holding links in 晨跑打卡群, by 月亮跑者 a minute ago; the feed opened on it. */
	static MainActivity openLinksTribe() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		// Post 9800 in tribe 1 by member 103. created and lastReplied are both set a minute back,
		// so it does not count as just replied to.
		State.TribePost p = new State.TribePost();
		p.id = 9800;
		p.tribe_id = 1;
		p.member_id = 103;
		p.content = LINKS;
		p.created = p.lastReplied = System.currentTimeMillis() - 60000L;
		CommunityTest.state().tribePosts.put(p.id, p);
		CommunityTest.open(main, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, LINKS) != null);
		return main;
	}

	static void tapLink(MainActivity main, String text, String url) throws Exception {
		// Looks up the text view by its whole text, then taps the link.
		tapLink(AppDriver.findText(main, text), url);
	}

	/** Taps the link over the url in the text view's text. */
	static void tapLink(android.widget.TextView view, String url) throws Exception {
		// Calling the span's onClick stands for a tap on the link, with no touch coordinates
		// needed.
		linkOver(view, url).onClick(view);
		AppDriver.idle();
	}

	static android.text.style.ClickableSpan linkOver(android.widget.TextView view, String url) {
		// A text view whose text holds no spans is a plain String, and this cast then throws
		// ClassCastException.
		android.text.Spanned text = (android.text.Spanned) view.getText();
		// The url must match exactly the text a span covers; the first such span is returned.
		for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class))
			if (url.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()))
				return span;
		// Fails with the view's full text, so the message shows which links were found.
		throw new AssertionError("no link over " + url + " in " + text);
	}

	static MainActivity openVote(String title) throws Exception {
		// Always starts logged in with the female gender and opens 你问我答投票站 first.
		MainActivity main = CommunityTest.openTribe(true, "你问我答投票站");
		openVoteIn(main, title);
		return main;
	}

	/** In the vote feed: taps the vote's card to open its detail. */
	static void openVoteIn(MainActivity main, String title) throws Exception {
		CommunityTest.reveal(main, R.id.community_content_recycler, title);
		View card = AppDriver.findText(main, title);
		// Climbs from the title until an ancestor holds post_full_content, the area whose tap
		// opens the detail.
		while (card.findViewById(R.id.post_full_content) == null)
			card = (View) card.getParent();
		card.findViewById(R.id.post_full_content).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityVoteFragment);
		// The options container appears once the vote has loaded in the detail.
		AppDriver.waitFor(() -> main.findViewById(R.id.vote_card_options_container) != null);
	}

	static View header(MainActivity main) throws Exception {
		AppDriver.waitFor(() -> main.findViewById(R.id.vote_card_action_overlay) != null);
		// The overlay sits in the detail's first list row, the vote's own card, so its row is the
		// header.
		return rowOf(main.findViewById(R.id.vote_card_action_overlay));
	}

	static View rowOf(View view) {
		// Stops at the child of the nearest RecyclerView, the list item view.
		while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView))
			view = (View) view.getParent();
		return view;
	}

	static View row(MainActivity main, String text) throws Exception {
		// Reply texts in the vote detail sit in views with id vote_card_text_time, so rows are
		// found by that id and their text.
		AppDriver.waitFor(() -> CommunityTest.find(main.findViewById(R.id.community_post_detail_content), R.id.vote_card_text_time, text) != null);
		return rowOf(CommunityTest.find(main.findViewById(R.id.community_post_detail_content), R.id.vote_card_text_time, text));
	}

	static void tapOption(MainActivity main, String option) throws Exception {
		View view = AppDriver.findText(main, option);
		// The option's text view is not clickable itself; the tap goes to its nearest clickable
		// ancestor.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		AppDriver.idle();
	}

	/** Types into the vote detail's reply input and taps send. */
	static void send(MainActivity main, String text) throws Exception {
		CommunityTest.type(main, R.id.community_post_brief_reply, text);
		main.findViewById(R.id.community_post_brief_send).performClick();
		AppDriver.idle();
	}
}
