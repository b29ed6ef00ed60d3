/*
 * Hides the videoLoading view once the MediaPlayer is prepared. The activity's layout must contain
 * that id, or findViewById returns null and a NullPointerException follows.
 */
package com.veltadex.zhixing.view.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.veltadex.zhixing.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final VideoActivity activity;

  VideoPreparedListener( VideoActivity videoActivity ) {
    this.activity = videoActivity;
  }

  @Override
  public final void onPrepared( MediaPlayer player ) {
    //隐藏进度条
    this.activity.findViewById(R.id.videoLoading).setVisibility(View.GONE);
  }
}
