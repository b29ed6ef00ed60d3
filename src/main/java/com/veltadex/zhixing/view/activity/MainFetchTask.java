package com.veltadex.zhixing.view.activity;

import com.veltadex.zhixing.core.achievement.TagManager;
import com.veltadex.zhixing.model.network.ResultListener;

final class MainFetchTask implements Runnable {

  final MainActivity activity;
  final String query;
  final ResultListener listener;

  MainFetchTask(
      MainActivity paramMainActivity,
      String paramString,
      ResultListener paramResultListener
  ) {
    this.activity = paramMainActivity;
    this.query = paramString;
    this.listener = paramResultListener;
  }

  @Override
  public final void run() {
    // The lookup result goes to listener, not to this task. The activity field is not read here.
    TagManager.getInstance().getTagById(query, listener);
  }
}
