/*
 * Saves a cropped bitmap: it writes the bitmap as JPEG to the activity's outputUri, reports that
 * URI through deliverResult, then dismisses the progress dialog and finishes the activity.
 */
package com.veltadex.zhixing.view.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.veltadex.zhixing.util.Logger;

import java.io.IOException;
import java.io.OutputStream;

final class CropSaveTask implements Runnable {

  final CropActivity cropActivity;
  final Bitmap bitmap;
  final ProgressDialog dialog;

  CropSaveTask(CropActivity cropActivity, Bitmap bitmap, ProgressDialog dialog) {
    this.cropActivity = cropActivity;
    this.bitmap = bitmap;
    this.dialog = dialog;
  }

  /**
   * 任务运行函数
   */
  @Override
  public final void run() {
    // With no outputUri, nothing is written and no result is delivered, but the dialog is still
    // dismissed and the activity still finishes.
    if (cropActivity.outputUri != null) {
      OutputStream outputStream = null;
      try {
        outputStream = this.cropActivity.getContentResolver().openOutputStream(this.cropActivity.outputUri);
        // JPEG quality is 80 on the 0 to 100 scale. A null stream from the resolver skips the
        // write without an error.
        if (outputStream != null)
          this.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
      } catch (IOException e) {
        cropActivity.returnError(e);
        Logger.error(this, "Cannot open file: " + this.cropActivity.outputUri, e);
      } finally {
        // Closing in finally releases the stream whether or not opening or compressing threw.
        cropActivity.closeQuietly(outputStream);
      }
      cropActivity.deliverResult(cropActivity.outputUri);
    }

    this.dialog.dismiss();
    this.cropActivity.finish();
  }
}
