/*
 * Builds the settings screen: three rows share one SecurityClickListener for navigation, and the
 * logout row gets its own LogoutClickListener that holds this fragment. The logout row is shown
 * only while AccountManager reports a logged-in user, and this is checked once when the views are
 * set up.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.activity.MainActivity;

public final class SecurityFragment extends BaseFragment {

    /**
     * 各设置项的点击事件回调
     */
    private View.OnClickListener navListener = new SecurityClickListener(this);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public final void setupViews() {
        // LogoutClickListener reads fragment.activity, so this field must be set before any row
        // can be clicked.
        activity = (MainActivity) getActivity();
        View zhixing = rootView.findViewById(R.id.setting_zhixing);
        View feedback = rootView.findViewById(R.id.setting_feedback);
        View version = rootView.findViewById(R.id.setting_server);
        View logout = findView(R.id.setting_logout);
        zhixing.setOnClickListener(navListener);
        feedback.setOnClickListener(navListener);
        version.setOnClickListener(navListener);
        logout.setOnClickListener(new LogoutClickListener(this));
        if (!AccountManager.getInstance().isLogin()) {
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
    }
}
