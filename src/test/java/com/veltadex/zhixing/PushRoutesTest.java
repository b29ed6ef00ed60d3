/*
 * The push routes are driven from three sides. open broadcasts a JPush opened push and replays the
 * intent it starts on the running MainActivity through deliver. received posts a notification and
 * broadcasts its arrival, so the app can manage the shade. LocalPushBroadcastReceiver handles the
 * local reminders. Each route is checked by the fragment shown afterwards or by the activity
 * started. The sign-in test chains several steps: a call on the page's JavaScript interface arms
 * an alarm, firing the alarm posts a notification and re-arms it, and tapping that notification
 * builds a fresh MainActivity on the store.
 */
package com.veltadex.zhixing;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.veltadex.zhixing.model.forum.WebInterface;
import com.veltadex.zhixing.view.activity.BrowserActivity;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.community2.FeedFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.forum2.WebStoreFragment;
import com.veltadex.zhixing.view.homepage.ExerciseTabsFragment;
import com.veltadex.zhixing.view.notice.NoticeTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routes of tapped JPush pushes and local alarm pushes into MainActivity that NoticesTest does
 * not take: a user, a tag, a tribe, a url, the notices; the coin store's daily sign-in reminder;
 * and the clearing of the previous message-count notification when a new one arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutesTest {

	@Test
	public void aTappedPushOpensTheUserTheTagTheTribeOrTheNotices() throws Exception {
		MainActivity main = AppDriver.startMain(true);

		// A user push opens that user's profile, whose bio is loaded from the server.
		open(main, "{\"type\":\"user\",\"value\":\"drwang\"}", "action_user");
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "泌尿外科主治医师，在线答疑") != null);

		open(main, "{\"type\":\"tag\",\"value\":\"21\"}", "action_tag");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostListFragment);
		// PostListFragment's tag field is read directly to check that tag id 21 was resolved to
		// its display name.
		assertEquals("恋爱", ((PostListFragment) AppDriver.shown(main)).tag.getDisplay_name());
		AppDriver.waitFor(() -> AppDriver.findText(main, "异地恋一年，怎么保持亲密感？") != null);

		// the tribe's type picks its feed: a post tribe, then a vote tribe
		open(main, "{\"type\":\"tribe\",\"value\":\"1\"}", "action_tribe");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityPostFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次参加晨跑，3公里就喘不过气了，求带。") != null);
		open(main, "{\"type\":\"tribe\",\"value\":\"3\"}", "action_tribe");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof FeedFragment);
		// The vote post is not in the first screenful, so reveal scrolls the feed until it shows.
		reveal(main, "你觉得学校有必要开设性教育课吗？");

		// a new-notice push carries no value and opens the notices, where the new one is listed
		NoticesTest.call("POST", "sex/tribe_post_liking", NoticesTest.token("13800138002", "drwang123"), "post_id=1003");
		open(main, "{\"type\":\"n\"}", "action_notice");
		assertTrue(AppDriver.shown(main) instanceof NoticeTabFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main,
				"跑步的王医生 赞了你在「晨跑打卡群」的帖子：第一次参加晨跑，3公里就喘不过气了，求带。") != null);

		// a web page opens in the in-app browser
		open(main, "{\"type\":\"url\",\"value\":\"http://forum.example/about\"}", "action_url");
		// No fragment handles action_url: the activity starts BrowserActivity with the page in the
		// url extra. That start is recorded on the activity's shadow, not the application's.
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://forum.example/about", browser.getStringExtra("url"));
	}

	@Test
	public void aReceivedCountPushClearsTheEarlierCountNotificationOnly() throws Exception {
		AppDriver.startMain(true);
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shown = shadowOf(manager);

		// The test chooses the notification ids, and the received broadcast carries the same id.
		// An n_num key marks a count push.
		received(manager, 11, "{\"n_num\":\"2\"}");
		// a push that is not a count leaves the count notification alone
		received(manager, 12, "{\"type\":\"post\",\"value\":\"105\"}");
		assertNotNull(shown.getNotification(11));
		// the next count replaces the earlier one
		received(manager, 13, "{\"n_num\":\"3\"}");
		// Only the earlier count notification, 11, is cancelled; 12, a post push, and 13, the new
		// count, stay. So the app keeps the id of the last count notification and cancels only
		// that one.
		assertNull(shown.getNotification(11));
		assertNotNull(shown.getNotification(12));
		assertNotNull(shown.getNotification(13));
	}

	@Test
	public void theSignInReminderFiresDailyAndOpensTheCoinStore() throws Exception {
		MainActivity store = AppDriver.startMain(true);
		// the app opens on the health tab, whose first visit asks for gender and age
		AppDriver.onboard(store);
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// the coin store's page reports the sign-in days: from the second on, it arms the reminder
		store.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.tapText(store, "金币商城");
		// The store page is a WebView. Its JavaScript interface named Android is fetched from the
		// WebView's shadow and called directly, as the page's script would call it.
		WebInterface page = (WebInterface) shadowOf(ForumProfileTest.findWebView(store.getWindow().getDecorView()))
				.getJavascriptInterface("Android");
		page.onSignInDay(1);
		assertEquals(0, alarms.getScheduledAlarms().size());
		page.onSignInDay(2);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// tomorrow at 15:00
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_YEAR, 1);
		at.set(Calendar.HOUR_OF_DAY, 15);
		at.set(Calendar.MINUTE, 0);
		at.set(Calendar.SECOND, 0);
		// The trigger time is compared within one second, since the app builds its calendar a
		// moment before this one. A run at 09:12, for example, expects tomorrow at 15:00:00.
		assertTrue(Math.abs(alarm.triggerAtTime - at.getTimeInMillis()) < 1000L);

		// The fire time is captured before sending, so the re-armed alarm can be checked as one
		// day later, within a minute.
		long firedAt = System.currentTimeMillis();
		alarm.operation.send();
		AppDriver.idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("您今天还有商城金币没有领取哦~", notification.extras.getString(Notification.EXTRA_TEXT));
		// it arms itself again, a day on
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		// The re-armed alarm keeps the kind extra sign_in, the value that separates it from the
		// record reminder used below.
		assertEquals("sign_in", shadowOf(next.operation).getSavedIntent().getStringExtra("kind"));
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(firedAt);
		day.add(Calendar.DAY_OF_YEAR, 1);
		assertTrue(Math.abs(next.triggerAtTime - day.getTimeInMillis()) < 60 * 1000L);

		// its tap starts the app on the coin store
		notification.contentIntent.send();
		AppDriver.idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("action_sign_in", opened.getAction());
		// The tap's intent builds a fresh activity through its full lifecycle, so the start path,
		// not onNewIntent, has to open WebStoreFragment.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof WebStoreFragment);

		// a record reminder's tap brings the health tab back
		main.findViewById(R.id.feed_tab_icon).performClick();
		AppDriver.idle();
		// A zhixing_local_push_open broadcast aimed at LocalPushBroadcastReceiver is a local
		// push's tap. kind record routes to the health tab's ExerciseTabsFragment, even after
		// another tab was chosen.
		app.sendBroadcast(new Intent("zhixing_local_push_open").setClass(app,
				com.veltadex.zhixing.core.notice.LocalPushBroadcastReceiver.class).putExtra("kind", "record"));
		AppDriver.idle();
		deliver(main, shadowOf(app).getNextStartedActivity());
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);
	}

	// ---- helpers ----
	/** Scrolls the tribe's feed until the text is on screen. */
	private static void reveal(MainActivity main, String text) throws Exception {
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main
				.findViewById(R.id.community_content_recycler);
		// Waits until the feed holds more than one item before scrolling. Then 60 steps of 300
		// pixels bound the search, and the last wait fails the test if the text never shows.
		AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
		for (int i = 0; i < 60 && AppDriver.findText(main, text) == null; i++) {
			list.scrollBy(0, 300);
			AppDriver.idle();
		}
		AppDriver.waitFor(() -> AppDriver.findText(main, text) != null);
	}

	/** Taps a JPush notification with the given extra and hands the intent it starts to the running app. */
	private static void open(MainActivity main, String extra, String action) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		AppDriver.idle();
		// getNextStartedActivity takes the recorded start off the shadow's list, so each call sees
		// the next start.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(action, opened.getAction());
		deliver(main, opened);
	}

	/** JPush shows a push under its id and tells the app it arrived. */
	private static void received(NotificationManager manager, int id, String extra) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The test posts the notification itself under the given id before broadcasting its
		// arrival, so the app's cancel has something to act on.
		manager.notify(id, new Notification());
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id));
		AppDriver.idle();
	}

	/** The running singleTask MainActivity gets a new start as onNewIntent. */
	private static void deliver(MainActivity main, Intent intent) throws Exception {
		// Same reflective replay as MessagesTest.deliver, kept private to this class.
		java.lang.reflect.Method method = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
		method.setAccessible(true);
		method.invoke(main, intent);
		AppDriver.idle();
	}
}
