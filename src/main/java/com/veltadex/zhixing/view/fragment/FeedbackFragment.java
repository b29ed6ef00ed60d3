/*
 * Feedback form with title and content inputs. setupViews attaches the InputWatcher to both fields
 * and SubmitClickListener to the submit button, shows the keyboard and focuses the content field.
 * While started, the fragment keeps a notice handler registered under the NoticeHandler key, and
 * it records analytics under a fixed page name.
 */
package com.veltadex.zhixing.view.fragment;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.notice2.ImageUpdateHandler;
import com.umeng.analytics.MobclickAgent;

public class FeedbackFragment extends BaseFragment {

    public static final String TAG = FeedbackFragment.class.getSimpleName();

    EditText titleInput, contentInput;

    MainActivity activity4;

    /*用户是否已编辑反馈内容*/
    boolean edited = false;

    private ImageUpdateHandler noticeHandler;

    @Override protected final int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @SuppressWarnings ("deprecation")
    @Override protected final void setupViews() {

        activity4 = (MainActivity) getActivity();
        // Created here, inside onCreateView, so it exists before onStart registers it. Because
        // rootView is kept, this runs once per instance.
        noticeHandler = new ImageUpdateHandler();

        titleInput = (EditText) rootView.findViewById(R.id.title);
        contentInput = (EditText) rootView.findViewById(2131558733);
        titleInput.addTextChangedListener(textWatcher);
        contentInput.addTextChangedListener(textWatcher);

        rootView.findViewById(R.id.btnSubmit).setOnClickListener(submitListener);

        KeyboardUtils.showKeyboard(getActivity());

        // Making the field focusable in touch mode first lets the focus requests below take
        // effect.
        contentInput.setFocusable(true);
        contentInput.setFocusableInTouchMode(true);
        contentInput.requestFocus();
        contentInput.requestFocusFromTouch();
    }

    TextWatcher textWatcher = new InputWatcher(this);

    private View.OnClickListener submitListener = new SubmitClickListener(this);

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("反馈");
    }

    @Override public void onResume() {
        super.onResume();
        // BaseFragment.onResume has already started a page named by FragmentTitles. This adds a
        // second page start under the fixed name, which onPause ends.
        MobclickAgent.onPageStart("反馈");
    }

    @Override public void onStart() {
        HandlerRegistry.getInstance().register("NoticeHandler", noticeHandler);
        // The release runs before BaseFragment.onStart shows the action bar and registers the back
        // receiver.
        NoticeManager.release();
        super.onStart();
    }

    @Override public void onStop() {
        HandlerRegistry.getInstance().unregister("NoticeHandler");
        super.onStop();
    }
}
