/*
 * Profile and level screen. An expandable list of levels keeps one group open at a time, and a
 * login button sits beside it. Once the enter animation ends, a logged-in user's header is filled
 * with avatar, nickname, level label and score progress toward the next level. For a user who is
 * not logged in, the header is made invisible and the login hint stays as laid out.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.LevelManager;
import com.veltadex.zhixing.model.forum.Level;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.LevelAdapter;

public class UserProfileFragment extends BaseFragment
{

    /**
     * Attributes
     */

    // `Static members`
    private static final String TAG = UserProfileFragment.class.getSimpleName();

    // `Other`
    private View.OnClickListener loginClickListener;

    /**
     * The click listener is built once per instance and attached to the login button in
     * setupViews.
     */
    public UserProfileFragment()
    {
        // `Other`
        loginClickListener = new LoginClickListener(this);
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_level;
    }

    @Override
    protected final void setupViews()
    {
        ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.level_list_view);
        // A null group indicator and zero divider height remove the list's default arrows and
        // separators.
        listView.setGroupIndicator(null);
        listView.setDividerHeight(0);
        listView.setAdapter(new LevelAdapter());
        listView.setOnGroupExpandListener(new GroupExpandListener(this, listView));
        rootView.findViewById(R.id.level_login_button).setOnClickListener(loginClickListener);
    }

    @Override
    protected final void onEnterAnimationEnd()
    {
        // Runs after the enter animation. AvatarLoadingListener reads the avatar view's measured
        // height only when the image has loaded.
        if (AccountManager.getInstance().getUser().isLogin()) {
            // Hide hint
            rootView.findViewById(R.id.level_login_hint_layout).setVisibility(View.GONE);

            // Set avatar
            ImageView avatarView = (ImageView) rootView.findViewById(R.id.forum_avatar_view);
            // Load photo
            imageLoader.loadImage(AccountManager.getInstance().getAuthor().getAvatar()
                    .getLarge(), displayOptions, new AvatarLoadingListener(this, avatarView));

            // Set nickname
            TextView nicknameView = (TextView) rootView.findViewById(R.id.level_user_nickname);
            nicknameView.setText(AccountManager.getInstance().getAuthor().getNickname());

            // Display level text
            int levelId = AccountManager.getInstance().getAuthor().getLevel();
            TextView levelText = (TextView) rootView.findViewById(R.id.level_level_text);
            // Levels below 10 get a leading zero, so 7 shows "LV.07" and 12 shows "LV.12".
            if (levelId < 10) {
                levelText.setText("LV.0" + levelId);
            }
            else {
                levelText.setText("LV." + levelId);
            }

            // Render progress bar view
            Level nextLevel = LevelManager.getInstance().findLevel(levelId + 1);
            ProgressBar levelProgressBar = (ProgressBar) rootView.findViewById(R.id.level_progress_bar);
            // The bar's maximum is the score required by the level after the author's, and its
            // progress is the author's score. A score of 150 against a next level at 300 fills
            // half the bar and shows "150/300".
            levelProgressBar.setMax(nextLevel.getScore());
            levelProgressBar.setProgress(AccountManager.getInstance().getAuthor()
                    .getScore());
            // Display progress text
            TextView progressText = (TextView) rootView.findViewById(R.id.level_progress_text);
            progressText.setText(AccountManager.getInstance().getAuthor()
                    .getScore() + "/" + nextLevel.getScore());
        }
        else {
            // Hide header view
            rootView.findViewById(R.id.level_header_layout).setVisibility(View.INVISIBLE);
        }
    }

}
