/*
 * Parses the stored string as a community id and asks CommunityRepository to load that community
 * when run, handing the result to the given listener.
 */
package com.veltadex.zhixing.view.activity;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.network.ResultListener;

final class MainFetchDataTask implements java.lang.Runnable
{
  final MainActivity activity;
  
  final String value;
  /**
   * A raw ResultListener, so the compiler does not check that its element type matches what the
   * load delivers.
   */
  final ResultListener listener;
  
  MainFetchDataTask(MainActivity mainActivity, String value, ResultListener listener)
  {
    this.activity = mainActivity;
    this.value = value;
    this.listener = listener;
  }
  
  public final void run()
  {
	// value must parse as an int, or NumberFormatException is thrown.
	CommunityRepository.loadCommunity(Integer.valueOf(this.value).intValue(), this.listener);
  }
}
