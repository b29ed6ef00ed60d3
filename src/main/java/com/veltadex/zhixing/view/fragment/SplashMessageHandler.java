/*
 * Callback for database copy replies. Code 8 starts a copy of a second asset database through the
 * same dispatcher, and code 136 ends the splash. If setup is already done, MainActivity opens with
 * the training action and the splash activity finishes; otherwise the guide fragment replaces the
 * splash, either at once or, if state was saved, on the next resume.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.Intent;
import android.os.Message;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;

final class SplashMessageHandler implements MessageCallback
{
  final SplashFragment fragment;
  
  SplashMessageHandler(SplashFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onMessage(Message message)
  {
    switch (message.what)
    {
    case 8: 
      DatabaseManager.getInstance().copyDatabaseFromAssets("ZhiXingDataF.db", this.fragment.database);
      return;
    case 136: 
      // The flag defaults to false, so when it was never stored the guide is shown.
      if (SharedPrefs.getInstance().getBoolean("is_init_done", false))
      {
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.setAction("action_train");
        this.fragment.startActivity(intent);
        // Finishing the splash activity means back from the main screen does not return to it.
        this.fragment.getActivity().finish();
        return;
      }
      if (!this.fragment.saved)
      {
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, new GuideFragment()).commit();
        return;
      }
      // state already saved: defer the transaction until onResume
      this.fragment.navigateOnResume = true;
      return;
    default: 
      return;
    }
  }
}
