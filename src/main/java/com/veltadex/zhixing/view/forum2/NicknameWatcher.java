package com.veltadex.zhixing.view.forum2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the bio counter current. For example, 12 characters shows "(12/30字)".
 */
final class NicknameWatcher
  implements TextWatcher
{
  final ProfileEditFragment owner;
  
  NicknameWatcher(ProfileEditFragment paramProfileEditFragment)
  {
    this.owner = paramProfileEditFragment;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // The 30 is only displayed. Nothing here limits the length.
    this.owner.countView.setText("(" + this.owner.bioEdit.getText().toString().length() + "/30字)");
  }
}
