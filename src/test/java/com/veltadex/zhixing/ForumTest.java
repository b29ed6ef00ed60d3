/*
 * Robolectric tests drive MainActivity's forum screens through AppDriver against a StandInServer
 * and then check two things: what the UI shows, and what the server's State recorded (posts,
 * replies, favorites, reports, users). Navigation helpers chain together: openForum taps the feed
 * tab, openBoard taps a board name and waits for BoardFragment, and openPost taps a title and
 * waits for PostDetailFragment with its title shown. Asynchronous loads are awaited with
 * AppDriver.waitFor and AppDriver.idle, and results are often read from the latest toast through
 * ShadowToast. Some tests add posts to server.state before opening a screen so that the app
 * fetches them. Others set ApiUrls.DEBUG_MODE to false so that requests fail.
 */
package com.veltadex.zhixing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.forum2.BoardFragment;
import com.veltadex.zhixing.view.forum2.BoardFragment2;
import com.veltadex.zhixing.view.forum2.ForumDataFragment;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.PostEditorFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.veltadex.zhixing.view.forum2.SearchFragment;
import com.veltadex.zhixing.view.forum2.TagFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	/**
	 * Replaced before every test by debugServer. Tests read its state to check what the app sent
	 * and write to it to seed posts or shift its clock.
	 */
	private StandInServer server;

	@Before
	public void debugServer() {
		// This runs before each test, so every test works with a server object of its own rather
		// than one left over from an earlier test.
		server = StandInServer.start();
	}

	@Test
	public void theForumTabListsTheBoardsBannersAndRecommendedPosts() throws Exception {
		// Logged out is enough here, because the board list and recommendations are shown to any
		// visitor.
		MainActivity main = openForum(false);
		// The boards arrive asynchronously, so the asserts below only hold once this first name
		// has appeared.
		AppDriver.waitFor(() -> AppDriver.findText(main, "两性健康") != null);
		assertNotNull(AppDriver.findText(main, "情感问答"));
		assertNotNull(AppDriver.findText(main, "私密话题"));
		assertNotNull(AppDriver.findText(main, "帖子推荐"));
		// Recommended posts load separately from the boards, so they get a wait of their own.
		AppDriver.waitFor(() -> AppDriver.findText(main, "单身的日子，也要好好爱自己") != null);
	}

	@Test
	public void withoutANetworkTheTagsPageStopsLoading() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// the release host is out of reach here, as every host is without a network
		com.veltadex.zhixing.config.ApiUrls.DEBUG_MODE = false;
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		// The tags page is a child fragment of whatever AppDriver.shown returns, so it is found by
		// type among that fragment's children.
		TagFragment tags = null;
		for (android.support.v4.app.Fragment page : AppDriver.shown(main).getChildFragmentManager().getFragments())
			if (page instanceof TagFragment)
				tags = (TagFragment) page;
		View loading = tags.getView().findViewById(R.id.loading_view);
		// GONE is only reached once the failed request has ended the loading state; a spinner left
		// visible would make this wait time out.
		AppDriver.waitFor(() -> loading.getVisibility() == View.GONE);
	}

	@Test
	public void aBoardListsItsPostsAndAPostShowsItsReplies() throws Exception {
		MainActivity main = openForum(false);
		AppDriver.tapText(main, "两性健康");
		// The tap itself must switch to BoardFragment, because this is asserted before any wait.
		assertTrue(AppDriver.shown(main) instanceof BoardFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "常见避孕方法大盘点") != null);
		// Tapping the title opens the post, and its replies then load asynchronously before the
		// wait below succeeds.
		AppDriver.tapText(main, "男性健康：这些信号要重视");
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "谢谢医生，学到了。") != null);
		assertNotNull(AppDriver.findText(main, "王医生"));
	}

	@Test
	public void aReplyToAFloorReachesTheStandInWithItsReferrer() throws Exception {
		// The test logs in first, because a logged-out tap on a reply control opens the login menu
		// instead of the editor.
		MainActivity main = openForum(true);
		openPost(main, "两性健康", "男性健康：这些信号要重视");
		// findById ignores views that are not shown, so this wait lasts until a floor with a reply
		// button is actually visible.
		AppDriver.waitFor(() -> findById(main.getWindow().getDecorView(), R.id.reply_image) != null);
		findById(main.getWindow().getDecorView(), R.id.reply_image).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PostEditorFragment);
		type(main, R.id.forum_editor_body_edit, "同问，多谢");
		main.findViewById(R.id.view_action_submit_post).performClick();
		// The toast appears only after the server answered, so the reply is already stored when it
		// is read below.
		AppDriver.waitFor(() -> "回复成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// lastReply takes whatever reply the server's map yields last. It is expected to be the
		// one just sent.
		State.Reply reply = lastReply();
		assertEquals("同问，多谢", reply.content);
		// The referrer is the floor whose button was tapped, and post_id is the open post; both
		// ids come from the seeded data.
		assertEquals(201, reply.referrer_id);
		assertEquals(101, reply.post_id);
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment);
	}

	@Test
	public void aNewPostWithAnImageIsUploadedListedAndFoundBySearch() throws Exception {
		MainActivity main = openEditorForImages();
		type(main, R.id.forum_editor_title_edit, "周末去哪儿约会好");
		type(main, R.id.forum_editor_body_edit, "求推荐安静的地方");
		// Login is asynchronous, so the server must know the user before an upload can be tied to
		// that account.
		AppDriver.waitFor(() -> server.state.users.get("lanyue") != null);
		pickImage(main, R.id.view_action_upload);
		// Submit stays disabled while an image upload is pending. Enabling it marks the upload as
		// finished.
		AppDriver.waitFor(() -> main.findViewById(R.id.view_action_submit_post).isEnabled());
		main.findViewById(R.id.view_action_submit_post).performClick();
		AppDriver.waitFor(() -> "发帖成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		State.Post post = lastPost();
		assertEquals("周末去哪儿约会好", post.title);
		// The editor was opened from 情感问答, so the new post carries that board's id.
		assertEquals(2, post.board_id);
		assertEquals("lanyue", post.ukey);
		// the stand-in put the uploaded image's key where the editor's "<图片1>" label stood
		assertTrue(post.content, post.content.matches("(?s)求推荐安静的地方.*<img src=\"http://up.qiniu.example:15000/qiniu/[0-9a-f]{40}\"/>"));
		// After a successful post the app returns to the board it was written in.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof BoardFragment);

		// The search field is only found after a second tap on the feed tab. The wait below covers
		// the remaining load.
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.waitFor(() -> main.findViewById(R.id.et_search) != null);
		type(main, R.id.et_search, "约会");
		main.findViewById(R.id.ib_search).performClick();
		AppDriver.idle();
		// Tapping the search button must switch to SearchFragment at once, because this is
		// asserted right after idle.
		assertTrue(AppDriver.shown(main) instanceof SearchFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "周末去哪儿约会好") != null);
		// Only matching posts are listed, so a seeded post without the word must not appear.
		assertNull(AppDriver.findText(main, "常见避孕方法大盘点"));
	}

	@Test
	public void aFavoriteIsAddedListedAndRemoved() throws Exception {
		// Favoriting needs a login. The favorite is then stored under that user's key, zx0001, as
		// the assertions below read it.
		MainActivity main = openForum(true);
		openPost(main, "两性健康", "常见避孕方法大盘点");
		main.findViewById(R.id.menu_forum_add_to_favorite).performClick();
		AppDriver.waitFor(() -> "已收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Favorites are kept per user key as a set of post ids, so 102L is the id of the post
		// opened above.
		assertTrue(server.state.favorites.get("zx0001").contains(102L));

		// The achievement tab leads to the user's own lists, and 我的收藏 is where the favorite must
		// now appear.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.tapText(main, "我的收藏");
		AppDriver.waitFor(() -> AppDriver.findText(main, "常见避孕方法大盘点") != null);
		AppDriver.tapText(main, "常见避孕方法大盘点");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment);
		// The menu item appears only once the detail screen has built its options. The extra idle
		// then lets the favorite state settle before the second tap.
		AppDriver.waitFor(() -> main.findViewById(R.id.menu_forum_add_to_favorite) != null);
		AppDriver.idle();
		// The same menu item toggles, so a second tap on a favorited post removes it.
		main.findViewById(R.id.menu_forum_add_to_favorite).performClick();
		AppDriver.waitFor(() -> "已取消收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(server.state.favorites.get("zx0001").contains(102L));
	}

	@Test
	public void myOwnPostCanBeDeletedAndAnyPostReported() throws Exception {
		MainActivity main = openForum(true);
		openPost(main, "私密话题", "第一次去医院检查，好紧张");
		// clickMenuItem calls the activity's options-menu handling directly, without opening the
		// overflow menu.
		shadowOf(main).clickMenuItem(R.id.menu_delete_post);
		AppDriver.waitFor(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Deleting marks the post as deleted instead of removing it from the server's map.
		assertTrue(server.state.posts.get(105L).deleted);

		openPost(main, "情感问答", "婚后沟通的三个小技巧");
		shadowOf(main).clickMenuItem(R.id.menu_forum_report);
		Dialog dialog = ShadowDialog.getLatestDialog();
		RadioGroup reasons = (RadioGroup) dialog.findViewById(R.id.radiogroup);
		((RadioButton) reasons.getChildAt(0)).setChecked(true);
		// The confirm button is found by its raw resource id instead of a named R constant.
		dialog.findViewById(2131558603).performClick();
		AppDriver.waitFor(() -> !server.state.reports.isEmpty());
		// Report fields are stored as strings, so the post id is compared as text.
		assertEquals("106", server.state.reports.get(0).get("obj_id"));
		assertEquals("post", server.state.reports.get(0).get("report_type"));
	}

	@Test
	public void theShareButtonOpensTheSharePanelAndTheFontSizeToggles() throws Exception {
		MainActivity main = openForum(false);
		openPost(main, "两性健康", "男性健康：这些信号要重视");
		// Sharing opens a dialog rather than a new activity, so it is read with ShadowDialog.
		shadowOf(main).clickMenuItem(R.id.menu_forum_share);
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		assertNotNull(panel.findViewById(2131558586)); // WeChat
		panel.dismiss();

		// The default of 2 matches the starting size. The first toggle moves the font size to 1
		// and the second brings it back to 2.
		assertEquals(2, SharedPrefs.getInstance().getInt("post_font_size", 2));
		shadowOf(main).clickMenuItem(R.id.menu_change_fontsize);
		assertEquals(1, SharedPrefs.getInstance().getInt("post_font_size", 2));
		shadowOf(main).clickMenuItem(R.id.menu_change_fontsize);
		assertEquals(2, SharedPrefs.getInstance().getInt("post_font_size", 2));
	}

	@Test
	public void aTagChipListsThatTagsPosts() throws Exception {
		MainActivity main = openForum(false);
		// The tag chip sits behind the 健康专区 tab, so that tab is tapped first.
		AppDriver.tapText(main, "健康专区");
		AppDriver.tapText(main, "love");
		assertTrue(AppDriver.shown(main) instanceof PostListFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "异地恋一年，怎么保持亲密感？") != null);
		assertNotNull(AppDriver.findText(main, "单身的日子，也要好好爱自己"));
		// Only posts carrying the tapped tag are listed.
		assertNull(AppDriver.findText(main, "常见避孕方法大盘点"));
	}

	@Test
	public void theEditorRejectsAnEmptyTitleEmptyOrOverlongContent() throws Exception {
		MainActivity main = openForum(true);
		openBoard(main, "两性健康");
		// profile_create_button on a board opens the editor for a new post in that board.
		main.findViewById(R.id.profile_create_button).performClick();
		AppDriver.idle();
		// The post count is taken before any submit, so every rejection below can be checked
		// against it at the end.
		int before = server.state.posts.size();
		type(main, R.id.forum_editor_body_edit, "正文");
		// The title is still empty here, so that check fires first, even though the body is
		// filled.
		main.findViewById(R.id.view_action_submit_post).performClick();
		assertEquals("标题不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
		type(main, R.id.forum_editor_title_edit, "标题");
		type(main, R.id.forum_editor_body_edit, "");
		main.findViewById(R.id.view_action_submit_post).performClick();
		assertEquals("内容不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
		// This builds 20001 copies of one character by replacing the NUL characters of a fresh
		// array. That is one more than the limit in the toast.
		type(main, R.id.forum_editor_body_edit, new String(new char[20001]).replace('\0', '字'));
		main.findViewById(R.id.view_action_submit_post).performClick();
		assertEquals("内容不能超过20000字", String.valueOf(ShadowToast.getTextOfLatestToast()));
		AppDriver.idle();
		// None of the three rejected submits may have reached the server.
		assertEquals(before, server.state.posts.size());
	}

	@Test
	public void writingReplyingOrFavoritingLoggedOutOpensTheLoginMenu() throws Exception {
		MainActivity main = openForum(false);
		openBoard(main, "两性健康");
		main.findViewById(R.id.profile_create_button).performClick();
		AppDriver.idle();
		// A logged-out tap on the write button shows LoginMenuFragment instead of the editor.
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
		// Navigating up returns to the screen that was open before the login menu, so the next
		// step can continue from there.
		main.onSupportNavigateUp();
		AppDriver.idle();
		AppDriver.tapText(main, "男性健康：这些信号要重视");
		AppDriver.waitFor(() -> AppDriver.findText(main, "谢谢医生，学到了。") != null);
		main.findViewById(R.id.add).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
		main.onSupportNavigateUp();
		AppDriver.idle();
		main.findViewById(R.id.menu_forum_add_to_favorite).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
		// No favorites entry exists for this user key at all, so the logged-out tap sent nothing.
		assertNull(server.state.favorites.get("zx0001"));
	}

	@Test
	public void linksInAPostsTextOpenTheUserThePostAndTheTagInTheApp() throws Exception {
		MainActivity main = openForum(false);
		openMediaPost(main);
		// tapSpan calls the link's ClickableSpan itself. The app must therefore resolve the
		// profile link into UserProfileFragment2 without leaving the app.
		tapSpan(main, "王医生的主页");
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "泌尿外科主治医师，在线答疑") != null);
		main.onSupportNavigateUp();
		AppDriver.idle();
		tapSpan(main, "这篇帖子");
		AppDriver.waitFor(() -> AppDriver.findText(main, "异地恋一年，怎么保持亲密感？") != null);
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		main.onSupportNavigateUp();
		AppDriver.idle();
		tapSpan(main, "健康话题");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostListFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "男性健康：这些信号要重视") != null);
	}

	@Test
	public void anImageInAPostOpensFullScreen() throws Exception {
		MainActivity main = openForum(false);
		openMediaPost(main);
		// U+FFFC, the object replacement character, is what the body text holds where an image
		// span sits. Tapping it opens the picture.
		tapSpan(main, "\uFFFC");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The full-screen dialog's content view has the image as its first child.
		View image = ((ViewGroup) dialog.getWindow().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(image instanceof android.widget.ImageView);
		// a tap on the picture closes it
		image.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aVideoLinkInAPostStartsTheVideoScreen() throws Exception {
		MainActivity main = openForum(false);
		openMediaPost(main);
		tapSpan(main, "看视频");
		Intent video = shadowOf(main).getNextStartedActivity();
		// The video span starts VideoActivity with the action_webview action and the data-origin
		// URL from the post's zxvideo tag.
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("action_webview", video.getAction());
		assertEquals("http://video.example/clip/1.mp4", video.getStringExtra("url"));
	}

	@Test
	public void aBoardsDigestTabListsOnlyItsDigestPosts() throws Exception {
		MainActivity main = openForum(false);
		openBoard(main, "两性健康");
		AppDriver.waitFor(() -> AppDriver.findText(main, "常见避孕方法大盘点") != null);
		AppDriver.tapText(main, "精华");
		// pageShows only looks inside ForumDataFragment pages, so posts still listed on the
		// board's other page do not count.
		AppDriver.waitFor(() -> pageShows(main, ForumDataFragment.class, "男性健康：这些信号要重视"));
		assertFalse(pageShows(main, ForumDataFragment.class, "常见避孕方法大盘点"));
	}

	@Test
	public void theActionBarListSwitchesToAnotherBoard() throws Exception {
		MainActivity main = openForum(false);
		openBoard(main, "两性健康");
		AppDriver.waitFor(() -> pageShows(main, BoardFragment2.class, "常见避孕方法大盘点"));
		// The action bar list starts on the board that was tapped, at index 0. Selecting index 1
		// switches to a different board's posts.
		assertEquals(0, main.getSupportActionBar().getSelectedNavigationIndex());
		main.getSupportActionBar().setSelectedNavigationItem(1);
		AppDriver.idle();
		AppDriver.waitFor(() -> pageShows(main, BoardFragment2.class, "异地恋一年，怎么保持亲密感？"));
		// The old board's post must be gone from the BoardFragment2 page after the switch.
		assertFalse(pageShows(main, BoardFragment2.class, "常见避孕方法大盘点"));
	}

	@Test
	public void theForumHomeLoadsMorePostsAtItsEnd() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// This adds posts 161 to 184, titled 推荐帖1 to 推荐帖24 and created 101 to 124 hours ago, so
		// 推荐帖24 is the oldest and lies at the end of the list.
		for (int i = 1; i <= 24; i++)
			addRecommendedPost(160 + i, "推荐帖" + i, 100 + i);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		RecyclerView list = (RecyclerView) main.findViewById(R.id.posts);
		// The first page has been delivered once more than 20 items are counted.
		AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 20);
		int firstPage = list.getAdapter().getItemCount();
		// Scrolling to the last loaded item is what asks for the next page.
		list.smoothScrollToPosition(firstPage - 1);
		// the seeded four and these 24: the second page has the last 8
		AppDriver.waitFor(() -> list.getAdapter().getItemCount() == firstPage + 8);
		// The final item must be laid out before findText can see 推荐帖24, so the list jumps to the
		// end.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		AppDriver.waitFor(() -> AppDriver.findText(main, "推荐帖24") != null);
	}

	@Test
	public void pullingTheForumHomeDownBringsANewlyRecommendedPost() throws Exception {
		MainActivity main = openForum(false);
		AppDriver.waitFor(() -> AppDriver.findText(main, "单身的日子，也要好好爱自己") != null);
		// With 0 hours ago this is the newest recommendation. It stays off screen until the list
		// is fetched again.
		addRecommendedPost(170, "刚刚推荐的新帖", 0);
		assertNull(AppDriver.findText(main, "刚刚推荐的新帖"));
		// A pull on the SwipeRefreshLayout makes the home list load again from the server.
		AppDriver.pull((ViewGroup) main.findViewById(R.id.swipe_refresh));
		AppDriver.waitFor(() -> AppDriver.findText(main, "刚刚推荐的新帖") != null);
	}

	@Test
	public void theBannerTurnsByItselfAndATapOpensItsLink() throws Exception {
		MainActivity main = openForum(false);
		// The banner pager sits inside the posts list, so it is searched for recursively. The wait
		// ends once both banners are in its adapter.
		AppDriver.waitFor(() -> findPager(main.findViewById(R.id.posts)) != null
				&& findPager(main.findViewById(R.id.posts)).getAdapter().getCount() == 2);
		android.support.v4.view.ViewPager banner = findPager(main.findViewById(R.id.posts));
		assertEquals(0, banner.getCurrentItem());
		// Advancing the main looper's clock by 4.1 seconds runs the banner's delayed turn, which
		// moves it from page 0 to page 1.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(4100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(1, banner.getCurrentItem());
		// the second banner links 王医生's page
		for (int i = 0; i < banner.getChildCount(); i++)
			if ("王医生在线答疑".equals(banner.getChildAt(i).getContentDescription()))
				banner.getChildAt(i).performClick();
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "泌尿外科主治医师，在线答疑") != null);
	}

	@Test
	public void aCameraPictureIsPreviewedAndAFailedUploadHoldsSubmitUntilItIsRemoved() throws Exception {
		MainActivity main = openEditorForImages();
		type(main, R.id.forum_editor_title_edit, "拍一张");
		type(main, R.id.forum_editor_body_edit, "刚拍的照片");
		AppDriver.waitFor(() -> server.state.users.get("lanyue") != null);
		main.findViewById(R.id.view_action_upload).performClick();
		AppDriver.idle();
		// The MediaScanner provider is registered under the MediaStore authority before the camera
		// is opened.
		org.robolectric.Robolectric.buildContentProvider(MediaScanner.class).create(android.provider.MediaStore.AUTHORITY);
		ShadowDialog.getLatestDialog().findViewById(R.id.view_camera_shoot).performClick();
		// The camera is only asked for through an intent. The test plays the camera's part by
		// writing the file and returning the result.
		Intent shoot = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		// the camera writes its picture where the editor asked
		Uri output = shoot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// The picture is written to the path in EXTRA_OUTPUT, because the editor reads the shot
		// from there.
		java.nio.file.Files.copy(picture().toPath(), new File(output.getPath()).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// An empty result intent is enough, because the editor takes the picture from the output
		// file rather than from the result.
		shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, new Intent());
		AppDriver.waitFor(() -> main.findViewById(R.id.view_action_submit_post).isEnabled());
		main.findViewById(R.id.forum_editor_image_view).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		// the saved copy is shown, not the "not found" icon
		android.widget.ImageView shown = (android.widget.ImageView) ((ViewGroup) preview.getWindow()
				.findViewById(android.R.id.content)).getChildAt(0);
		// A BitmapDrawable shows that the preview decoded the saved file.
		assertTrue(shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		preview.dismiss();

		// a second picture taken once the session has run out is refused by the stand-in
		server.state.clockOffset = (State.TOKEN_LIFETIME_SECONDS + 60) * 1000L;
		main.findViewById(R.id.view_action_upload_small).performClick();
		AppDriver.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_camera_shoot).performClick();
		// Nothing is written to the output path this time. The upload fails either way, because
		// the session has expired.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		AppDriver.idle();
		ViewGroup images = (ViewGroup) main.findViewById(R.id.forum_editor_image_container);
		assertEquals(2, images.getChildCount());
		// One failed image is enough to keep submit disabled.
		assertFalse(main.findViewById(R.id.view_action_submit_post).isEnabled());
		// Removing the failed second image leaves only the uploaded one, which enables submit
		// again.
		images.getChildAt(1).findViewById(R.id.forum_editor_remove_button).performClick();
		AppDriver.idle();
		assertEquals(1, images.getChildCount());
		assertTrue(main.findViewById(R.id.view_action_submit_post).isEnabled());
	}

	// ---- helpers ----

	/** The device's media scanner, which the system asks for a file's content Uri before it starts the camera. */
	public static final class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every other provider method returns null or 0, because only call is used.
		 */
		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Searches depth first and returns the first ViewPager it meets, or null if the tree has none.
	 */
	private static android.support.v4.view.ViewPager findPager(View view) {
		if (view instanceof android.support.v4.view.ViewPager)
			return (android.support.v4.view.ViewPager) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				android.support.v4.view.ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The result is a MainActivity with the feed tab tapped and the main looper idled, but the
	 * boards may still be loading.
	 */
	static MainActivity openForum(boolean loggedIn) throws Exception {
		MainActivity main = AppDriver.startMain(loggedIn);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		return main;
	}

	private static void openBoard(MainActivity main, String board) throws Exception {
		// The tab is tapped only when TabsFragment is not already shown, so calling this right
		// after openForum does not tap the tab a second time.
		if (!(AppDriver.shown(main) instanceof com.veltadex.zhixing.view.forum2.TabsFragment)) {
			main.findViewById(R.id.feed_tab_icon).performClick();
			AppDriver.idle();
		}
		AppDriver.tapText(main, board);
		// Waiting for BoardFragment also covers a board list that was still loading when the name
		// was tapped.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof BoardFragment);
	}

	@Test
	public void aFailedImageUploadSaysSoAndAnUploadedImageRemovedBesideItIsNotPosted() throws Exception {
		MainActivity main = openEditorForImages();
		AppDriver.waitFor(() -> server.state.users.get("lanyue") != null);
		View submit = main.findViewById(R.id.view_action_submit_post);
		pickImage(main, R.id.view_action_upload);
		// The first picture's upload must finish before the requests are made to fail.
		AppDriver.waitFor(submit::isEnabled);
		// the release host is out of reach here, as every host is without a network
		com.veltadex.zhixing.config.ApiUrls.DEBUG_MODE = false;
		// The second picture is picked while requests fail, so its upload never completes.
		pickImage(main, R.id.view_action_upload_small);
		AppDriver.waitFor(() -> "服务器错误，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// the uploaded image goes, while the other still has no upload
		((ViewGroup) main.findViewById(R.id.forum_editor_image_container)).getChildAt(0).findViewById(R.id.forum_editor_remove_button).performClick();
		AppDriver.idle();
		// Only the image with no upload remains, and that still blocks submit.
		assertFalse(submit.isEnabled());
	}

	/** Picks a picture from the gallery with the editor's upload button. */
	private static void pickImage(MainActivity main, int button) throws Exception {
		main.findViewById(button).performClick();
		AppDriver.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_camera_gallery).performClick();
		// The gallery choice must start a GET_CONTENT request, and the result then returns the
		// picture file's Uri as its data.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
	}

	/** The editor for a new post in 情感问答, opened by a user whose level (3) may publish images. */
	private static MainActivity openEditorForImages() throws Exception {
		// The forum opens logged out, and the login happens afterwards through AppDriver, before
		// the board is opened.
		MainActivity main = openForum(false);
		login("13800138001", "lanyue123");
		openBoard(main, "情感问答");
		main.findViewById(R.id.profile_create_button).performClick();
		AppDriver.idle();
		// Reaching the editor at all confirms that the login took effect, because a logged-out tap
		// shows the login menu instead.
		assertTrue(AppDriver.shown(main) instanceof PostEditorFragment);
		return main;
	}

	static void openPost(MainActivity main, String board, String title) throws Exception {
		openBoard(main, board);
		AppDriver.tapText(main, title);
		// The title view is only found when it is shown, so this also waits for the post's content
		// to be rendered, not only for the fragment.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment
				&& findById(main.getWindow().getDecorView(), R.id.post_title) != null);
		AppDriver.idle();
	}

	/** A post in the 情感问答 board whose text links a user, a post and a tag, and has a picture and a video. */
	private void openMediaPost(MainActivity main) throws Exception {
		// The post is stored in the server's map before the board is opened, so the board's list
		// includes it.
		State.Post post = new State.Post();
		post.id = 150;
		post.board_id = 2;
		post.ukey = "lanyue";
		post.title = "图文并茂的一帖";
		// The profile link carries the user key read as a base-36 number, which is the form this
		// link expects.
		post.content = "<p>请看<a href=\"http://forum.example/u/" + Integer.parseInt("drwang", 36) + "\">王医生的主页</a>、"
				+ "<a href=\"http://forum.example/post/103\">这篇帖子</a>和<a href=\"http://forum.example/tag/health\">健康话题</a></p>\n"
				+ "<p><img src=\"http://up.qiniu.example:15000/qiniu/seed/board_2.png\"></p>\n"
				+ "<zxvideo src=\"\" data-origin=\"http://video.example/clip/1.mp4\">看视频</zxvideo>";
		post.created = System.currentTimeMillis();
		post.lastReplied = post.created;
		server.state.posts.put(post.id, post);
		openPost(main, "情感问答", "图文并茂的一帖");
	}

	/** Taps the link over the first occurrence of the text in the post's body, as LinkMovementMethod does. */
	private static void tapSpan(MainActivity main, String text) throws Exception {
		// The post body is read from the view with id post_time. Its text must be a Spanned, or
		// the cast fails.
		TextView body = (TextView) findById(main.getWindow().getDecorView(), R.id.post_time);
		android.text.Spanned spanned = (android.text.Spanned) body.getText();
		// Only the first occurrence of the text is used. The assert message prints the whole body
		// when the text is missing.
		int at = spanned.toString().indexOf(text);
		assertTrue(spanned.toString(), at >= 0);
		android.text.style.ClickableSpan[] spans = spanned.getSpans(at, at + text.length(), android.text.style.ClickableSpan.class);
		assertTrue(text, spans.length > 0);
		// The first span overlapping the text receives the click, much as a touch on that text
		// would deliver it.
		spans[0].onClick(body);
		AppDriver.idle();
	}

	/** Whether the board's page of the given kind (posts or digest) shows the text. */
	private static boolean pageShows(MainActivity main, Class<?> page, String text) {
		for (android.support.v4.app.Fragment f : AppDriver.shown(main).getChildFragmentManager().getFragments())
			if (f != null && f.getClass() == page && f.getView() != null && hasText(f.getView(), text))
				return true;
		return false;
	}

	private static boolean hasText(View view, String text) {
		// A TextView matches only when its whole text equals the given text, not when it merely
		// contains it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasText(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * The post is stored as a recommendation in board 2 by user key xiaoyu, with its content equal
	 * to its title.
	 */
	private void addRecommendedPost(long id, String title, int hoursAgo) {
		State.Post post = new State.Post();
		post.id = id;
		post.board_id = 2;
		post.ukey = "xiaoyu";
		post.title = title;
		post.content = title;
		// The long literal keeps the hours-to-milliseconds product from overflowing an int. For
		// example, 124 hours is 446,400,000 ms, and the extra 1000 ms places even a post 0 hours
		// old a second in the past.
		post.created = System.currentTimeMillis() - hoursAgo * 3600000L - 1000;
		post.lastReplied = post.created;
		// The recommendation time is the creation time, so a smaller hoursAgo means a more recent
		// recommendation.
		post.recommended = post.created;
		server.state.posts.put(id, post);
	}

	static void login(String phone, String password) throws Exception {
		// The idle afterwards lets the login's main-thread work run before the caller goes on.
		AppDriver.login(phone, password);
		AppDriver.idle();
	}

	/**
	 * Text is set directly, with no key events. Any text watchers the editor has still run.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static File picture() throws Exception {
		// Every call writes the same path again, so the camera copy and each gallery pick use a
		// freshly written file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick/date.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A blank 60 by 40 ARGB bitmap compressed as PNG gives the editor a picture it can decode.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Returns whatever post the map's iteration yields last, or null when there are no posts.
	 */
	private State.Post lastPost() {
		State.Post last = null;
		for (State.Post p : server.state.posts.values())
			last = p;
		return last;
	}

	private State.Reply lastReply() {
		State.Reply last = null;
		for (State.Reply r : server.state.replies.values())
			last = r;
		return last;
	}

	/**
	 * A view that is not shown ends the search for its whole subtree, so hidden copies of an id
	 * are never returned.
	 */
	static View findById(View view, int id) {
		if (!view.isShown())
			return null;
		if (view.getId() == id)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findById(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Prints the shown view tree to standard output, for looking at a screen while writing a test.
	 */
	static void dump(Activity a) {
		StringBuilder sb = new StringBuilder();
		dump(a.getWindow().getDecorView(), sb, 0);
		System.out.println(sb);
	}

	private static void dump(View v, StringBuilder sb, int depth) {
		if (!v.isShown()) return;
		String id = "";
		// Lookup failures are ignored, so views whose id has no resource entry are treated as
		// having no id.
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
		// Only TextViews and views with a named id are printed, indented one space per level, with
		// a TextView's text in quotes.
		if (v instanceof TextView || !id.isEmpty())
			sb.append(new String(new char[depth]).replace('\0', ' ')).append(v.getClass().getSimpleName()).append(' ').append(id)
					.append(v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "").append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, depth + 1);
	}
}
