/*
 * Dialog for choosing a community nickname, used to join or, when an initial nickname is given, to
 * rename. Construction immediately asks CommunityRepository for random candidate names, which
 * NicknameFetchListener stores in candidateNames. onCreate binds the views, prefills the name,
 * restores the two checkbox states from SharedPrefs and attaches helper listeners. Those helpers
 * and the network callbacks share state through package-private fields. submitting blocks
 * duplicate requests, nickname holds the trimmed text being sent, and the tip views report errors.
 */
package com.veltadex.zhixing.view.community;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.widget.NicknameSelectView;
import com.veltadex.zhixing.view.widget.OnSelectListener;

public final class NicknameDialog extends Dialog {
    /**
     * Empty or null selects joining on submit; any other value selects renaming and prefills the
     * input.
     */
    String initialNickname = null;
    private String fallbackNickname = null;


    /**
     * NicknameSelectListener keeps these mutually exclusive, and both may be unchecked.
     */
    NicknameSelectView useNicknameView;
    NicknameSelectView randomNameView;

    EditText nicknameInput;
    private View randomButton;
    View conflictTip;
    View errorTip;
    private View submitButton;

    Community community;

    Context context;

    /**
     * Field initializers run before the constructor body, so these listeners exist by the time the
     * constructor starts the name request.
     */
    OnSelectListener selectListener = new NicknameSelectListener(this);


    boolean submitting;
    String nickname;


    ResultListener<CommunityMember> changeListener = new ChangeNicknameListener(this);
    ResultListener<CommunityMember> joinListener = new JoinCommunityListener(this);
    private ResultListener<CommunityMember> fetchListener = new NicknameFetchListener(this);

    /**
     * The caller's callback; only the join path forwards results to it.
     */
    ResultListener<CommunityMember> resultListener;

    /**
     * Set on fetch failure; while candidateNames is still null, the random button then reports a
     * network problem instead of waiting.
     */
    boolean randomFetchFailed;

    /**
     * Null until the random-name request succeeds.
     */
    String[] candidateNames;

    private NicknameDialog(Context context, Community community, ResultListener<CommunityMember> resultListener) {
        super(context);
        this.context = context;
        this.community = community;
        this.resultListener = resultListener;

        // requestFeature has to come before the content is set, which happens later in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        // Starts before the dialog is shown. NicknameFetchListener only writes fields, so a reply
        // that arrives before onCreate needs no views.
        CommunityRepository.getInstance().loadRandomName(community.getId(), fetchListener);
    }

    public NicknameDialog(Context context, Community community, ResultListener<CommunityMember> resultListener, String initialNickname) {
        // The delegated constructor has already started the fetch by the time initialNickname is
        // set.
        this(context, community, resultListener);
        this.initialNickname = initialNickname;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_community_nickname);
        nicknameInput = (EditText) findViewById(R.id.nickname_input);
        randomButton = findViewById(R.id.community_random_nickname);
        conflictTip = findViewById(R.id.tv_conflict);
        errorTip = findViewById(R.id.tv_nickname_error);
        submitButton = findViewById(R.id.community_nickname_submit);
        useNicknameView = (NicknameSelectView) findViewById(R.id.use_input_nickname);
        randomNameView = (NicknameSelectView) findViewById(R.id.generate_new_nickname);

        if (!TextUtils.isEmpty(initialNickname)) {
            nicknameInput.setText(initialNickname);
            // Selecting the whole prefilled name lets the first keystroke replace it.
            nicknameInput.setSelection(0, initialNickname.length());
        }


        // 初始化 NicknameView 里的 checked
        switch (SharedPrefs.getInstance().getInt("community_nickname_generate_new", 0)) {
            // The codes are written by the join and change listeners; any value other than 0, 1 or
            // 2 leaves the boxes in their layout state.
            case 0:
                useNicknameView.setChecked(false);
                randomNameView.setChecked(false);
                break;
            case 1:
                useNicknameView.setChecked(false);
                randomNameView.setChecked(true);
                break;
            case 2:
                useNicknameView.setChecked(true);
                randomNameView.setChecked(false);
                break;
        }

        useNicknameView.setSelectListener(selectListener);
        randomNameView.setSelectListener(selectListener);

        nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));

        randomButton.setOnClickListener(new RandomNicknameClickListener(this));

        submitButton.setOnClickListener(new NicknameSubmitListener(this));
    }
}
