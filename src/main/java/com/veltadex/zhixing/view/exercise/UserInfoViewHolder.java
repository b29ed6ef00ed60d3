/*
 * Binds the user info card layout: gender icon, name, level, date, status text, avatar and a menu
 * view. Footer clicks go to the adapter callback stored under key 80002.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.User;

public final class UserInfoViewHolder extends BaseViewHolder {

  ExerciseAdapter owner;

  public ImageView genderIcon;

  public TextView nameView;

  public TextView levelView;

  public TextView dateView;

  public TextView statusView;

  public View menuView;

  public ImageView avatarView;

  public UserInfoViewHolder(ExerciseAdapter owner, View view, int position) {
    super(owner, view);
    this.owner = owner;
    genderIcon = (ImageView) view.findViewById(R.id.youke_exercise_card_userinfo_gender_icon);
    // The gender icon is picked once, when the holder is built, from the app's current user, which
    // must be non-null here. Only female users get icon_woman; everyone else keeps the layout's
    // drawable.
    User currentUser = this.owner.app.currentUser;
    if (currentUser.gender == User.Gender.Female) {
      genderIcon.setImageDrawable(this.owner.context.getResources().getDrawable(R.drawable.icon_woman));
    }

    nameView = (TextView) view.findViewById(R.id.youke_exercise_card_userinfo_name);
    levelView = (TextView) view.findViewById(R.id.youke_exercise_card_userinfo_level);
    dateView = (TextView) view.findViewById(R.id.youke_exercise_card_userinfo_date);
    statusView = (TextView) view.findViewById(R.id.youke_exercise_card_status_update);
    avatarView = (ImageView) view.findViewById(R.id.youke_exercise_card_userinfo_avator);

    // Found by numeric id rather than an R constant.
    menuView = view.findViewById(2131559050);
    footerView.setOnClickListener(new UserInfoClickListener(this, this.owner, 80002));
  }
}
