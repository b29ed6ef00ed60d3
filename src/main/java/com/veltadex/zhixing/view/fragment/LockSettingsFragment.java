/*
 * Shows the local-password settings screen and decides which controls to show from whether the
 * "safe" preference holds a non-empty value. Tapping a control opens a PasswordFragment in the
 * mode that matches it. The same visibility check runs in setupViews and again in
 * onExitAnimationEnd, so the screen refreshes after a pushed PasswordFragment has set, changed or
 * cleared the stored value. Every action needs a logged-in user first; without one, only a confirm
 * dialog is shown and no fragment is opened.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.SharedPrefs;

/**
 * <p> 本地密码设置界面<br/>
 * 通过点击不同View，实现进入不同操作页面<br/>
 *
 * @see PasswordFragment
 * @see SharedPrefs
 */
public final class LockSettingsFragment extends BaseFragment implements View.OnClickListener {

    private ImageView changeButton;//取消密码开关
    private ImageView setButton;//设置密码开关
    private TextView modifyButton;//修改密码按钮
    private View lockContainer;

    /**
     * 本地保存的密码设置
     */
    private SharedPrefs prefs;
    /**
     * Cached result of the last visibility check; onClick uses it to ignore taps on a toggle that
     * does not match the current state.
     */
    private boolean hasPassword = false;

    /**
     * 该类加载的布局
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_lock_setting;
    }

    @Override
    protected final void setupViews() {
        changeButton = (ImageView) findView(R.id.change_password);
        setButton = (ImageView) findView(R.id.set_password);
        modifyButton = (TextView) findView(R.id.modify_password);
        lockContainer = findView(R.id.activity_lock_settings_root);

        //添加点击事件
        changeButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);

        //初始化存储对象
        prefs = SharedPrefs.getInstance();
        // An empty or missing "safe" value counts as no password: only the set toggle is visible
        // and the lock section is hidden.
        if (TextUtils.isEmpty(prefs.getString("safe", ""))) {
            changeButton.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);
            modifyButton.setVisibility(View.GONE);
	        lockContainer.setVisibility(View.GONE);
            hasPassword = false;
        } else {
            changeButton.setVisibility(View.VISIBLE);
            setButton.setVisibility(View.GONE);
            modifyButton.setVisibility(View.VISIBLE);
	        lockContainer.setVisibility(View.VISIBLE);
            hasPassword = true;
        }
    }

    /**
     * 三个按钮的点击事件
     *
     * @see #hasPassword
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_password:
                // The set toggle only acts while no password is stored, matching the visibility
                // chosen above.
                if (!hasPassword) {
                    if (AccountManager.getInstance().getUser().isLogin()) {
                        // The new PasswordFragment replaces this one in R.id.container, and
                        // setMode is called before commit so the mode is in place when that
                        // fragment shows its hint in onActivityCreated.
                        FragmentTransaction trans = newTransaction(true);
                        PasswordFragment fragment = new PasswordFragment();
                        fragment.setMode(0); // 设置新密码
                        trans.replace(R.id.container, fragment).commit();
                    } else {
                        DialogUtils.showConfirmDialog(activity, "\u60a8\u5fc5\u987b\u5148\u767b\u5f55\u624d\u80fd\u8bbe\u7f6e\u672c\u5730\u5bc6\u7801");
                    }
                }
                break;
            case R.id.change_password:
                if (hasPassword) {
                    if (AccountManager.getInstance().getUser().isLogin()) {
                        FragmentTransaction trans = newTransaction(true);
                        PasswordFragment fragment = new PasswordFragment();
                        // Mode 4 makes PasswordFragment check the current password before it
                        // empties "safe".
                        fragment.setMode(4); // 取消密码
                        trans.replace(R.id.container, fragment).commit();
                    } else {
                        DialogUtils.showConfirmDialog(activity, "\u60a8\u5fc5\u987b\u5148\u767b\u5f55\u624d\u80fd\u8bbe\u7f6e\u672c\u5730\u5bc6\u7801");
                    }
                }
                break;
            // Unlike the two toggles, this case does not consult hasPassword; it relies on the
            // button being hidden when no password exists.
            case R.id.modify_password:
                if (AccountManager.getInstance().getUser().isLogin()) {
                    FragmentTransaction trans = newTransaction(true);
                    PasswordFragment fragment = new PasswordFragment();
                    fragment.setMode(2); // 更改密码
                    trans.replace(R.id.container, fragment).commit();
                } else {
                    DialogUtils.showConfirmDialog(activity, "\u60a8\u5fc5\u987b\u5148\u767b\u5f55\u624d\u80fd\u4fee\u6539\u672c\u5730\u5bc6\u7801");
                }
                break;
        }

    }

    /**
     * 重新判断是否设置密码，由此来决定界面显示<br/>
     */
    @Override
    protected final void onExitAnimationEnd() {
        super.onExitAnimationEnd();
        // Reads the preference again instead of reusing hasPassword, because the PasswordFragment
        // that was on top may have written or cleared "safe" in the meantime.
        if (TextUtils.isEmpty(prefs.getString("safe", ""))) {
            changeButton.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);
            modifyButton.setVisibility(View.GONE);
	        lockContainer.setVisibility(View.GONE);
            hasPassword = false;
        } else {
            changeButton.setVisibility(View.VISIBLE);
            setButton.setVisibility(View.GONE);
            modifyButton.setVisibility(View.VISIBLE);
	        lockContainer.setVisibility(View.VISIBLE);
            hasPassword = true;
        }
    }
}
