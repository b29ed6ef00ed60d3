/*
 * Shows a user's profile header and a list of that user's posts or replies. It shows the signed-in
 * user when ukey is null, or another user when ukey is set. setupViews finds the views and
 * attaches this package's listener classes, which read and write the package-private fields
 * directly. When an animation ends, the user record is requested; its arrival arms the tabs. From
 * then on, the tab, swipe and scroll listeners fetch pages into the shared adapter.
 */
package com.veltadex.zhixing.view.forum2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.core.achievement.UserManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.PostListAdapter;
import com.veltadex.zhixing.view.forum.ZhixingSwipeRefreshLayout;

import java.util.ArrayList;

public class UserProfileFragment2 extends BaseFragment{
  
  static final String TAG = UserProfileFragment2.class.getSimpleName();

  RadioGroup tabGroup;
  
  RadioButton tabPosts;
  
  RadioButton tabReplies;
  
  View emptyView;
  
  ZhixingSwipeRefreshLayout refreshLayout;
  
  RecyclerView recyclerView;
  
  PostListAdapter adapter;
  
  ImageView guideImage;
  
  UserAuthor author;
  
  ArrayList<Post> posts;
  
  /**
   * True means the next post-list result replaces the adapter, and false means it is appended.
   * Refreshes and tab switches set it true; reaching the end of the list sets it false.
   */
  boolean reloading = true;
  
  /**
   * Gates the edit menu item and the level tap. It is cleared before each user request and set by
   * UserInfoResultListener.
   */
  boolean userLoaded = false;
  
  /**
   * Null selects the signed-in user. It is read in setupViews, the animation callbacks and the
   * menu, so it must be set before the fragment is shown.
   */
  public String ukey = null;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_user_profile2;
  }

  @Override
  protected final void setupViews() {
    guideImage = (ImageView) rootView.findViewById(R.id.guide_image);
    rootView.findViewById(R.id.view_achievement).setOnClickListener(clickListener);
    rootView.findViewById(R.id.level).setOnClickListener(clickListener);
    rootView.setOnClickListener(clickListener);

    tabGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
    tabPosts = (RadioButton) rootView.findViewById(R.id.tab_post);
    tabReplies = (RadioButton) rootView.findViewById(R.id.tab_replies);
    emptyView = rootView.findViewById(R.id.empty_view);
    refreshLayout = (ZhixingSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
    
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    recyclerView.setOnScrollListener(new ProfileScrollListener(this));
    
    // A logged-out user opening their own profile gets only a login dialog, and the refresh layout
    // is left without its recycler view and colours.
    if (ukey == null && !AccountManager.getInstance().getUser().isLogin()) {
      DialogUtils.showConfirmDialog(activity, getString(R.string.please_login));
    } else {
      refreshLayout.setRecyclerView(recyclerView);
      refreshLayout.setColorSchemeResources(R.color.veltadex_green_dark, R.color.veltadex_green, R.color.veltadex_green_light, R.color.veltadex_green_lighter);
    }
  }

  @Override
  protected final void onEnterAnimationEnd() {
    userLoaded = false;
    if (ukey == null) {
      if (AccountManager.getInstance().getUser().isLogin()) {
        UserManager.getInstance().getCurrentUser(userInfoListener);
      }
    } else {
      UserManager.getInstance().getUserByKey(ukey, userInfoListener);
    }
    
    // The guide shows on the first entry only: the flag is false then and gets set true, and every
    // later entry hides the image.
    if (SharedPrefs.getInstance().getBoolean("level_guide", false)) {
      guideImage.setVisibility(View.GONE);
    } else {
      SharedPrefs.getInstance().putBoolean("level_guide", true);
    }
  }

  @Override
  protected final void onExitAnimationEnd() {
    userLoaded = false;
    // Unlike entry, a logged-out own profile navigates up here, and a logged-in own profile also
    // reloads notices.
    if (ukey == null) {
      if (AccountManager.getInstance().getUser().isLogin()) {
        UserManager.getInstance().getCurrentUser(userInfoListener);
        NoticeManager.getInstance().loadNotices();
      } else {
        activity.onSupportNavigateUp();
      }
    } else {
      UserManager.getInstance().getUserByKey(ukey, userInfoListener);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Show corresponding menu based on if this user is the current user.
    if (ukey != null && !ukey.equals(AccountManager.getInstance().getUser().getUkey())) {
      inflater.inflate(R.menu.menu_user_profile_friend, menu);
      Drawable message_icon = menu.findItem(R.id.message).getIcon();
      message_icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
    } else {
      inflater.inflate(R.menu.menu_user_profile2, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.action_edit_profile:
      // Before the user is loaded there is no author to edit, so the tap is consumed without any
      // action.
      if (userLoaded) {
        FragmentTransaction transaction;
        ProfileEditFragment fragment = new ProfileEditFragment();
        fragment.user = author;
        transaction = newTransaction(true);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
      }
      return true;

    case R.id.message:
      if (!AccountManager.getInstance().isLogin()) {
        Toast.makeText(activity, R.string.login_required, Toast.LENGTH_SHORT).show();
        activity.showLoginFragment((Bundle) null);
      } else {
        PrivateMessageFragment private_message_fragment = new PrivateMessageFragment();
        private_message_fragment.setUser(author);
        replaceContent(private_message_fragment, true);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Though declared last, these fields are initialised when the fragment is constructed, so the
   * listeners exist before setupViews attaches clickListener.
   */
  private View.OnClickListener clickListener = new ProfileClickListener2(this);
  
  private ResultListener<UserAuthor> userInfoListener = new UserInfoResultListener(this);

  ResultListener<Post> postListListener = new PostListResultListener2(this);

}
