/*
 * Splash screen that starts copying the bundled database as it is created and plays a bouncing
 * logo animation. Replies from the copy reach SplashMessageHandler through a MessageDispatcher,
 * and the handler either opens the main activity or puts the guide fragment in place of the
 * splash. The saved and navigateOnResume flags let that swap wait once the fragment's state has
 * been saved: onSaveInstanceState sets saved, and onResume clears it and carries out any pending
 * swap. Page start and end are reported to the analytics agent.
 */
package com.veltadex.zhixing.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.FragmentTitles;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.messaging.MessageDispatcher;
import com.veltadex.zhixing.database.DatabaseManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak") 
public class SplashFragment extends Fragment
{
  private static final String TAG = SplashFragment.class.getSimpleName();
  /**
   * Routes copy replies by message code to SplashMessageHandler, which reuses it for the second
   * copy.
   */
  MessageDispatcher database;
  private View rootView;
  View logoView;
  /**
   * True from onSaveInstanceState until the next onResume. Committing a fragment transaction in
   * that window throws IllegalStateException, so navigation is put off.
   */
  boolean saved = false;
  /**
   * Set by SplashMessageHandler when it had to put the guide swap off; onResume then commits it.
   */
  boolean navigateOnResume = false;
  
  public void onCreate(Bundle savedInstanceState)
  {
    this.database = new MessageDispatcher();
    SplashMessageHandler databaseMessageHandler = new SplashMessageHandler(this);
    // Both callbacks are registered before copyDatabaseFromAssets, so no reply from it is missed. Codes 8
    // and 136 share one handler.
    this.database.setListener(8, databaseMessageHandler);
    this.database.setListener(136, databaseMessageHandler);
    DatabaseManager.getInstance().copyDatabaseFromAssets("ZhiXingData.db", this.database);
    StoragePaths.getInstance().init(getActivity());
    super.onCreate(savedInstanceState);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_splash, container, false);
    ((ImageView)this.rootView.findViewById(R.id.splashBottomView)).setVisibility(View.GONE);
    this.logoView = this.rootView.findViewById(R.id.splashLogoView);
    // The keyframes grow the logo from nothing, overshoot to 1.3, settle to 1.0, bounce to 1.1 and
    // end at 1.0. Using the same values on both axes keeps its proportions.
    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 
      new float[] { 0.0F, 0.4F, 0.8F, 1.3F, 1.0F, 1.1F, 1.0F });
    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 
      new float[] { 0.0F, 0.4F, 0.8F, 1.3F, 1.0F, 1.1F, 1.0F });
    ObjectAnimator logoViewAnim = ObjectAnimator.ofPropertyValuesHolder(this.logoView, new PropertyValuesHolder[] { scaleXHolder, scaleYHolder }).setDuration(1000L);
    logoViewAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    // Posted to run on a later pass of the main thread, after this view has been returned. The
    // runnable makes the logo visible just before the animation starts.
    this.rootView.post(new StartAnimationRunnable(this, logoViewAnim));
    return this.rootView;
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(FragmentTitles.getActionBarTitle(this));
  }
  
  public void onResume()
  {
    super.onResume();
    this.saved = false;
    MobclickAgent.onPageStart(FragmentTitles.getActionBarTitle(this));
    // A swap put off by SplashMessageHandler is committed here, after saved has been cleared
    // above.
    if (this.navigateOnResume) {
      getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, new GuideFragment()).commit();
    }
  }
  
  public void onStart()
  {
    super.onStart();
  }
  
  public void onStop()
  {
    super.onStop();
  }
  
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // From here on, a reply that would swap fragments marks the swap pending instead of committing
    // it.
    this.saved = true;
  }
}
