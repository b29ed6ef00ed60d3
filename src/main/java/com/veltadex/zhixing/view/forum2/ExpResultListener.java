/*
 * Receives the server's shake counts for a ShakeFragment. On success it stores the first value as
 * the current shake count and the second as the daily maximum in SharedPrefs, then sets
 * rewardSynced; on error it clears that flag.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.List;

final class ExpResultListener implements ResultListener<Integer> {
    final ShakeFragment fragment;

    ExpResultListener(ShakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.fragment.rewardSynced = false;
    }

    @Override
    public final void onResult(List<Integer> values) {
        // The list must hold at least two values: index 0 is the count used so far, index 1 the
        // limit.
        SharedPrefs.getInstance().putInt("shake_times_current", values.get(0).intValue());
        SharedPrefs.getInstance().putInt("shake_times_max", values.get(1).intValue());
        this.fragment.rewardSynced = true;
    }
}
