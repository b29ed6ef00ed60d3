/*
 * Notices and push routing are tested here. Another account acts on the server through plain HTTP
 * calls (token, call), and the app must then list the resulting notice and open its post. A tapped
 * push is simulated by broadcasting JPush's notification-opened intent; the activity start it
 * causes is taken from the shadow application and replayed on the running MainActivity through
 * MessagesTest.deliver. The last test instead seeds followed tags in SharedPrefs, so the app
 * schedules one AlarmManager alarm per tag post; the test fires one alarm and follows its
 * notification.
 */
package com.veltadex.zhixing;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	/** Points the app at the stand-in, as its server chooser does (debug mode, channel qa01). */
	@Test
	public void aReplyToMyPostIsInMyNoticesAndItsTapOpensThePost() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		// another user replies to my post from his own client
		String token = token("13800138002", "drwang123");
		// The body starts with a brace, so call sends it as JSON. The reply goes to post 105, the
		// logged-in user's post, which creates the notice tapped below.
		call("POST", "sex/reply", token, "{\"post_id\":\"105\",\"content\":\"别紧张，检查很快的。\"}");

		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "消息通知");
		AppDriver.tapText(main, "社区通知");
		// The notice text names the replier and the post title; tapping it opens
		// PostDetailFragment for that post.
		AppDriver.tapText(main, "王医生 回复了你的帖子《第一次去医院检查，好紧张》");
		assertTrue(AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次去医院检查，好紧张") != null);
		// the post's board has a tribe, which the post shows
		AppDriver.waitFor(() -> AppDriver.findText(main, "姐妹悄悄话") != null);
	}

	@Test
	public void aLikeOfMyTribePostIsInMyTribeNoticesAndOpensThePost() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		// This body is form-encoded. Liking post 1003 creates a tribe notice for the post's
		// author.
		call("POST", "sex/tribe_post_liking", token("13800138002", "drwang123"), "post_id=1003");

		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "消息通知");
		// No tab is tapped here, unlike for the reply notice: the tribe-like notice is found on
		// the list shown first.
		AppDriver.tapText(main, "跑步的王医生 赞了你在「晨跑打卡群」的帖子：第一次参加晨跑，3公里就喘不过气了，求带。");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityPostFragment);
	}

	@Test
	public void aTappedPushOpensItsPostOrTheMessages() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		Application app = RuntimeEnvironment.getApplication();
		// EXTRA_EXTRA carries the push's JSON; type post with a post id as value is routed to an
		// action_post intent.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"post\",\"value\":\"105\"}"));
		AppDriver.idle();
		// The receiver starts MainActivity rather than updating it. Robolectric records that
		// start, and the test replays the recorded intent on the running activity through
		// onNewIntent.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("action_post", opened.getAction());
		MessagesTest.deliver(main, opened);
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次去医院检查，好紧张") != null);

		// a message count push has no value and opens the community messages
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"tm\"}"));
		AppDriver.idle();
		MessagesTest.deliver(main, shadowOf(app).getNextStartedActivity());
		// A tm push opens PrivateMessagesTabFragment at once; its latest message loads afterwards.
		assertTrue(AppDriver.shown(main) instanceof PrivateMessagesTabFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "明天早上七点，公园门口一起跑步吗？") != null);
	}

	@Test
	public void aFollowedTagsPostIsPushedByAnAlarmAndItsTapOpensThePost() throws Exception {
		// the guide's choice of tags, a week or more ago
		SharedPrefs.getInstance().putString("follow_tags", "11");
		SharedPrefs.getInstance().putLong("follow_tag_timestamp", 0);
		// The app starts logged out; scheduling the tag alarms does not need an account.
		AppDriver.startMain(false);
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// the tag's posts, one a day from tomorrow 10:30
		AppDriver.waitFor(() -> alarms.getScheduledAlarms().size() == 3);
		// one alarm per post of the tag, in no set order; the one for post 101 is fired
		ShadowAlarmManager.ScheduledAlarm first = null;
		// Each alarm's PendingIntent keeps its saved intent, whose id extra is a post id. The
		// size-3 wait together with this three-id set means each post got exactly one alarm.
		java.util.Set<String> ids = new java.util.HashSet<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			ids.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("id"));
			if ("101".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("id")))
				first = alarm;
		}
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("101", "102", "105")), ids);

		// Sending the PendingIntent does what the system does when the alarm fires: the app posts
		// one notification whose text is the post's title.
		first.operation.send();
		AppDriver.idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("男性健康：这些信号要重视", notification.extras.getString(Notification.EXTRA_TEXT));

		// Tapping the notification starts MainActivity with action_post and the post id in the
		// post extra, the same route a JPush post tap takes.
		notification.contentIntent.send();
		AppDriver.idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals("action_post", opened.getAction());
		assertEquals("101", opened.getStringExtra("post"));
	}

	// ---- another user's client, straight to the stand-in ----

	static String token(String phone, String password) throws Exception {
		// Logs in with the password grant. The password is URL-encoded for the form body while the
		// phone is sent as is, and the token is read from result.access_token.
		JsonObject answer = call("POST", "auth/oauth", null, "grant_type=password&account=" + phone + "&password="
				+ URLEncoder.encode(password, "UTF-8"));
		return answer.getAsJsonObject("result").get("access_token").getAsString();
	}

	static JsonObject call(String method, String path, String token, String body) throws Exception {
		// Every path gets a .json suffix. A token, when given, goes in the access_token query
		// parameter; null makes the call without one.
		URL url = new URL("http://127.0.0.1:15000/" + path + ".json" + (token == null ? "" : "?access_token=" + token));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(method);
		connection.setDoOutput(true);
		// A body starting with a brace is sent as JSON and anything else as a form. body must not
		// be null, since startsWith and getBytes are called on it.
		connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json"
				: "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// For HTTP error statuses of 400 and above, getInputStream throws an IOException, so such
		// an answer fails the test before the ok check.
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream; the loop also stops on 0, which a blocking
			// read into a non-empty buffer does not return.
			for (int n; (n = in.read(buffer)) > 0; )
				bytes.write(buffer, 0, n);
		}
		JsonObject answer = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
		// Every server answer carries an ok flag; if the assertion fails, its message is the whole
		// JSON answer.
		assertTrue(answer.toString(), answer.get("ok").getAsBoolean());
		return answer;
	}
}
