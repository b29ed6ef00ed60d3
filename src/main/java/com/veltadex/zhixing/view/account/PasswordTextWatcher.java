/*
 * Marks the login password valid when it is non-empty after every edit and refreshes the login
 * button.
 */
package com.veltadex.zhixing.view.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher
{

  final LoginFragment owner;

  PasswordTextWatcher( final LoginFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void beforeTextChanged( final CharSequence s, final int start, final int count,
                                       final int after )
  {

  }

  @Override
  public final void onTextChanged( final CharSequence s, final int start, final int before,
                                   final int count )
  {

  }

  @Override
  public final void afterTextChanged( final Editable s )
  {
    // Length is the only check here: a single character makes it valid, and clearing the field
    // makes it invalid again.
    owner.passwordValid = s.length() > 0;
    owner.updateLoginButton();
  }

}
