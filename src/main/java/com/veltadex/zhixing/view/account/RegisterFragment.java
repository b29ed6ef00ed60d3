/*
 * Phone-number signup screen. setupViews attaches one click listener to the send-code, submit and
 * back-to-login views and one text watcher to all five inputs. Requesting a code checks the phone
 * number, disables the send button, posts message 136 with 60 seconds for the countdown callback
 * and asks AccountManager to send the code. Submitting validates the form, calls signUp and sets
 * submitting until SignupResultListener clears it. An SMS receiver is registered between onStart
 * and onStop.
 */
package com.veltadex.zhixing.view.account;

import android.content.IntentFilter;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.RegexPatterns;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.accounts.SMSReceiver;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegisterFragment extends BaseFragment {

    Button sendCodeButton;
    private Button submitButton;
    EditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    EditText nameEdit;
    private SMSReceiver smsReceiver;
    /**
     * True while a signup request is outstanding; submitSignup ignores taps while it is set.
     */
    boolean submitting = false;
    /**
     * SignupResultListener reads this: when it is true, a successful signup pops back to the login
     * menu instead of navigating up twice.
     */
    boolean returnToRoot = false;
    private View.OnClickListener clickListener = new SignupClickListener(this);
    private MessageCallback countdownCallback = new CountdownCallback(this);
    private TextWatcher inputWatcher = new InputWatcher(this);

    /**
     * Returns the first group of the text if it fully matches the code pattern, else null.
     */
    static String extractVerifyCode(final RegisterFragment fragment, final String text) {
        final Matcher matcher = RegexPatterns.ZHIXING_CONTENT_PATTERN.matcher(text);
        return matcher.matches() ? matcher.group(1) : null;
    }

    /**
     * Does nothing until the views exist. A number that fails PHONE_NUMBER_PATTERN only shows a
     * toast and leaves the button enabled.
     */
    static void requestVerifyCode(final RegisterFragment fragment) {
        final boolean sendable = fragment.phoneEdit != null & fragment.codeEdit != null;
        if (sendable) {
            final Pattern pattern = RegexPatterns.PHONE_NUMBER_PATTERN;
            final String phoneNumber = fragment.phoneEdit.getText().toString();
            final Matcher matcher = pattern.matcher(phoneNumber);
            if (!matcher.matches()) {
                fragment.showToastRes(R.string.login_phone_wrong);
            } else {
                fragment.sendCodeButton.setEnabled(false);
                // starts a 60 second countdown on the send button
                final Message message = new Message();
                // 136 is the id under which setupViews registers the countdown callback.
                message.what = 136;
                message.arg1 = 60;
                fragment.callbackManager.sendMessage(message);
                AccountManager.sendVerifyCode(phoneNumber, "signup");
            }
        }
    }

    /**
     * Resets the in-flight flag so the form can be sent again; both branches of
     * SignupResultListener call it, and it always returns false.
     */
    static boolean clearSubmitting(final RegisterFragment fragment, final boolean value) {
        fragment.submitting = false;
        return false;
    }

    /**
     * Checks run in order: phone pattern, a code of exactly 6 characters, a password of 6 to 25
     * characters, then a confirmation equal to the password. The first failure shows its toast and
     * nothing is sent; for example, a 5-character password fails even when the confirmation
     * matches.
     */
    static void submitSignup(final RegisterFragment fragment) {
        boolean submittable = false;
        if (!fragment.submitting) {
            final String sPhoneNumber = fragment.phoneEdit.getText().toString();
            if (!RegexPatterns.PHONE_NUMBER_PATTERN.matcher(sPhoneNumber).matches()) {
                fragment.showToastRes(R.string.login_phone_wrong);
            } else if (fragment.codeEdit.length() != 6) {
                fragment.showToastRes(R.string.invalid_verify_code);
            } else {
                final String sPasswordInput = fragment.passwordEdit.getText().toString();
                final String sConfirmInput = fragment.confirmEdit.getText().toString();
                if (sPasswordInput.length() <= 25 && sPasswordInput.length() >= 6) {
                    if (!sPasswordInput.equals(sConfirmInput)) {
                        fragment.showToastRes(R.string.password_verify_error);
                    } else {
                        submittable = true;
                    }
                } else {
                    fragment.showToastRes(R.string.login_password_length_error);
                }
            }
            // Inputs are read again from the views. The nickname has no format check, so only a
            // disabled submit button stops an empty one.
            if (submittable) {
                final String sNickName = fragment.nameEdit.getText().toString();
                final String sPassword = fragment.passwordEdit.getText().toString();
                final String sVerifyCode = fragment.codeEdit.getText().toString();
                final String sPhoneNumberTrimmed = fragment.phoneEdit.getText().toString();
                final AccountManager accountMgr = AccountManager.getInstance();
                accountMgr.signUp(
                        sPhoneNumberTrimmed, sNickName, sPassword, sVerifyCode, new SignupResultListener(fragment)
                );
                fragment.submitting = true;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Listens for the platform's incoming-SMS broadcast, with a NameUpdateListener on this
        // fragment as the receiver's listener.
        final IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SMSReceiver();
        smsReceiver.setListener(new NameUpdateListener(this));
        activity.registerReceiver(smsReceiver, filter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (smsReceiver != null) activity.unregisterReceiver(smsReceiver);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.sign_up;
    }

    @Override
    protected final void setupViews() {
        sendCodeButton = (Button) findView(R.id.reg_send_verify_code);
        sendCodeButton.setOnClickListener(clickListener);
        submitButton = (Button) findView(R.id.action_btn);
        submitButton.setOnClickListener(clickListener);
        findView(R.id.reg_to_login).setOnClickListener(clickListener);
        phoneEdit = (EditText) findView(R.id.reg_phone_input);
        codeEdit = (EditText) findView(R.id.reg_verify_code);
        passwordEdit = (EditText) findView(R.id.reg_password);
        confirmEdit = (EditText) findView(R.id.reg_password_confirm);
        nameEdit = (EditText) findView(R.id.reg_username_input);
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        confirmEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        nameEdit.addTextChangedListener(inputWatcher);
        // Called once directly so the button starts disabled on an empty form instead of waiting
        // for the first edit.
        updateSubmitButton();
        registerCallback(136, countdownCallback);
    }

    /**
     * Tests only that each field is non-empty; submitSignup enforces the format and length rules.
     */
    final void updateSubmitButton() {
        if (phoneEdit.length() > 0 && codeEdit.length() > 0 && passwordEdit.length() > 0 &&
                confirmEdit.length() > 0 && nameEdit.length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
