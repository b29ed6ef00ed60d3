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
   * On success, confirm the update, leave the edit screen, then clear the saving flag.
   */
  @Override
  public final void onResult(List<UserAuthor> authors) {
    Toast.makeText(fragment.activity, R.string.user_updated, Toast.LENGTH_SHORT).show();
    fragment.getActivity().onBackPressed();
    this.fragment.saving = false;
  }

  /**
   * On failure the user stays on the edit screen, and the saving flag is cleared, as on success.
   */
  @Override
  public final void onError(int errorCode, ZhiXingResponseError error) {
    ErrorHandler.getInstance().handleError(errorCode, error);
    this.fragment.saving = false;
  }
}
