/*
 * Handles messages by their code: one uploads the schedule and fetches achievements, another
 * resets achievement progress, the member cache and the "safe" preference, a third uploads the
 * achievement diff, and a fourth shows login. The activity is held only through a WeakReference,
 * so a queued message does not keep a finished activity alive.
 */
package com.veltadex.zhixing.view.activity;

import android.os.Handler;
import android.os.Message;

import com.veltadex.zhixing.core.achievement.AchieveHandlerHolder;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.util.SharedPrefs;

import java.lang.ref.WeakReference;

final class MainHandler extends Handler
{
  private final WeakReference<MainActivity> activityRef;
  
  /**
   * The byte parameter is ignored; this overload only passes the reference on to the private
   * constructor.
   */
  MainHandler(WeakReference mainRef, byte unused)
  {
    this(mainRef);
  }
  
  private MainHandler(WeakReference<MainActivity> mainRef)
  {
    this.activityRef = mainRef;
  }
  
  public final void handleMessage(Message msg)
  {
    // Messages whose code matches no case are ignored.
    switch (msg.what)
    {
      case 9000:
    	  AchieveHandlerHolder.instance.uploadSchedule();
    	  AchieveHandlerHolder.instance.fetchAchievements();
        break;
      case 9001:
    	  AchieveHandlerHolder.instance.resetProgress();
    	  CommunityRepository.getInstance().clearMemberCache();
    	  // Stores an empty string under "safe" instead of removing the key.
    	  SharedPrefs.getInstance().putString("safe", "");
        break;
      // 89000 (to "AchieveHandler") follows a synced schedule: the unlocked list may now differ
      // from the server's.
      case 89000:
    	  AchieveHandlerHolder.instance.uploadAchievementDiff();
        break;
      case 23333:
        // If the activity has already been collected, the login request is dropped.
        MainActivity mainActivity = this.activityRef.get();
        if (mainActivity != null) {
          mainActivity.showLoginFragment(null);
        }
        break;
    }
  }
}
