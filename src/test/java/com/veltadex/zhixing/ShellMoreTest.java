/*
 * Robolectric tests of the app shell: tab and back navigation around the gender step a new user
 * sees, a cold start opened from a push intent, what logging out clears, and the full-screen
 * handling of the video page. Each test builds MainActivity or VideoActivity through Robolectric
 * and drives it with taps and back presses. It then reads which fragment AppDriver.shown reports,
 * what SharedPrefs and AccountManager hold, or which views are visible. Tests that need the
 * backend start StandInServer first; the logout test also hands that server to CommunityTest's
 * static field, so CommunityTest's helpers and state() work against it.
 */
package com.veltadex.zhixing;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.Md5Util;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.activity.VideoActivity;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.community2.CommunityListFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellMoreTest {

	/**
	 * A new user leaves the gender step by a tab, comes back to it, then taps 我的: its screen opens;
	 * back from the gender step, when it came back again, returns to that tab.
	 */
	@Test
	public void aTabTapAfterTheGenderStepCameBackOpensItsScreen() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		// The first tap leaves the gender step for the community tab; the later home_tab tap must
		// bring the gender step back rather than keep the community screen.
		main.findViewById(R.id.discover_tab_icon).performClick();
		// AppDriver.idle follows each tap before shown is read, so each check sees the screen
		// after the work the tap posted.
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof CommunityListFragment);
		main.findViewById(R.id.home_tab).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		// This is the tap the test is about: from a gender step that came back, the 我的 tab must
		// still swap in MineFragment.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
		main.findViewById(R.id.home_tab).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		// The path was gender, community, gender, mine, gender, so back must return to
		// MineFragment, the tab left last, not to the community tab left earlier.
		main.onBackPressed();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
	}

	/** A push opened on a cold start shows its screen, not the gender step a new user has yet to answer. */
	@Test
	public void aPushOnAColdStartIsNotHiddenByTheGenderStep() throws Exception {
		StandInServer.start();
		AppDriver.forgetEarlierApps();
		// The intent carries only the action action_community_message, as a push would open the
		// app, and forgetEarlierApps has run just before it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.setAction("action_community_message");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		AppDriver.idle();
		// The push's screen here is the login menu, and it must be on top of the gender step
		// rather than hidden under it.
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
		// back leaves it for the health tab's gender step
		main.onBackPressed();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
	}

	/** Logging out drops the PIN and the tribe memberships: the next user is asked for a nickname of their own. */
	@Test
	public void afterALogOutTheNextUserDoesNotInheritTheMemberships() throws Exception {
		CommunityTest.server = StandInServer.start();
		CommunityTest.forgetCommunityState();
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		// Waiting for CommunityTest.MY_POST to show ties the logout to a tribe screen that has
		// finished loading.
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		// A PIN is put under the key safe as the MD5 of 1234, so the logout has one to drop.
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));

		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "设置");
		AppDriver.tapText(main, "退出登录");
		assertFalse(AccountManager.getInstance().isLogin());
		// The default x comes back only when safe is absent, so this assertion requires logout to
		// leave an empty string under the key, not to remove it.
		assertEquals("", SharedPrefs.getInstance().getString("safe", "x"));

		// 小鱼 is no member of 晨跑打卡群
		AppDriver.login("13800138003", "xiaoyu123");
		CommunityTest.open(main, "晨跑打卡群");
		// reveal is asked for RUN_POST in community_content_recycler before findText, since the
		// card's like button is reached through that post's text.
		CommunityTest.reveal(main, R.id.community_content_recycler, CommunityTest.RUN_POST);
		View card = CommunityTest.ancestor(AppDriver.findText(main, CommunityTest.RUN_POST), R.id.card_view);
		card.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.idle();
		// A like from a non-member raises the nickname dialog; had the first user's membership
		// carried over, this dialog would not be the result of the tap.
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		// The likers of post 1002 must be exactly {101, 102} after the tap, so the tap added no
		// liker while the nickname dialog waits.
		assertEquals(new HashSet<>(Arrays.asList(101, 102)), CommunityTest.state().tribePosts.get(1002).likers);
	}

	/**
	 * A post's video link (the intent ForumTest checks) plays in the page's player, with the spinner while the page
	 * loads; the player's full screen is left with back before back closes the screen.
	 */
	@Test
	public void theVideoPagePlaysFullScreenAndBackLeavesFullScreenFirst() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.setAction("action_webview");
		intent.putExtra("url", "http://video.example/clip/1.mp4");
		// setup runs the activity through to resumed, so the load requested by action_webview and
		// the url extra has already happened when the next lines check it.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		WebView web = (WebView) video.findViewById(R.id.webview_player);
		assertEquals("http://video.example/clip/1.mp4", shadowOf(web).getLastLoadedUrl());
		// This action plays through the WebView, so the separate videoView stays GONE.
		assertEquals(View.GONE, video.findViewById(R.id.videoView).getVisibility());
		View loading = video.findViewById(R.id.videoLoading);
		// Robolectric's WebView loads nothing, so the client's page callbacks are called by hand
		// to check that the spinner follows them.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://video.example/clip/1.mp4", null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://video.example/clip/1.mp4");
		assertEquals(View.GONE, loading.getVisibility());

		// the player asks for full screen; a second request meanwhile is turned down
		View player = new View(video);
		// One flag per request records whether that request's CustomViewCallback was told to hide
		// its view.
		boolean[] hidden = new boolean[2];
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onShowCustomView(player, () -> hidden[0] = true);
		ViewGroup full = (ViewGroup) video.findViewById(R.id.fullscreen_custom_content);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(player, full.getChildAt(0));
		assertEquals(View.INVISIBLE, video.findViewById(R.id.main_content).getVisibility());
		// A second view offered while one is shown is refused at once through its own callback and
		// never added, leaving one child.
		chrome.onShowCustomView(new View(video), () -> hidden[1] = true);
		assertTrue(hidden[1]);
		assertEquals(1, full.getChildCount());

		// The first back only leaves full screen: the first callback fires, the container empties
		// and hides, main_content shows again and the activity stays open.
		video.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(View.GONE, full.getVisibility());
		assertEquals(0, full.getChildCount());
		assertEquals(View.VISIBLE, video.findViewById(R.id.main_content).getVisibility());
		assertFalse(video.isFinishing());
		video.onBackPressed();
		assertTrue(video.isFinishing());
	}
}
