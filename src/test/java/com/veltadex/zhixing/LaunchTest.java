/*
 * Robolectric tests of the app's entry screens: SplashActivity's first-run guide and its direct
 * hand-off to main on a second start, the guide surviving a pause and stop, and the rule requiring
 * at least three tags. They also cover MainActivity's tab roots with login and back navigation,
 * BrowserActivity closing on its destroy URL, and CropActivity's three results. Each activity is
 * built with Robolectric.buildActivity, and outcomes are read from SharedPrefs and from
 * Robolectric shadows of the activities and the WebView.
 */
package com.veltadex.zhixing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.activity.BrowserActivity;
import com.veltadex.zhixing.view.activity.CropActivity;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.activity.SplashActivity;
import com.veltadex.zhixing.view.community2.CommunityListFragment;
import com.veltadex.zhixing.view.forum2.TabsFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.homepage.ExerciseTabsFragment;
import com.veltadex.zhixing.view.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstStartGoesThroughTheGuideAndSecondStartStraightToMain() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppDriver.waitFor(() -> splash.findViewById(R.id.guidePager) != null);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.guidePager);
		// Page index 3 is the guide page that holds the tag choices and the finish button.
		pager.setCurrentItem(3);
		AppDriver.idle();
		// the first tag of each group starts chosen: three, so the guide can be finished
		AppDriver.tapText(splash, "进入知性");
		// The three tags chosen by default are stored as one comma-joined string.
		assertEquals("17,9,7", SharedPrefs.getInstance().getString("follow_tags"));
		assertTrue(SharedPrefs.getInstance().getBoolean("is_init_done", false));
		// getNextStartedActivity takes the intent off the shadow's queue, so the second splash
		// starts from an empty queue of its own.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// This second splash sees is_init_done already set by the first, so it skips the guide.
		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// peek leaves the intent queued, so the get that follows returns the same intent once it
		// has appeared.
		AppDriver.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("action_train", next.getAction());
	}

	@Test
	public void theGuideOpensWhenTheAppComesBackBeforeTheSplashIsDone() throws Exception {
		// setup has already run create, start and resume before the lifecycle is driven below.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// another app comes to the front and goes again while the databases are copied
		splash.pause().saveInstanceState(new Bundle()).stop();
		// The test passes only if the guide still appears after this restart sequence.
		splash.restart().start().resume();
		AppDriver.waitFor(() -> splash.get().findViewById(R.id.guidePager) != null);
	}

	@Test
	public void fewerThanThreeTagsKeepTheGuideOpen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppDriver.waitFor(() -> splash.findViewById(R.id.guidePager) != null);
		((ViewPager) splash.findViewById(R.id.guidePager)).setCurrentItem(3);
		AppDriver.idle();
		// One tap changes the choice so that fewer than three tags are followed.
		AppDriver.tapText(splash, "第一次");
		assertNotNull(AppDriver.findText(splash, "至少关注三项"));
		// The finish button now shows the prompt text and is disabled, and the init flag stays
		// unset.
		assertFalse(AppDriver.findText(splash, "至少关注三项").isEnabled());
		assertFalse(SharedPrefs.getInstance().getBoolean("is_init_done", false));
	}

	@Test
	public void theTabsShowTheirRootsAndLoginAndBackWork() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// the health tab sends a user without a gender to the gender step first
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ExerciseTabsFragment);
		// Each tab is selected by clicking its view, and the fragment it shows is checked right
		// after.
		main.findViewById(R.id.feed_tab_icon).performClick();
		assertTrue(AppDriver.shown(main) instanceof TabsFragment);
		main.findViewById(R.id.discover_tab_icon).performClick();
		assertTrue(AppDriver.shown(main) instanceof CommunityListFragment);
		main.findViewById(R.id.tab_content_achievement).performClick();
		assertTrue(AppDriver.shown(main) instanceof MineFragment);

		AppDriver.tapText(main, "登录 / 注册");
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
		main.onSupportNavigateUp();
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
		// The test started logged out, so favourites leads to the login menu instead of opening.
		AppDriver.tapText(main, "我的收藏");
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
		// Both key down and key up are sent, as a real Back press does, before the shown fragment
		// is checked.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
	}

	@Test
	public void theBrowserLoadsItsUrlAndClosesOnTheDestroyUrl() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
		// The url extra is loaded at start, and the destroy_url extra names the page that closes
		// the activity.
		intent.putExtra("url", "http://qa01.service.example:15000/login");
		intent.putExtra("destroy_url", "http://qa01.service.example:15000/done");
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView webView = (WebView) browser.findViewById(R.id.webView);
		assertEquals("http://qa01.service.example:15000/login", shadowOf(webView).getLastLoadedUrl());
		// The shadow's WebViewClient is called directly; a page other than the destroy URL leaves
		// the activity open.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://qa01.service.example:15000/other");
		assertFalse(browser.isFinishing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://qa01.service.example:15000/done");
		assertTrue(browser.isFinishing());
	}

	@Test
	public void cropAnswersWithTheImageAnErrorOrAReselect() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File source = new File(dir, "source.jpg");
		FileOutputStream out = new FileOutputStream(source);
		// A 400 by 200 JPEG, which is 2:1, so the 1:1 aspect set in startCrop forces a real crop.
		Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		File output = new File(dir, "out.tmp");

		CropActivity crop = startCrop(Uri.fromFile(source), output);
		crop.findViewById(R.id.next).performClick();
		// Saving the crop finishes the activity asynchronously, so the test waits for it before
		// reading the result.
		AppDriver.waitFor(crop::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(output.length() > 0);

		// The same output file is reused; the reselect result is read right after the click, with
		// no wait.
		CropActivity reselect = startCrop(Uri.fromFile(source), output);
		reselect.findViewById(R.id.reselect).performClick();
		assertEquals(8945, shadowOf(reselect).getResultCode());
		// The from value given in startCrop comes back in the result intent.
		assertEquals(8527, shadowOf(reselect).getResultIntent().getIntExtra("from", 0));

		// The source file does not exist, so the activity finishes on its own with an error code
		// and a Serializable error extra.
		CropActivity broken = startCrop(Uri.fromFile(new File(dir, "missing.jpg")), output);
		AppDriver.waitFor(broken::isFinishing);
		assertEquals(8888, shadowOf(broken).getResultCode());
		assertNotNull(shadowOf(broken).getResultIntent().getSerializableExtra("error"));
	}

	/**
	 * Builds a CropActivity with the source URI as data, the output file as EXTRA_OUTPUT, a 1:1
	 * aspect, a 320 by 320 cap and the from value 8527.
	 */
	private static CropActivity startCrop(Uri source, File output) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
		intent.setData(source);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		intent.putExtra("aspect_x", 1);
		intent.putExtra("aspect_y", 1);
		intent.putExtra("max_x", 320);
		intent.putExtra("max_y", 320);
		intent.putExtra("from", 8527);
		return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
	}
}
