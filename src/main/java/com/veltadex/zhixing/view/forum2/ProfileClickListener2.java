/*
 * Handles taps on the profile header. The level opens UserProfileFragment once the user is loaded
 * and levels exist. The achievement entry only shows a fixed toast. Every tap that reaches this
 * listener hides the guide image if it is showing.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.LevelManager;

final class ProfileClickListener2 implements View.OnClickListener{
  final UserProfileFragment2 owner;
  
  ProfileClickListener2(UserProfileFragment2 owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View v) {
    FragmentTransaction transaction;
    switch (v.getId()) {
    case R.id.level:
      if(owner.userLoaded){
        if (LevelManager.getInstance().getLevels() != null) {
          transaction = owner.newTransaction(true);
          transaction.replace(R.id.container, new UserProfileFragment());
          transaction.commit();
        }
      }
      break;
    case R.id.view_achievement:
      Toast.makeText(owner.activity, "攻城狮努力开发中，请耐心等候", Toast.LENGTH_SHORT).show();
      break;
    }
    // The root view also uses this listener, so a tap anywhere on it dismisses the guide.
    if(owner.guideImage.getVisibility() == View.VISIBLE){
      owner.guideImage.setVisibility(View.GONE);
    }
  }

}
