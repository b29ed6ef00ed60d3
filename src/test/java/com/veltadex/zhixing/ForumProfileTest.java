/*
 * Robolectric tests for user profiles, profile editing and avatars, the coin store's session
 * cookie and reminder menu, notices, achievements and the shake feature with its floating button.
 * Each test drives MainActivity through AppDriver and checks the result on screen, in SharedPrefs,
 * in scheduled alarms or in the state of the server started before it. The shake tests write
 * last_date (as yyyyMMdd numbers from dayBefore) and the day's shake counts into SharedPrefs
 * before the screen opens, so the day's limits are known in advance. The helpers find the floating
 * button among the WindowManager's views, send made-up touches and accelerometer events, and
 * search view trees for a text or a WebView.
 */
package com.veltadex.zhixing;

import android.app.AlarmManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.forum.ShakeFloatButtonView;
import com.veltadex.zhixing.view.forum2.BoardFragment;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.ProfileEditFragment;
import com.veltadex.zhixing.view.forum2.ShakeFragment;
import com.veltadex.zhixing.view.forum2.SignInNotifyFragment;
import com.veltadex.zhixing.view.forum2.TabsFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.forum2.WebStoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumProfileTest {

	/**
	 * Fresh for every test; assertions read saved profiles, files, notices, shakes and
	 * achievements from server.state.
	 */
	private StandInServer server;

	@Before
	public void debugServer() {
		server = StandInServer.start();
	}

	@Test
	public void anAuthorsProfileOpensFromTheirPostAndListsTheirPosts() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.tapText(main, "两性健康");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof BoardFragment);
		AppDriver.tapText(main, "男性健康：这些信号要重视");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment);
		// A reply is awaited so the detail has loaded before the author's name is tapped.
		AppDriver.waitFor(() -> AppDriver.findText(main, "谢谢医生，学到了。") != null);
		AppDriver.tapText(main, "王医生");
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "泌尿外科主治医师，在线答疑") != null);
		// the profile opens on the posts they replied to
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次去医院检查，好紧张") != null);
		AppDriver.tapText(main, "帖子");
		AppDriver.waitFor(() -> AppDriver.findText(main, "婚后沟通的三个小技巧") != null);
		assertNotNull(AppDriver.findText(main, "男性健康：这些信号要重视"));
		// The replied-to post must be gone once the list switches to the user's own posts.
		assertNull(AppDriver.findText(main, "第一次去医院检查，好紧张"));
	}

	@Test
	public void myBioAndGenderAreSavedAndShownAfterAReload() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "我的主页");
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "用来测试的帐号") != null);
		shadowOf(main).clickMenuItem(R.id.action_edit_profile);
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof ProfileEditFragment);
		EditText bio = (EditText) main.findViewById(R.id.descripitionText);
		// The form fills in the bio asynchronously, so the test waits for it before replacing it.
		AppDriver.waitFor(() -> "用来测试的帐号".equals(bio.getText().toString()));
		bio.setText("喜欢爬山");
		// The counter reads characters used out of 30: the new bio has 4.
		assertEquals("(4/30字)", ((TextView) main.findViewById(R.id.textCount)).getText().toString());
		main.findViewById(R.id.gender_female).performClick();
		shadowOf(main).clickMenuItem(R.id.useredit_save);
		// Saving is checked on the server, where the bio and the female gender must both arrive.
		AppDriver.waitFor(() -> "喜欢爬山".equals(server.state.users.get("zx0001").description));
		assertEquals("female", server.state.users.get("zx0001").gender);

		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof UserProfileFragment2);
		// Reopening the profile fetches it again, so the new bio shown proves it was saved.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "我的主页");
		AppDriver.waitFor(() -> AppDriver.findText(main, "喜欢爬山") != null);
	}

	/** 编辑资料 on the profile tab shows my own profile; saving a new bio keeps my gender. */
	@Test
	public void theProfileTabsEditShowsMyProfileAndKeepsMyGender() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		AppDriver.login("13800138001", "lanyue123");
		// Waits for the logged-in author's description to load, so the edit form opens already
		// filled.
		AppDriver.waitFor(() -> AccountManager.getInstance().getAuthor().getDescription() != null);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "编辑资料");
		assertTrue(AppDriver.shown(main) instanceof ProfileEditFragment);
		EditText bio = (EditText) main.findViewById(R.id.descripitionText);
		AppDriver.waitFor(() -> "喜欢跑步和看书".equals(bio.getText().toString()));
		bio.setText("喜欢跑步和爬山");
		shadowOf(main).clickMenuItem(R.id.useredit_save);
		AppDriver.waitFor(() -> "喜欢跑步和爬山".equals(server.state.users.get("lanyue").description));
		// Only the bio changed, so the gender stored for this user must come back unchanged from
		// the save.
		assertEquals("female", server.state.users.get("lanyue").gender);
	}

	@Test
	public void theBioStopsAtThirtyCharacters() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "编辑资料");
		assertTrue(AppDriver.shown(main) instanceof ProfileEditFragment);
		AppDriver.idle();
		// 31 NUL characters replaced with one character: a string one longer than the limit.
		String longBio = new String(new char[31]).replace('\0', '长');
		((EditText) main.findViewById(R.id.descripitionText)).setText(longBio);
		// The field keeps 30 of the 31 characters, and the counter shows the limit reached.
		assertEquals("(30/30字)", ((TextView) main.findViewById(R.id.textCount)).getText().toString());
		shadowOf(main).clickMenuItem(R.id.useredit_save);
		AppDriver.waitFor(() -> server.state.users.get("zx0001").description.length() == 30);
	}

	@Test
	public void aNewAvatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "编辑资料");
		main.findViewById(R.id.avatar).performClick();
		AppDriver.idle();
		// Baseline upload count; the crop must add at least one file.
		int uploaded = server.state.files.size();
		CommunityWriteTest.pickFromGalleryAndCrop(main);
		AppDriver.waitFor(() -> server.state.files.size() > uploaded);
		shadowOf(main).clickMenuItem(R.id.useredit_save);
		// The saved avatar points at the uploaded file's path.
		AppDriver.waitFor(() -> server.state.users.get("zx0001").avatar.contains("qiniu/"));
	}

	@Test
	public void theCoinStoreGetsTheSessionCookieAndItsMenuSetsAndCancelsTheReminder() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.tapText(main, "金币商城");
		assertTrue(AppDriver.shown(main) instanceof WebStoreFragment);
		WebView web = findWebView(main.getWindow().getDecorView());
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/market/goods/"));
		// The store page gets the bridge registered under the name Android.
		assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
		String cookies = CookieManager.getInstance().getCookie(ApiUrls.getBaseUrl());
		assertNotNull(cookies);
		// The session cookie is copied into the WebView's CookieManager for the base URL, so the
		// store page sees the login.
		assertTrue(cookies, cookies.contains("_sex_23901_ukey"));

		shadowOf(main).clickMenuItem(R.id.view_action_sign_in);
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof SignInNotifyFragment);
		CheckBox enable = (CheckBox) main.findViewById(R.id.notification_switch);
		// The switch may already be on from an earlier state, so it is only clicked when off.
		if (!enable.isChecked())
			enable.performClick();
		// Leaving the reminder screen applies the choice: the default time is stored and one alarm
		// is scheduled.
		main.onSupportNavigateUp();
		AppDriver.idle();
		assertEquals("1500", SharedPrefs.getInstance().getString("sign_in_notification_time"));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		shadowOf(main).clickMenuItem(R.id.view_action_sign_in);
		AppDriver.idle();
		((CheckBox) main.findViewById(R.id.notification_switch)).performClick();
		main.onSupportNavigateUp();
		AppDriver.idle();
		assertNull(SharedPrefs.getInstance().getString("sign_in_notification_time"));
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void aNewNoticeLightsTheProfileTabsDot() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// Logs in as a second user, whose reply notifies the post's author.
		ForumTest.login("13800138001", "lanyue123");
		main.findViewById(R.id.feed_tab_icon).performClick();
		ForumTest.openPost(main, "私密话题", "第一次去医院检查，好紧张");
		main.findViewById(R.id.add).performClick();
		AppDriver.idle();
		((EditText) main.findViewById(R.id.forum_editor_body_edit)).setText("加油，会顺利的");
		main.findViewById(R.id.view_action_submit_post).performClick();
		// The reply creates a notice on the server for the post's author.
		AppDriver.waitFor(() -> server.state.notices.size() > 0);

		// the test user opens the app again: its start polls the notices
		AccountManager.getInstance().logout();
		AppDriver.login();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppDriver.waitFor(() -> again.findViewById(R.id.profile_new).getVisibility() == View.VISIBLE);
	}

	@Test
	public void myAchievementsListTheBundledAchievementsLocked() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.tapText(main, "我的成就");
		// Bundled achievements are listed without login, each marked as not yet reached.
		AppDriver.waitFor(() -> AppDriver.findText(main, "初次记录 未达成\n完成第一次性生活记录。") != null);
	}

	@Test
	public void theFloatingButtonOpensShakeWhereShakesBringAPostOrExperienceUntilTheDayIsUsedUp() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		View button = shakeButton(main);
		// a drag moves the button down instead of opening the screen
		int startY = ((WindowManager.LayoutParams) button.getLayoutParams()).y;
		// Down at 300 and up at 500: a 200-pixel drag moves the button and leaves the tabs shown.
		touch(button, MotionEvent.ACTION_DOWN, 300);
		touch(button, MotionEvent.ACTION_MOVE, 500);
		touch(button, MotionEvent.ACTION_UP, 500);
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof TabsFragment);
		assertTrue(((WindowManager.LayoutParams) button.getLayoutParams()).y > startY);
		// Down and up at the same point is a tap, which opens the shake screen.
		touch(button, MotionEvent.ACTION_DOWN, 500);
		touch(button, MotionEvent.ACTION_UP, 500);
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof ShakeFragment);
		// the floating button goes with the forum tab
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews().contains(button));
		// the rules open by themselves on the first visit
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				main.getString(R.string.forum_shake_rules)));
		ShadowDialog.getLatestDialog().dismiss();
		// Closing the rules lets the screen register the user's shakes on the server.
		AppDriver.waitFor(() -> server.state.shakes.containsKey("zx0001"));

		for (int i = 1; i <= 3; i++) {
			shake(main);
			final int used = i;
			// The second slot of the server's shake record counts the shakes used today.
			AppDriver.waitFor(() -> server.state.shakes.get("zx0001")[1] == used);
			TextView title = (TextView) main.findViewById(R.id.shake_card_title);
			AppDriver.waitFor(() -> title.isShown() && title.getText().length() > 0);
			String text = title.getText().toString();
			boolean post = server.state.posts.values().stream().anyMatch(p -> p.title.equals(text));
			// Each shake yields either an existing post's title or 1 to 5 points of experience.
			assertTrue(text, post || text.matches("恭喜你！获得了[1-5]点经验！"));
			assertEquals(String.valueOf(i), ((TextView) main.findViewById(R.id.shake_times_current)).getText().toString());
			assertEquals("3", ((TextView) main.findViewById(R.id.shake_times_max)).getText().toString());
		}
		// A fourth shake with three allowed shows the used-up toast, and the server count stays at
		// 3.
		shake(main);
		assertEquals("今天摇一摇次数已经用完", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.state.shakes.get("zx0001")[1]);
		// the rules again from the menu
		shadowOf(main).clickMenuItem(R.id.help);
		AppDriver.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Half of the shakes bring a post: shake, with six a day on each visit, until one does; its card opens the post. */
	@Test
	public void aShakesPostCardOpensThePost() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		SharedPrefs prefs = SharedPrefs.getInstance();
		prefs.putBoolean("shake_init", false);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		String post = null;
		// Each visit resets the prefs to today with 0 used and 6 allowed, so the loop keeps
		// shaking until a post turns up, for at most 4 visits of 5 shakes.
		for (int visit = 0; visit < 4 && post == null; visit++) {
			prefs.putInt("last_date", dayBefore(0));
			prefs.putInt("shake_times_current", 0);
			prefs.putInt("shake_times_max", 6);
			// From the second visit on, the shake screen is left first so openShake can open it
			// again.
			if (visit > 0) {
				main.onSupportNavigateUp();
				AppDriver.idle();
			}
			openShake(main);
			for (int i = 0; i < 5 && post == null; i++) {
				shake(main);
				TextView title = (TextView) main.findViewById(R.id.shake_card_title);
				AppDriver.waitFor(() -> title.isShown() && title.getText().length() > 0);
				// A title that does not start with the experience text is a post's title.
				if (!title.getText().toString().startsWith("恭喜你"))
					post = title.getText().toString();
			}
		}
		// Tapping the card opens the post it names.
		main.findViewById(R.id.shake_card).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		String title = post;
		AppDriver.waitFor(() -> AppDriver.findText(main, title) != null);
	}

	@Test
	public void withoutLoginTheDailyShakesGrowAfterADayThatUsedThemAllAndFallBackAfterAGap() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		SharedPrefs prefs = SharedPrefs.getInstance();
		prefs.putBoolean("shake_init", false);
		// Yesterday used all 3 of 3 shakes.
		prefs.putInt("last_date", dayBefore(1));
		prefs.putInt("shake_times_current", 3);
		prefs.putInt("shake_times_max", 3);
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		openShake(main);
		assertEquals("0", ((TextView) main.findViewById(R.id.shake_times_current)).getText().toString());
		// A new day after a fully used one: count back to 0 and the limit grows from 3 to 4.
		assertEquals("4", ((TextView) main.findViewById(R.id.shake_times_max)).getText().toString());
		// a second visit on the same day keeps the grown number
		main.onSupportNavigateUp();
		AppDriver.idle();
		openShake(main);
		// Reopening the same day keeps the grown limit instead of computing it again.
		assertEquals("4", ((TextView) main.findViewById(R.id.shake_times_max)).getText().toString());
		shake(main);
		TextView title = (TextView) main.findViewById(R.id.shake_card_title);
		AppDriver.waitFor(() -> title.isShown() && title.getText().length() > 0);
		// experience waits in the prefs until login, with a hint to log in
		if (title.getText().toString().startsWith("恭喜你")) {
			assertTrue(main.findViewById(R.id.shake_login_layout).isShown());
			assertTrue(prefs.getInt("shake_current_exp", 0) > 0);
		}
		// Logged out, no shake reaches the server.
		assertTrue(server.state.shakes.isEmpty());

		// Two days ago, not yesterday: the gap drops the limit back to 3 even though all 4 were
		// used.
		prefs.putInt("last_date", dayBefore(2));
		prefs.putInt("shake_times_current", 4);
		main.onSupportNavigateUp();
		AppDriver.idle();
		openShake(main);
		assertEquals("0", ((TextView) main.findViewById(R.id.shake_times_current)).getText().toString());
		assertEquals("3", ((TextView) main.findViewById(R.id.shake_times_max)).getText().toString());
	}

	@Test
	public void experienceWonLoggedOutGoesToTheServerOnTheNextVisitAfterLogin() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		SharedPrefs prefs = SharedPrefs.getInstance();
		prefs.putBoolean("shake_init", false);
		// Experience from a logged-out shake, waiting in the prefs.
		prefs.putInt("shake_current_exp", 3);
		int score = server.state.users.get("zx0001").score;
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		openShake(main);
		// Opening the screen while logged in sends the stored points, raising the score by exactly
		// 3.
		AppDriver.waitFor(() -> server.state.users.get("zx0001").score == score + 3);
	}

	@Test
	public void aFirstRecordUnlocksItsAchievementWhichGoesToTheServerAtLogin() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// the health tab's first-run questions, then its calendar page
		AppDriver.tapText(main, "男");
		View wheel = main.findViewById(R.id.agePicker);
		// A press and release at 70% of the wheel's height picks an age from it.
		touch(wheel, MotionEvent.ACTION_DOWN, wheel.getHeight() * 0.7f);
		touch(wheel, MotionEvent.ACTION_UP, wheel.getHeight() * 0.7f);
		AppDriver.idle();
		AppDriver.tapText(main, "下一步");
		AppDriver.tapText(main, "热恋期");
		AppDriver.tapText(main, "完成");
		// Set directly, as the first-run flow asks nothing more for the record.
		SharedPrefs.getInstance().putString("sex_willing_per_week", "2");
		main.findViewById(R.id.tab_psychological).performClick();
		AppDriver.waitFor(() -> main.findViewById(R.id.actionsMenu) != null && main.findViewById(R.id.actionsMenu).isShown());
		// the "+" button opens the menu; the solo record's button sits next to its title
		ViewGroup fabs = (ViewGroup) main.findViewById(R.id.actionsMenu);
		// The last child of the menu is the + button that opens it.
		fabs.getChildAt(fabs.getChildCount() - 1).performClick();
		TextView solo = AppDriver.findText(main, "单身性行为");
		ViewGroup row = (ViewGroup) solo.getParent();
		// The solo record's button is the view right after its title in the same row.
		row.getChildAt(row.indexOfChild(solo) + 1).performClick();
		AppDriver.idle();
		main.findViewById(R.id.record_form_submit).performClick();
		AppDriver.idle();

		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(hasText(dialog, "初次记录"));
		assertTrue(dialog.findViewById(R.id.tip_zone).isShown());
		dialog.findViewById(R.id.close_btn).performClick();
		// The first record unlocks achievement 1, stored locally as the text 1.
		assertEquals("1", SharedPrefs.getInstance().getString("achievement_done"));
		// Logged out, nothing has been sent yet.
		assertTrue(server.state.achievements.isEmpty());

		// the login sends the record's counts, then the unlocked achievement
		AppDriver.login();
		AppDriver.waitFor(() -> server.state.achievements.containsKey("zx0001")
				&& server.state.achievements.get("zx0001").containsKey(1));
		// The record's count is stored on the server under the sexcount/0 key.
		assertEquals(Integer.valueOf(1), server.state.schedules.get("zx0001").get("sexcount/0"));
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the given text.
	 */
	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasText(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	private static int dayBefore(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		// Today minus the given days, as an eight-digit year-month-day number, the form the
		// last_date pref holds.
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
	}

	/** The floating shake button, which the forum tab puts in a window of its own. */
	private static View shakeButton(MainActivity main) {
		// The forum tab adds the button straight to the window manager, so it is found among that
		// manager's views, not in the activity's layout.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews())
			if (view instanceof ShakeFloatButtonView)
				return view;
		throw new AssertionError("no floating shake button");
	}

	private static void openShake(MainActivity main) throws Exception {
		View button = shakeButton(main);
		// Down and up at the same y with no move is a tap.
		touch(button, MotionEvent.ACTION_DOWN, 500);
		touch(button, MotionEvent.ACTION_UP, 500);
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof ShakeFragment);
	}

	private static void touch(View view, int action, float y) {
		// x is fixed at 10 and metaState at 0; the event is recycled after dispatch because obtain
		// takes it from a shared pool.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** One strong sideways shake from the accelerometer, then the second the screen waits after it. */
	private static void shake(MainActivity main) throws Exception {
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric may have no accelerometer registered, so one is added before its first use.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).setTimestamp(1).build());
		AppDriver.idle();
		// The main looper is moved one second ahead so the screen's wait after a shake runs out.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	/**
	 * Depth-first; package-private so ForumMoreTest can find the store's WebView too.
	 */
	static WebView findWebView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
