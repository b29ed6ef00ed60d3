/*
 * Forwards any click to the crop activity's loadImage, whichever view was clicked.
 */
package com.veltadex.zhixing.view.activity;

import android.view.View;

/**
 * 图片处理接口
 */
final class CropActionListener implements View.OnClickListener {
  final CropActivity activity;

  CropActionListener( CropActivity cropActivity ) {
    activity = cropActivity;
  }

  //回调函数
  @Override
  public final void onClick( View view ) {
    activity.loadImage();
  }
}
