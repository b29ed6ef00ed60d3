/*
 * Opens the private messages screen for an action string, or sends the user to login first. When
 * the user is logged in, it clears the author's unread count, picks the first tab from the action
 * type, and replaces the main container with the messages fragment on the back stack.
 */
package com.veltadex.zhixing.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;

final class MainMessageTask implements Runnable {

    final MainActivity activity;
    final String type;

    MainMessageTask(MainActivity activity,String type) {
        this.activity = activity;
        this.type = type;
    }
    @Override
    public void run() {
        // When the user is not logged in, a short toast and the login fragment are shown, and the
        // unread count is left unchanged.
        if(!AccountManager.getInstance().isLogin()) {
            Toast.makeText(this.activity, R.string.login_needed, Toast.LENGTH_SHORT).show();
            this.activity.showLoginFragment(null);
        }else {
            // The unread count is zeroed before the transaction, so it stays zero even when the
            // commit below is skipped.
            AccountManager.getInstance().getAuthor().setUnread_message(0);
            PrivateMessagesTabFragment privateMessagesFragment = new PrivateMessagesTabFragment();
            // This local shadows the field. Only "action_message" maps to "tab_forum" and
            // "action_community_message" to "tab_community". Any other value leaves the fragment
            // without arguments. A null field would throw NullPointerException in equals.
            String type = null;
            if(this.type.equals("action_message"))
            {
                type="tab_forum";
            }
            if(this.type.equals("action_community_message"))
            {
                type="tab_community";
            }
            if(type!=null) {
                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                privateMessagesFragment.setArguments(bundle);
            }
            FragmentManager manager = this.activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The back stack entry and the fragment tag both use the class's simple name, so the
            // screen can be found with findFragmentByTag or popped by name.
            transaction.addToBackStack(privateMessagesFragment.getClass().getSimpleName());
            transaction.setCustomAnimations(
                R.anim.left_in, R.anim.right_out,
                R.anim.left_out, R.anim.right_in
            );
            transaction.replace(R.id.container, privateMessagesFragment, privateMessagesFragment.getClass().getSimpleName());
            // The commit is skipped once the activity state is saved, because committing then
            // throws IllegalStateException.
            if (!this.activity.stateSaved) {
                transaction.commit();
            }
        }
    }
}
