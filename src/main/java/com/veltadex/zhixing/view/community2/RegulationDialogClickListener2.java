/*
 * Opens a dialog showing the community's regulation text. The confirm button closes it, and so
 * does a tap outside the dialog.
 */
package com.veltadex.zhixing.view.community2;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class RegulationDialogClickListener2 implements View.OnClickListener {

    final FeedFragment fragment;

    RegulationDialogClickListener2(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog alertDialog = new AlertDialog.Builder(fragment.activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        // Inflated with no parent, since the dialog sets this view itself below.
        View regulationView = fragment.activity.getLayoutInflater().inflate(R.layout.dialog_madou_regulation, null);
        TextView tvRegulation = (TextView) regulationView.findViewById(R.id.tv_madou_regulation);
        tvRegulation.setText(fragment.community.getRegulation());
        TextView btnSure = (TextView) regulationView.findViewById(R.id.btn_madou_regulation_sure);
        // The confirm button closes this dialog through DismissDialogListener.
        btnSure.setOnClickListener(new DismissDialogListener(RegulationDialogClickListener2.this, alertDialog));
        // Zero padding lets the custom layout fill the dialog's content area.
        alertDialog.setView(regulationView, 0, 0, 0, 0);
        alertDialog.show();
        // Set after show(), on the shown dialog's window: full width, height wrapping the content,
        // centred on screen.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }

}
