/*
 * On click, finishes the crop activity with result code 8945, passing its fromSource back under
 * the "from" extra.
 */
package com.veltadex.zhixing.view.activity;

import android.content.Intent;
import android.view.View;

final class CropConfirmListener implements View.OnClickListener {
  final CropActivity activity;

  CropConfirmListener( CropActivity cropActivity ) {
    activity = cropActivity;
  }

  @Override
  public final void onClick( View view ) {
    Intent intent = new Intent();
    intent.putExtra("from", activity.fromSource);
    // The caller must check for 8945 in onActivityResult; it is not RESULT_OK.
    activity.setResult(8945, intent);
    activity.finish();
  }
}
