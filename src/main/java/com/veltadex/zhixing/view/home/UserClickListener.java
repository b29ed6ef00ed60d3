/*
 * Opens the profile of the user on a tapped user card: extras[0] indexes the adapter's cards, the
 * card is marked done, and its ukey is handed to UserProfileFragment2. The container is then
 * replaced and a view_user event with type by_homepage is logged.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class UserClickListener implements ItemActionListener {

    final ExerciseCardFragment fragment;

    UserClickListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int... extras) {
        UserCard userCard = (UserCard) fragment.cardAdapter.getCards().get(extras[0]);
        // The card is marked done before navigating; unlike the post and help listeners, this one
        // does not re-sort the list.
        fragment.cardAdapter.markUserCardDone(userCard);
        UserProfileFragment2 userProfileFragment = new UserProfileFragment2();
        userProfileFragment.ukey = userCard.getUkey();
        fragment.newTransaction(true)
                .replace(R.id.container, userProfileFragment)
                .commit();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "by_homepage");
        MobclickAgent.onEvent(fragment.activity, "view_user", params);
    }

}
