/*
 * Swaps the picker dialog for the confirm dialog. The picker is dismissed and the confirm dialog
 * is shown so that touches outside cannot cancel it. Its window is then sized from two dimension
 * resources, given the supplied content view and centered.
 */
package com.veltadex.zhixing.view.homepage;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

final class DialogContentClickListener implements View.OnClickListener {

  final ExerciseTabsFragment owner;

  final View contentView;

  DialogContentClickListener(
      ExerciseTabsFragment owner,
      View contentView) {
    this.owner = owner;
    this.contentView = contentView;
  }

  @Override
  public void onClick(View v) {
    owner.pickerDialog.dismiss();
    owner.confirmDialog.setCanceledOnTouchOutside(false);
    owner.confirmDialog.show();
    WindowManager.LayoutParams params =
    owner.confirmDialog.getWindow().getAttributes();
    Resources res = owner.getActivity().getResources();
    params.width = res.getDimensionPixelSize(2131100337);
    params.height = res.getDimensionPixelSize(2131100335);
    owner.confirmDialog.getWindow().setAttributes(params);
    // The content view is set on the dialog's window on each click, replacing whatever the window
    // held before.
    owner.confirmDialog.getWindow().setContentView(contentView);
    owner.confirmDialog.getWindow().setGravity(Gravity.CENTER);
  }
}
