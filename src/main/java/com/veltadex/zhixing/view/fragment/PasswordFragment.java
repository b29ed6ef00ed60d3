/*
 * Drives a four-digit PIN pad that sets, confirms, changes, checks or removes the local password,
 * which is stored as an MD5 string under the "safe" preference. Each key press goes from onClick
 * to addDigit, which stores the digit and redraws the dots; once four digits are held, it acts on
 * the current mode. Modes move between each other there: 0 to 1, 1 back to 0 on a mismatch, and 2
 * to 0 once the old password checks out. Wrong entries accumulate in failCount. Clearing after a
 * full entry is delayed through MSG_CLEAR_INPUT.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.Md5Util;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.ArrayList;

/**
 * 本地密码输入界面<br/>
 * <p> 该Fragment可以通过<code>setMode()</code>设置输入模式，目前支持：<br/>
 * <li>0：设置新密码<br/>
 * <li>1：确认新密码<br/>
 * <li>2：更改密码<br/>
 * <li>3：密码输入<br/>
 * <li>4：取消密码<br/>
 */
public class PasswordFragment extends BaseFragment implements View.OnClickListener {


    /**
     * 清空已输入数字的消息
     */
    static final int MSG_CLEAR_INPUT = 1234;
    /**
     * 提示文字
     */
    private TextView hintText;


    /**
     * Scratch space for joining the four digits; addDigit empties it before each full entry so an
     * earlier attempt never carries over.
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * Typed digits, one string per key; addDigit caps the list at four.
     */
    private ArrayList<String> digits = new ArrayList<String>();
    /**
     * The four indicator dots in on-screen order; updateDots and resetInput index into it, so it
     * must hold exactly four views.
     */
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();

    /**
     * 用于抖动效果
     */
    private ImageView shakeTarget;
    /**
     * Stays -1 until setMode is called; with -1 no hint is shown and a full entry matches no
     * branch in addDigit.
     */
    private int mode = -1;// [0;4]

