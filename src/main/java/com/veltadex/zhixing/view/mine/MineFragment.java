package com.veltadex.zhixing.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.view.achievement.AchievementFragment;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;
import com.veltadex.zhixing.view.forum2.ProfileEditFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.fragment.FavorFragment;
import com.veltadex.zhixing.view.fragment.LockSettingsFragment;
import com.veltadex.zhixing.view.fragment.SecurityFragment;

/**
 * The profile tab: my avatar and name (or the login entry when logged out) and the rows to my
 * home page, profile edit, favorites, achievements, notices, private messages, the PIN lock and
 * the settings. Rows that need an account open the login menu first.
 */
public final class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final int[] ROWS = {R.id.profile_header, R.id.profile_myhome, R.id.profile_edit,
            R.id.profile_collect, R.id.profile_myache, R.id.profile_tip, R.id.profile_pm,
            R.id.profile_safe, R.id.profile_setting};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void setupViews() {
        for (int id : ROWS) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = AccountManager.getInstance().getUser();
        TextView name = findView(R.id.profile_name);
        ImageView avatar = findView(R.id.profile_avatar);
        if (AccountManager.getInstance().isLogin()) {
            name.setText(user.getUserName());
            if (user.getIconUrl() != null) {
                getImageLoader().displayImage(user.getIconUrl(), avatar, displayOptions);
            }
        } else {
            name.setText(R.string.profile_login);
            avatar.setImageResource(R.drawable.ic_stub);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        boolean needsLogin = id != R.id.profile_safe && id != R.id.profile_setting
                && id != R.id.profile_myache;
        if (needsLogin && !AccountManager.getInstance().isLogin()) {
            activity.showLoginFragment(null);
            return;
        }
        switch (id) {
            case R.id.profile_header:
            case R.id.profile_myhome:
                replaceContent(new UserProfileFragment2(), true);
                break;
            case R.id.profile_edit:
                ProfileEditFragment edit = new ProfileEditFragment();
                edit.user = AccountManager.getInstance().getAuthor();
                replaceContent(edit, true);
                break;
            case R.id.profile_collect:
                replaceContent(new FavorFragment(), true);
                break;
            case R.id.profile_myache:
                replaceContent(new AchievementFragment(), true);
                break;
            case R.id.profile_tip:
                replaceContent(new NoticeCenterFragment(), true);
                break;
            case R.id.profile_pm:
                replaceContent(new PrivateMessagesTabFragment(), true);
                break;
            case R.id.profile_safe:
                replaceContent(new LockSettingsFragment(), true);
                break;
            case R.id.profile_setting:
                replaceContent(new SecurityFragment(), true);
                break;
        }
    }
}
