/*
 * Joins the user to a community, choosing how the nickname is found. join() opens the nickname
 * dialog when a preset nickname is given. Otherwise it reads a stored mode: ask each time, fetch a
 * random name, or use a stored fixed name. isFetching blocks a second request while one is
 * pending, and JoinResultListener clears it and may reopen the dialog through showNicknameDialog.
 */
package com.veltadex.zhixing.view.community;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.SharedPrefs;

/**
 * 加入社群控制器
 */
public final class CommunityJoinController {

    Context context;
    ResultListener<CommunityMember> resultCallback;
    Community community;
    String nickname;
    private String presetNickname;
    /**
     * True while a random-name fetch or join request is outstanding; JoinResultListener sets it
     * back to false.
     */
    boolean isFetching;

    ResultListener<CommunityMember> joinListener = new JoinResultListener(this);

    private int nicknameMode;
    private ResultListener<CommunityMember> nicknameListener = new RandomNameListener(this);

    private CommunityJoinController(ResultListener<CommunityMember> resultCallback, Community community, Context context) {
        this.resultCallback = resultCallback;
        this.community = community;
        this.context = context;
    }

    public CommunityJoinController(ResultListener<CommunityMember> resultCallback, Community community, Context context, String presetNickname) {
        this(resultCallback, community, context);
        this.presetNickname = presetNickname;
    }

    public final void join() {
        // 需要显示自定义昵称对话框
        if (!TextUtils.isEmpty(presetNickname)) {
            showNicknameDialog();
        } else {
            // The mode defaults to 0 when nothing is stored, which shows the dialog.
            nicknameMode = SharedPrefs.getInstance().getInt("community_nickname_generate_new", 0);
            switch (nicknameMode) {
                case 0: // 每次询问
                    showNicknameDialog();
                    break;
                case 1: // 随机昵称
                    if (!isFetching) {
                        CommunityRepository.loadRandomName(community.getId(), nicknameListener);
                        isFetching = true;
                    } else Toast.makeText(context, "正在获取昵称~", Toast.LENGTH_SHORT).show();
                    break;
                case 2: // 固定昵称
                    nickname = SharedPrefs.getInstance().getString("community_nickname_always_use");
                    // An empty stored nickname makes this mode do nothing, with no message.
                    if (!TextUtils.isEmpty(nickname) && !isFetching) {
                        isFetching = true;
                        // The gender enum's name is lower-cased to form the gender argument.
                        CommunityRepository.getInstance().joinCommunity(community.getId(), nickname, AccountManager.getInstance().getUser().gender.name().toLowerCase(), joinListener);
                    }
                    break;
            }
        }
    }

    final void showNicknameDialog() {
        Dialog dialog = new NicknameDialog(context, community, resultCallback, presetNickname);
        // The keyboard is hidden about 200 ms later through a Handler on the calling thread, which
        // needs a Looper. The context must be an Activity because DelayedActivityRunnable casts
        // it.
        new Handler().postDelayed(new DelayedActivityRunnable(this), 200);
        dialog.show();
        Resources resources = context.getResources();
        // After show(), the window's width is set from the dialog_nickname_width dimension and its
        // height wraps the content.
        dialog.getWindow().setLayout(resources.getDimensionPixelSize(R.dimen.dialog_nickname_width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
