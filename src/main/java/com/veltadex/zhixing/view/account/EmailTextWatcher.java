/*
 * Checks the login account field again after every edit and refreshes the login button; only
 * afterTextChanged does any work.
 */
package com.veltadex.zhixing.view.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

final class EmailTextWatcher implements TextWatcher
{

  final LoginFragment owner;

  EmailTextWatcher( final LoginFragment owner )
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
    String contents = s.toString();
    // Valid as an email, or as a phone match exactly 11 characters long: 13800000000 passes, while
    // 138-0000-0000 (13 characters) fails.
    owner.accountValid = Patterns.EMAIL_ADDRESS.matcher( contents ).matches() || ( Patterns.PHONE
        .matcher( contents ).matches() && contents.length() == 11 );
    owner.updateLoginButton();
  }

}
