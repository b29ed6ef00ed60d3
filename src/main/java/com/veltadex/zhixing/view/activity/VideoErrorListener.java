/*
 * Shows a media player error as a long toast with its what and extra codes. Returning false marks
 * the error as not handled, so MediaPlayer goes on to call its completion listener.
 */
package com.veltadex.zhixing.view.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
  final VideoActivity activity;

  VideoErrorListener( VideoActivity videoActivity ) {
    this.activity = videoActivity;
  }

  @Override
  public final boolean onError( MediaPlayer player, int what, int extra ) {
    Toast.makeText(
        this.activity,
        "what = " + what + "\nextra = " + extra,
        Toast.LENGTH_LONG
    ).show();
    return false;
  }
}
