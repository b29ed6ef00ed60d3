/*
 * Handles clicks on the profile editor's avatar, the two gender labels, the gender-visibility icon
 * and the root view. The avatar opens a three-button dialog, the labels switch the fragment's
 * female flag and swap their styles, and the icon toggles showGender; these flags are what the
 * save action sends. Every click, including one on the root view, which falls to the default case,
 * then hides the soft keyboard.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.Logger;

final class ProfileClickListener
  implements View.OnClickListener
{
  final ProfileEditFragment profileFragment;
  
  ProfileClickListener(ProfileEditFragment fragment)
  {
    this.profileFragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The keyboard is hidden after the switch for every id, using the clicked view's window token.
    switch (view.getId())
    {
    case 2131558543: 
      DialogUtils.showThreeButtonDialog(this.profileFragment);
      break;
    case 2131558779: 
      // Choosing the male label while female is set clears the flag and gives the male label the
      // highlighted appearance and background; clicking it when it is already chosen does nothing.
      if (this.profileFragment.female)
      {
        this.profileFragment.female = false;
        this.profileFragment.femaleLabel.setTextAppearance(this.profileFragment.activity, 2131231110);
        this.profileFragment.femaleLabel.setBackgroundResource(17170445);
        this.profileFragment.maleLabel.setTextAppearance(this.profileFragment.activity, 2131231117);
        this.profileFragment.maleLabel.setBackgroundResource(2130837877);
      }
      break;
    case 2131558780: 
      // Mirror of the male case with the resource pairs swapped; both branches must use the same
      // pairs, or a label's look stops matching the flag.
      if (!this.profileFragment.female)
      {
        this.profileFragment.female = true;
        this.profileFragment.maleLabel.setTextAppearance(this.profileFragment.activity, 2131231110);
        this.profileFragment.maleLabel.setBackgroundResource(17170445);
        this.profileFragment.femaleLabel.setTextAppearance(this.profileFragment.activity, 2131231117);
        this.profileFragment.femaleLabel.setBackgroundResource(2130837877);
      }
      break;
    case 2131558781: 
      Logger.info(ProfileEditFragment.TAG, String.valueOf(this.profileFragment.showGender));
      // The icon images follow the flag, and onEnterAnimationEnd sets the same two resources, so a
      // change here must be made there too.
      if (this.profileFragment.showGender)
      {
        this.profileFragment.showGender = false;
        this.profileFragment.genderIcon.setImageResource(2130837819);
      }
      else
      {
        this.profileFragment.showGender = true;
        this.profileFragment.genderIcon.setImageResource(2130837820);
      }
      break;
    default: 
      break;
    }
    ((InputMethodManager)this.profileFragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
