/*
 * Handles the server's answer, a list of integers, after shake experience is submitted. A list
 * with more than two entries counts as success: it reports the gained experience, clears the
 * locally kept experience and stores the current and maximum shake counts. A shorter list means
 * the day's shakes are used up, and only the counts are stored. Both paths refresh the fragment's
 * shake counter.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.List;

final class ShakeExpListener
  implements ResultListener<Integer>
{
  final ShakeFragment shakeFragment;
  
  ShakeExpListener(ShakeFragment fragment)
  {
    this.shakeFragment = fragment;
  }
  
  @Override
  public final void onError(int code, ZhiXingResponseError error)
  {
    ErrorHandler.getInstance().handleError(code, error);
  }
  
  @Override
  public final void onResult(List<Integer> counts)
  {
    // The success layout puts the counts at indices 1 and 2, so [x, 3, 5] stores 3 of 5 shakes;
    // the short layout puts them at 0 and 1, so [5, 5] stores 5 of 5.
    if (counts.size() > 2)
    {
      Toast.makeText(this.shakeFragment.getActivity(), "成功增加" + this.shakeFragment.expGained + "点经验", 0).show();
      // Reset to 0 because the accumulated experience has now been granted.
      SharedPrefs.getInstance().putInt("shake_current_exp", 0);
      SharedPrefs.getInstance().putInt("shake_times_current", counts.get(1).intValue());
      SharedPrefs.getInstance().putInt("shake_times_max", counts.get(2).intValue());
      this.shakeFragment.updateShakeCount();
    }
    else
    {
      Toast.makeText(this.shakeFragment.getActivity(), "当天摇一摇次数已经用完", 0).show();
      SharedPrefs.getInstance().putInt("shake_times_current", counts.get(0).intValue());
      SharedPrefs.getInstance().putInt("shake_times_max", counts.get(1).intValue());
      this.shakeFragment.updateShakeCount();
    }
  }
}
