package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Receives the server's reply to a profile update started from ProfileEditFragment.
 */
final class AuthorActionListener implements ResultListener<UserAuthor>{
  final ProfileEditFragment fragment;
  
  AuthorActionListener(ProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * On success, confirm the update, leave the edit screen, then call access$6000 with false.
   */
  @Override
  public final void onResult(List<UserAuthor> authors) {
    Toast.makeText(fragment.activity, R.string.user_updated, Toast.LENGTH_SHORT).show();
    fragment.getActivity().onBackPressed();
    ProfileEditFragment.access$6000(this.fragment, false);
  }

  /**
   * On failure the user stays on the edit screen, but access$6000 is still called with false, as
   * on success.
   */
  @Override
  public final void onError(int errorCode, ZhiXingResponseError error) {
    ErrorHandler.getInstance().handleError(errorCode, error);
    ProfileEditFragment.access$6000(this.fragment, false);
  }
}
