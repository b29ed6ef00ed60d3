/*
 * Click handler that swaps one dialog for another. It dismisses the first, shows the detail
 * dialog, then sizes its window from two dimension resources, puts the given view in as content
 * and centres it.
 */
package com.veltadex.zhixing.view.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.veltadex.zhixing.R;

/**
 * 关闭当前dialog，并以固定尺寸居中显示另一个dialog
 */
final class ShowDialogListener implements View.OnClickListener
{
  final StatisticsFragment owner;
  final Dialog dialog;
  final Dialog detailDialog;
  final View contentView;
  
  ShowDialogListener(StatisticsFragment owner, Dialog dialog, Dialog detailDialog, View contentView)
  {
    this.owner = owner;
    this.dialog = dialog;
    this.detailDialog = detailDialog;
    this.contentView = contentView;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
    // Touching outside the detail dialog will not cancel it.
    this.detailDialog.setCanceledOnTouchOutside(false);
    // show() comes first, and the size, content and gravity below are applied to the window of the
    // dialog that is already showing.
    this.detailDialog.show();
    WindowManager.LayoutParams localLayoutParams = this.detailDialog.getWindow().getAttributes();
    localLayoutParams.width = this.owner.getActivity().getResources().getDimensionPixelSize(R.dimen.report_detail_dialog_width);
    localLayoutParams.height = this.owner.getActivity().getResources().getDimensionPixelSize(R.dimen.report_detail_dialog_height);
    this.detailDialog.getWindow().setAttributes(localLayoutParams);
    // The window's content is replaced with contentView, whatever the dialog held before.
    this.detailDialog.getWindow().setContentView(this.contentView);
    this.detailDialog.getWindow().setGravity(Gravity.CENTER);
  }
}