    /**
     * 输入错误的次数
     */
    private int failCount = 0;
    /**
     * 本地保存的密码设置
     */
    private SharedPrefs prefs;
    /**
     * Plain text of the last assembled entry; in mode 1 it still holds the mode 0 entry, and the
     * new entry is compared against it.
     */
    private String password;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_password;
    }

    @Override
    protected final void setupViews() {
        // Links MSG_CLEAR_INPUT to PasswordClearCallback, so the delayed message from
        // scheduleClear ends in resetInput.
        registerCallback(MSG_CLEAR_INPUT, new PasswordClearCallback(this));
        final ImageView d1 = (ImageView) rootView.findViewById(R.id.password_dot_1);
        final ImageView d2 = (ImageView) rootView.findViewById(R.id.password_dot_2);
        final ImageView d3 = (ImageView) rootView.findViewById(R.id.password_dot_3);
        final ImageView d4 = (ImageView) rootView.findViewById(R.id.password_dot_4);
        // Added left to right, so dot i lights for the (i+1)th digit.
        dots.add(d1);
        dots.add(d2);
        dots.add(d3);
        dots.add(d4);

        final TextView logout = (TextView) rootView.findViewById(R.id.password_btn_logout);
        final ImageButton n1 = (ImageButton) rootView.findViewById(R.id.password_num_1);
        final ImageButton n2 = (ImageButton) rootView.findViewById(R.id.password_num_2);
        final ImageButton n3 = (ImageButton) rootView.findViewById(R.id.password_num_3);
        final ImageButton n4 = (ImageButton) rootView.findViewById(R.id.password_num_4);
        final ImageButton n5 = (ImageButton) rootView.findViewById(R.id.password_num_5);
        final ImageButton n6 = (ImageButton) rootView.findViewById(R.id.password_num_6);
        final ImageButton n7 = (ImageButton) rootView.findViewById(R.id.password_num_7);
        final ImageButton n8 = (ImageButton) rootView.findViewById(R.id.password_num_8);
        final ImageButton n9 = (ImageButton) rootView.findViewById(R.id.password_num_9);
        final ImageButton n0 = (ImageButton) rootView.findViewById(R.id.password_num_0);
        final ImageButton del = (ImageButton) rootView.findViewById(R.id.password_num_del);

        shakeTarget = (ImageView) rootView.findViewById(R.id.password_dots_container);
        hintText = (TextView) findView(R.id.password_hint);
        hintText.setTextColor(0x8fffffff);

        // 设置点击事件
        logout.setOnClickListener(this);
        n1.setOnClickListener(this);
        n2.setOnClickListener(this);
        n3.setOnClickListener(this);
        n4.setOnClickListener(this);
        n5.setOnClickListener(this);
        n6.setOnClickListener(this);
        n7.setOnClickListener(this);
        n8.setOnClickListener(this);
        n9.setOnClickListener(this);
        n0.setOnClickListener(this);
        del.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化存储对象
        prefs = SharedPrefs.getInstance();

        showModeHint();
    }

    @Override
    protected final void updateNavigation() {
        // Hides the up arrow and passes true to setActivityState only when the activity's back
        // stack is empty.
        boolean hasBackStack = activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
        setHomeAsUpEnabled(false);
        // 回退栈为空时传入true
        setActivityState(!hasBackStack);
    }

    /**
     * 返回上一级<br/>
     * 当{@linkplain #mode}为3（密码输入）时，不能返回上一级<br/>
     * 其余情况下调用父类实现
     */
    @Override
    protected final void goBack() {
        // In mode 3, back is ignored, so the screen can only be left by entering the password or
        // by logging out.
        if (mode != 3) {
            super.goBack();
        }
    }

    /**
     * 根据当前模式显示提示文字
     */
    private void showModeHint() {
        // Modes outside 0 to 4, including the initial -1, leave the hint text unchanged.
        switch (mode) {
            case 0:
                hintText.setText("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                break;
            case 1:
                hintText.setText("\u8bf7\u786e\u8ba4\u5bc6\u7801");
                break;
            case 2:
                hintText.setText("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
                break;
            case 3:
            case 4:
                hintText.setText("\u8bf7\u8f93\u5165\u5bc6\u7801");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_btn_logout:
                // 清除本地密码并重新登录
                prefs.putString("safe", "");
                Toast.makeText(activity, "\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT).show();
                logoutAndExit();
                break;
            case R.id.password_num_1:
                addDigit("1");
                break;
            case R.id.password_num_2:
                addDigit("2");
                break;
            case R.id.password_num_3:
                addDigit("3");
                break;
            case R.id.password_num_4:
                addDigit("4");
                break;
            case R.id.password_num_5:
                addDigit("5");
                break;
            case R.id.password_num_6:
                addDigit("6");
                break;
            case R.id.password_num_7:
                addDigit("7");
                break;
            case R.id.password_num_8:
                addDigit("8");
                break;
            case R.id.password_num_9:
                addDigit("9");
                break;
            case R.id.password_num_0:
                addDigit("0");
                break;
            case R.id.password_num_del:
                // Delete on an empty entry changes nothing apart from redrawing the dots.
                if (digits.size() > 0) {
                    digits.remove(digits.size() - 1);
                }
                updateDots();
                break;
        }
    }

    /**
     * 设置输入模式
     * @param mode
     */
    public final void setMode(int mode) {
        // Takes effect at the next full entry; the hint only refreshes in onActivityCreated or
        // when the next digit is accepted.
        this.mode = mode;

    }

    /**
     * 显示用户输入的密码<br/>
     * 以圆点个数显示，一个圆点代表一个数字
     */

    private void updateDots() {
        // Shows one visible dot per typed digit, filling from the left.
        switch (digits.size()) {
            case 0:
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                dots.get(0).setVisibility(View.VISIBLE);
                dots.get(1).setVisibility(View.INVISIBLE);
                dots.get(2).setVisibility(View.INVISIBLE);
                dots.get(3).setVisibility(View.INVISIBLE);
                break;
            case 2:
                dots.get(0).setVisibility(View.VISIBLE);
                dots.get(1).setVisibility(View.VISIBLE);
                dots.get(2).setVisibility(View.INVISIBLE);
                dots.get(3).setVisibility(View.INVISIBLE);
                break;
            case 3:
                dots.get(0).setVisibility(View.VISIBLE);
                dots.get(1).setVisibility(View.VISIBLE);
                dots.get(2).setVisibility(View.VISIBLE);
                dots.get(3).setVisibility(View.INVISIBLE);
                break;
            case 4:
                dots.get(0).setVisibility(View.VISIBLE);
                dots.get(1).setVisibility(View.VISIBLE);
                dots.get(2).setVisibility(View.VISIBLE);
                dots.get(3).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 输入数字时的{@code Password Fragment}逻辑
     * @param num 输入的数字
     * @see #buffer
     * @see #mode
     * @see #shake(ImageView)
     */
    private void addDigit(String num) {
        // Presses beyond four digits add nothing; each accepted digit restores the hint for the
        // current mode, replacing any toast-time hint change.
        if (digits.size() < 4) {
            showModeHint();
            digits.add(num);
        }
        updateDots();
        if (digits.size() == 4) {
            // Empties the scratch buffer so that buildPassword and the mode 1 loop see only the
            // current four digits.
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            //第一次输入密码
            if (mode == 0) {
                // Example: digits 1, 2, 3, 4 give password "1234"; the dots clear 100 ms later and
                // the user types the code again under mode 1.
                buildPassword();
                scheduleClear();
                mode = 1;
                hintText.setText("\u8bf7\u786e\u8ba4\u5bc6\u7801");

            } else if (mode == 1) {
                //确认密码
                for (int i = 0; i < digits.size(); i++) {
                    buffer.append(digits.get(i));
                }
                // Compares plain text with plain text; only after a match is the MD5 of the entry
                // written to "safe" and the fragment popped.
                if (password.equals(buffer.toString())) {
                    //两次输入相同，保存本地的修改，设置密码
                    showToast2("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
                    prefs.putString("safe", Md5Util.md5OfString(password));
                    clearAndClose();
                } else {
                    //两次输入的密码不同，重新设置密码
                    shake(shakeTarget);
                    showToast2("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e\u5bc6\u7801");
                    // A mismatch restarts from mode 0, so the first entry must be typed again
                    // before another confirmation.
                    mode = 0;
                    scheduleClear();
                    hintText.setText("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                }
            } else if (mode == 2) {

                //更改密码，输入旧密码
                buildPassword();
                // Stored values are MD5 strings, so the entry is hashed before it is compared with
                // "safe".
                if (Md5Util.md5OfString(password).equals(prefs.getString("safe", ""))) {
                    //验证通过，输入新密码
                    scheduleClear();
                    // Once the old password checks out, the flow continues as a new setup: mode 0
                    // here, then mode 1 to confirm.
                    mode = 0;
                    hintText.setText("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                } else {
                    //验证失败，重新输入旧密码
                    onWrongPassword();
                }
            } else if (mode == 3) {
                //密码输入验证
                buildPassword();
                // On a match, the fragment pops back to the screen beneath it with the entry
                // cleared.
                if (Md5Util.md5OfString(password).equals(prefs.getString("safe", ""))) {
                    //密码验证通过
                    clearAndClose();
                } else {
                    //密码验证失败,清空输入框
                    onWrongPassword();
                }
            } else if (mode == 4) {
                //取消密码，先进行密码验证
                buildPassword();
                if (Md5Util.md5OfString(password).equals(prefs.getString("safe", ""))) {
                    //密码验证通过，删除密码
                    prefs.putString("safe", "");
                    clearAndClose();
                } else {
                    //密码验证失败,清空输入框
                    onWrongPassword();
                }
            }
        }
    }

    /**
     * 定时清理输入<br/>
     * 输入四位数字后调用该函数，发送一条<code>MSG_CLEAR_INPUT</code>消息<br/>
     * 100毫秒后清空已输入的数字，重新输入
     */
    private void scheduleClear() {
        // The 100 ms delay lets the fourth dot show before resetInput hides them all.
        callbackManager.sendEmptyMessageDelayed(MSG_CLEAR_INPUT, 100L);
    }


    /**
     * 清空密码、弹出Fragment(用于密码确认操作)
     */
    private void clearAndClose() {
        digits.clear();
        // Pops the top back stack entry, which holds this fragment when it was opened with
        // newTransaction(true).
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * 密码验证错误时的结果提示<br/>
     * 错误五次密码验证时退出功能，错误未五次时，重新输入
     */
    private void onWrongPassword() {
        // Failures one to four shake the dots, schedule a clear and show a toast whose text
        // differs for mode 2; the fifth failure resets the count and ends the attempt.
        failCount++;
        if (failCount < 5) {
            shake(shakeTarget);
            scheduleClear();
        }
        // Example: a second wrong entry sets failCount to 2 and picks the second message; the
        // count only resets at five, so a success in between does not clear earlier failures.
        if (failCount == 1) {
            if (mode == 2) {
                showToast2("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                showToast2("\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        } else if (failCount == 2) {
            if (mode == 2) {
                showToast2("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u60a8\u8fd8\u67093\u6b21\u673a\u4f1a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                showToast2("\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u60a8\u8fd8\u67093\u6b21\u673a\u4f1a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        } else if (failCount == 3) {
            if (mode == 2) {
                showToast2("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u60a8\u8fd8\u67092\u6b21\u673a\u4f1a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                showToast2("\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u60a8\u8fd8\u67092\u6b21\u673a\u4f1a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        } else if (failCount == 4) {
            if (mode == 2) {
                showToast2("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u60a8\u8fd8\u67091\u6b21\u673a\u4f1a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                showToast2("\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u60a8\u8fd8\u67091\u6b21\u673a\u4f1a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        } else if (failCount == 5) {
            // At five there is no shake or delayed clear, so the entry is cleared at once; modes 0
            // and 1 never reach this point because they do not call onWrongPassword.
            resetInput();
            failCount = 0;
            if (mode == 4 || mode == 2) {
                //多次取消密码设置失败或者多次密码更改失败，直接退出
                clearAndClose();
            } else if (mode == 3) {
                // In mode 3, the fifth failure empties the local password, logs out and opens the
                // login screen.
                showToast2("\u8bf7\u60a8\u91cd\u65b0\u767b\u5f55\u77e5\u6027\u8d26\u6237");
                prefs.putString("safe", "");
                logoutAndExit();

            }
        }
    }

    private void showToast2(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 暂停时重置输入
     * @see #resetInput() 
     */
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops a partial entry, so on return input starts from zero digits.
        resetInput();
    }

    /**
     * 构建密码
     */
    private void buildPassword() {
        // Appends to whatever buffer already holds, so addDigit must empty it first.
        for (int i = 0; i < digits.size(); i++) {

            buffer.append(digits.get(i));
        }
        password = buffer.toString();
    }


    /**
     * 重置密码位置的状态
     */
    final void resetInput() {
        // 重新输入密码
        for (int i = 0; i < digits.size(); i++) {
            dots.get(i).setVisibility(View.INVISIBLE);
        }
        // Cleared after the loop because the loop bound reads digits.size(); only as many dots as
        // there were digits are hidden.
        digits.clear();
    }

    /**
     * 设置抖动
     * 抖动条件： 1. 两次输入密码不相同 2 输入错误密码
     * @param target 抖动的对象
     */
    private void shake(ImageView target) {
        target.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    /**
     * 退出登录并显示登录页面
     */
    private void logoutAndExit() {
        // Logs out, then pops this fragment, then asks the activity to show the login screen,
        // passing null.
        AccountManager.getInstance().logout();
        activity.getSupportFragmentManager().popBackStack();
        activity.showLoginFragment(null);
    }
}
