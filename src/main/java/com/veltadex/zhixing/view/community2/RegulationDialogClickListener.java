/*
 * Opens a dialog with the tribe's regulation text when the regulations floating button is tapped.
 * The dialog's own button closes it through DialogDismissListener, and a touch outside the dialog
 * closes it too.
 */
package com.veltadex.zhixing.view.community2;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class RegulationDialogClickListener implements View.OnClickListener {
    final CommunityPostFragment2 fragment;

    RegulationDialogClickListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }

    @Override
    public final void onClick(View _v) {
        final AlertDialog dialog = new AlertDialog.Builder(fragment.activity).create();
        dialog.setCanceledOnTouchOutside(true);
        View v = fragment.activity.getLayoutInflater().inflate(R.layout.request_desc, null);

        TextView textView = (TextView) v.findViewById(R.id.tv_request_desc);
        textView.setText(fragment.community.getRegulation());

        TextView button = (TextView) v.findViewById(R.id.btn_dismiss_regulation);
        button.setOnClickListener(new DialogDismissListener(this,dialog));
        // Zero spacing on all four sides lets the inflated layout fill the dialog edge to edge.
        dialog.setView(v, 0, 0, 0, 0);
        dialog.show();

        // After show(), the window is widened to full width, its height wraps the content, and it
        // is centered.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
