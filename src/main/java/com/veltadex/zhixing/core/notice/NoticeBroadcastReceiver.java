/*
 * Handles JPush broadcasts. When a notification is opened, its JSON extra is read and MainActivity
 * is started with an action that matches the type. When a notification is received, the notice and
 * main handlers are signalled and the previous counting notification is cleared. The only state
 * kept between broadcasts is the id of the last counting notification.
 */
package com.veltadex.zhixing.core.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBroadcastReceiver extends BroadcastReceiver {

  /**
   * The id of the last received notification whose extra contained "n_num", or -1 if there is
   * none. It is static, so it lasts only as long as the process.
   */
  private static int lastNotificationId = -1;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
      String jsonStr = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
      Intent newIntent = new Intent();
      newIntent.setClass(context, MainActivity.class);
      newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        // The first attempt needs both "type" and "value". If "value" is missing, getString throws
        // JSONException and the catch parses again, reading only "type".
        JSONObject json = new JSONObject(jsonStr);
        String type = json.getString("type");
        String value = json.getString("value");
        if (type.equals("post")) {
          newIntent.setAction("action_post");
          newIntent.putExtra("post", value);
          context.startActivity(newIntent);
        }
        if (type.equals("user")) {
          newIntent.setAction("action_user");
          newIntent.putExtra("user", value);
          context.startActivity(newIntent);
        }
        if (type.equals("tag")) {
          newIntent.setAction("action_tag");
          newIntent.putExtra("tag", value);
          context.startActivity(newIntent);
        }
        if (type.equals("url")) {
          newIntent.setAction("action_url");
          newIntent.putExtra("url", value);
          context.startActivity(newIntent);
        }
        if (type.equals("tribe")) {
          newIntent.setAction("action_tribe");
          newIntent.putExtra("tribe", value);
          context.startActivity(newIntent);
        }
      } catch (JSONException e) {
        try {
          JSONObject json = new JSONObject(jsonStr);
          String type = json.getString("type");
          // The short types "n", "m" and "tm" carry no value and open the notice, message or
          // community message screens. Other types are ignored.
          if (type.equals("n")) {
            newIntent.setAction("action_notice");
            context.startActivity(newIntent);
          } else if (type.equals("m")) {
            newIntent.setAction("action_message");
            context.startActivity(newIntent);
          } else if (type.equals("tm")) {
            newIntent.setAction("action_community_message");
            context.startActivity(newIntent);
          }
        } catch (JSONException e1) {
          e1.printStackTrace();
        }
      }
    }
    if (action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
      // Message 10000 is sent to both named handlers so they can react to the new notification.
      // Their handling is not part of this receiver.
      HandlerRegistry.getInstance().sendEmptyMessage("NoticeHandler", 10000);
      HandlerRegistry.getInstance().sendEmptyMessage("MainHandler", 10000);
      Bundle bundle = intent.getExtras();
      String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
      // Before the new counting notification's id is stored, the previous one is cleared, so only
      // the latest count stays in the tray. If the new bundle has no id, -1 is stored and the next
      // one clears nothing.
      if (jsonStr != null && jsonStr.contains("n_num")) {
        if (lastNotificationId != -1) {
          JPushInterface.clearNotificationById(context, lastNotificationId);
        }
        lastNotificationId = bundle.getInt(
            JPushInterface.EXTRA_NOTIFICATION_ID, -1);
      }
    }
  }

}
