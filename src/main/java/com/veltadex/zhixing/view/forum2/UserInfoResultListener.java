/*
 * Fills the profile header from a loaded user record and then arms the posts/replies tabs. This
 * happens only while the fragment is added: it marks the user loaded, stores the record in
 * parent.author, shows the text fields and gender, and starts the avatar load through
 * AvatarLoadingListener2. Because TabCheckedListener is installed here, tab switches load nothing
 * until a user has arrived.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.User.Gender;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.List;

final class UserInfoResultListener implements ResultListener<UserAuthor> {

  final UserProfileFragment2 parent;

  UserInfoResultListener(UserProfileFragment2 parent) {
    this.parent = parent;
    // gender starts as Male, and onResult only ever switches it to Female.
    gender = Gender.Male;
  }

  @Override
  public final void onResult(List<UserAuthor> result) {
    Logger.info(UserProfileFragment2.TAG, "user author result listener onResult");
    if (parent.isAdded()) {
      parent.userLoaded = true;
      final TextView nickname = (TextView) parent.rootView.findViewById(R.id.nickname),
          identification = (TextView) parent.rootView.findViewById(R.id.identification),
          description = (TextView) parent.rootView.findViewById(R.id.description),
          level = (TextView) parent.rootView.findViewById(R.id.level);
      final ImageView identification_icon = (ImageView) parent.rootView.findViewById(R.id.identification_icon),
          gender_icon = (ImageView) parent.rootView.findViewById(R.id.gender_icon),
          icon = (ImageView) parent.rootView.findViewById(R.id.user_icon);
      // Only the first record is used, so an empty list would throw here.
      parent.author = result.get(0);
      // On the signed-in user's own profile, the account's stored icon URL is updated to the large
      // avatar.
      if (parent.ukey == null) {
        // This is the current user.
        AccountManager.getInstance().getUser().setIconUrl(parent.author.getAvatar().getLarge());
      }
      parent.imageLoader.loadImage(parent.author.getAvatar().getLarge(), parent.displayOptions, new AvatarLoadingListener2(this, icon));
      nickname.setText(parent.author.getNickname());

      if (parent.author.getIs_identified()) {
        identification.setText(parent.author.getIdentification_info());
      } else {
        identification_icon.setVisibility(View.GONE);
        identification.setVisibility(View.GONE);
      }
      if(parent.author.getGender() != null){
        Logger.info(UserProfileFragment2.TAG, parent.author.getGender());
        // The match ignores case against the enum name, so "female" counts; any other value leaves
        // the icon as it is.
        if(parent.author.getGender().equalsIgnoreCase(Gender.Female.name())){
          gender_icon.setImageResource(R.drawable.icon_female);
          gender = Gender.Female;
        }
      }
      // A hidden gender overrides either icon with the secret one.
      if(!parent.author.isShow_gender()){
        gender_icon.setImageResource(R.drawable.icon_gender_secret);
      }
      description.setText(parent.author.getDescription());
      // Levels below 10 get a leading zero: 7 shows as LV.07 and 12 shows as LV.12.
      if(parent.author.getLevel()<10){
        level.setText("LV.0"+String.valueOf(parent.author.getLevel()));
      }else{
        level.setText("LV."+String.valueOf(parent.author.getLevel()));
      }
      parent.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
      // If the achievement_guide flag is set, it is consumed and no tab is checked. Otherwise,
      // checking replies goes through the listener just installed and starts the first replies
      // load.
      if (SharedPrefs.getInstance().getBoolean("achievement_guide", false)) {
        SharedPrefs.getInstance().putBoolean("achievement_guide", false);
      } else {
        parent.tabReplies.setChecked(true);
      }
    }
  }
  
  Gender gender; 
  
  @Override
  public final void onError(int code, ZhiXingResponseError error) {
    // userLoaded stays false, so the edit and level actions stay inactive.
    ErrorHandler.getInstance().handleError(code, error);
  }
}
