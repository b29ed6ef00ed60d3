/*
 * Handles clicks on the board screen's create button. When a board is set, a logged-in user gets a
 * post editor for that board, pushed onto the back stack. A logged-out user gets a login-required
 * toast and the login prompt.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;

final class ActionClickListener implements View.OnClickListener{
  final BoardFragment host;
  
  ActionClickListener(BoardFragment host) {
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.profile_create_button:
      // With no board yet there is no forum id to pass, so the click does nothing.
      if (host.board != null) {
        if (AccountManager.getInstance().getUser().isLogin()) {
          FragmentTransaction transaction = host.activity.getSupportFragmentManager().beginTransaction();
          PostEditorFragment fragment = new PostEditorFragment();
          fragment.setForumId(host.board.getId());
          // Adding the transaction to the back stack lets Back return to the board.
          transaction.addToBackStack(null);
          transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
          transaction.replace(R.id.container, fragment);
          transaction.commit();
        } else {
          Toast.makeText(host.activity, R.string.login_required, Toast.LENGTH_SHORT).show();
          host.activity.showLoginIfNeeded();
        }
      }
      break;
    }
  }
}
