/*
 * Receives the result of a shake. The first returned post becomes the fragment's todayPost and is
 * shown and animated in. An empty list is taken to mean the day's shakes are used up, and errors
 * go to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ShakePostListener
  implements ResultListener<Post>
{
  final ShakeFragment shakeFragment;
  
  ShakePostListener(ShakeFragment fragment)
  {
    this.shakeFragment = fragment;
  }
  
  @Override
  public final void onError(int code, ZhiXingResponseError error)
  {
    ErrorHandler.getInstance().handleError(code, error);
  }
  
  @Override
  public final void onResult(List<Post> posts)
  {
    if (posts.size() > 0)
    {
      // Stored on the fragment so ShakeClickListener can open it later; any further posts in the
      // list are ignored.
      this.shakeFragment.todayPost = posts.get(0);
      this.shakeFragment.showTodayPost();
      this.shakeFragment.postCard.startAnimation(this.shakeFragment.resultAnimation);
    }
    else
    {
      Toast.makeText(this.shakeFragment.getActivity(), "今天摇一摇次数已经用完啦", 0).show();
    }
  }
}
