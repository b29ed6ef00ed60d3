/*
 * One watcher instance is shared by all four reset-password fields, and after any edit it asks the
 * fragment to work out again whether submit is enabled.
 */
package com.veltadex.zhixing.view.account;

import android.text.Editable;
import android.text.TextWatcher;

final class FormTextWatcher implements TextWatcher
{

  final ResetPasswordFragment owner;

  FormTextWatcher( final ResetPasswordFragment owner )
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
    // The Editable is ignored, since updateSubmitButton reads every field itself.
    owner.updateSubmitButton();
  }

}
