/*
 * Keeps the character counter current: after each change it writes the length of the fragment's
 * bioEdit text as "(n/30字)", for example "(12/30字)" for twelve characters. The before and after
 * hooks do nothing.
 */
package com.veltadex.zhixing.view.forum2;

import android.text.Editable;
import android.text.TextWatcher;

final class NicknameWatcher
  implements TextWatcher
{
  final ProfileEditFragment owner;
  
  NicknameWatcher(ProfileEditFragment fragment)
  {
    this.owner = fragment;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {}
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.owner.countView.setText("(" + this.owner.bioEdit.getText().toString().length() + "/30字)");
  }
}
