/*
 * Text watcher that rechecks the signup submit button after each edit of any field it is attached
 * to; the before-change and during-change callbacks do nothing.
 */
package com.veltadex.zhixing.view.account;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {

    final RegisterFragment owner;

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public final void afterTextChanged(final Editable s) {
        owner.updateSubmitButton();
    }

    InputWatcher(final RegisterFragment owner) {
        this.owner = owner;
    }
}
