/*
 * Receives the app's own local push broadcasts. A "zhixing_local_push" alarm posts a notification
 * from its extras, reschedules the daily sign-in reminder, and marks a post as pushed through
 * PushScheduler. Tapping the notification sends "zhixing_local_push_open" back to this receiver
 * with the same extras, and the receiver maps the kind to a MainActivity action. Both branches log
 * an analytics event.
 */
package com.veltadex.zhixing.core.notice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

public class LocalPushBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action != null) {
      if (action.equalsIgnoreCase("zhixing_local_push")) {
        Bundle bundle = intent.getExtras();
        String content = bundle.getString("content");
        String kind = bundle.getString("kind");
        int id;
        if (!TextUtils.isEmpty(kind)) {
          // One notification (and open request code) per kind and item, so post pushes do not
          // replace or cancel one another.
          id = (kind + bundle.getString("id")).hashCode();
        } else {
          // Pushes without a kind all share id 1, so each one replaces the previous notification
          // and its tap intent.
          id = 1;
        }
        NotificationCompat.Builder contentBuilder = new NotificationCompat.Builder(context);
        contentBuilder.setSmallIcon(R.drawable.ic_launcher_48);
        contentBuilder.setContentTitle(context.getResources().getString(
            R.string.app_name));
        contentBuilder.setContentText(content);
        contentBuilder.setTicker(content);
        // The tap goes back through this receiver rather than straight to the activity, so the
        // click can be logged before MainActivity opens. The original bundle is copied so the open
        // branch sees the same kind and id.
        Intent anotherIntent = new Intent();
        anotherIntent.setAction("zhixing_local_push_open");
        anotherIntent.setClass(context, LocalPushBroadcastReceiver.class);
        anotherIntent.putExtras(bundle);
        // The notification id is reused as the request code. With FLAG_CANCEL_CURRENT, a new push
        // for the same item replaces the tap intent, while other items keep their own.
        contentBuilder.setContentIntent(PendingIntent.getBroadcast(context, id,
            anotherIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        contentBuilder.setDefaults(Notification.DEFAULT_ALL);
        contentBuilder.setAutoCancel(true);
        contentBuilder.setColor(context.getResources().getColor(
            R.color.yellow_color_close));
        NotificationManagerCompat.from(context).notify(id,
            contentBuilder.build());

        PushScheduler pushScheduler;
        // The sign-in reminder sets its own next alarm: now plus one day with the seconds zeroed.
        // A reminder that fires at 20:15:42 is rescheduled for 20:15:00 the next day, so it
        // repeats daily for as long as it keeps firing.
        if (kind != null && kind.equalsIgnoreCase("sign_in")) {
          Calendar calendar = Calendar.getInstance();
          calendar.add(Calendar.DAY_OF_YEAR, 1);
          calendar.set(Calendar.SECOND, 0);
          pushScheduler = PushScheduler.getInstance();
          long timeInMillis = calendar.getTimeInMillis();
          pushScheduler = PushScheduler.getInstance();
          // createSignInIntent always returns the same request code with FLAG_CANCEL_CURRENT, so
          // this replaces any earlier sign-in alarm instead of adding another.
          PushScheduler.setAlarm(context, timeInMillis,
              PushScheduler.createSignInIntent(context));
        }
        Logger.info("receiver", "pushed " + content);

        // Only pushes that carry an id update the cache. Sign-in pushes have none. The id must
        // parse as an int, which is the form markPushed compares against.
        if (!TextUtils.isEmpty(bundle.getString("id"))) {
          pushScheduler = PushScheduler.getInstance();
          pushScheduler.markPushed(Integer.parseInt(bundle.getString("id")));
          HashMap<String, String> event = new HashMap<String, String>();
          event.put("type", bundle.getString("id"));
          MobclickAgent.onEvent(context, "local_push_show", event);
        }
      }
      if (action.equalsIgnoreCase("zhixing_local_push_open")) {
        Bundle bundle = intent.getExtras();
        String kind = bundle.getString("kind");
        String postId = bundle.getString("id");
        Logger.info("receiver", "local push open " + postId);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
        // context, not from an activity.
        Intent newIntent = new Intent(context, MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The checks are independent ifs, but the kinds differ, so at most one sets the action.
        // Record and sign_in carry no extra, and an unknown kind starts MainActivity with no
        // action.
        if (kind.equalsIgnoreCase("post")) {
          newIntent.setAction("action_post");
          newIntent.putExtra("post", postId);
        }
        if (kind.equalsIgnoreCase("user")) {
          newIntent.setAction("action_user");
          newIntent.putExtra("user", postId);
        }
        if (kind.equalsIgnoreCase("tag")) {
          newIntent.setAction("action_tag");
          newIntent.putExtra("tag", postId);
        }
        if (kind.equalsIgnoreCase("record")) {
          newIntent.setAction("action_record");
        }
        if (kind.equalsIgnoreCase("url")) {
          newIntent.setAction("action_url");
          newIntent.putExtra("url", postId);
        }
        if (kind.equalsIgnoreCase("sign_in")) {
          newIntent.setAction("action_sign_in");
        }
        context.startActivity(newIntent);
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("type", bundle.getString("id"));
        // The click event records the hour of day when the notification was opened, formatted as
        // "HH".
        event.put("time", DateUtils.formatCalendar(Calendar.getInstance(), "HH"));
        MobclickAgent.onEvent(context, "local_push_clicked", event);
      }
    }
  }

}
