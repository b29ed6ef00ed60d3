/*
 * Handles clicks on the profile screen's login button by asking the host activity to show the
 * login fragment with a null bundle. Clicks from any other view id fall to the default case and
 * are ignored.
 */
package com.veltadex.zhixing.view.forum2;

import android.os.Bundle;
import android.view.View;

import com.veltadex.zhixing.R;

final class LoginClickListener
implements
View.OnClickListener
{

    /**
     * Attributes
     */

    // `Fields`
    final UserProfileFragment fragment;

    LoginClickListener(UserProfileFragment fragment)
    {
        // `Fields`
        this.fragment = fragment;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.level_login_button:
                fragment.activity.showLoginFragment((Bundle) null);
                break;
            default:
                break;
        }
    }

}
