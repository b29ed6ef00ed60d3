/*
 * Receives the location requested in CreateVoteFragment.setupViews and stores the first result on
 * the fragment. submitVote turns that result into a coordinate. Errors are ignored, which leaves
 * location null, so the vote is sent without one.
 */
package com.veltadex.zhixing.view.community2;

import com.baidu.location.BDLocation;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;

import java.util.List;

final class LocationListener implements ResultListener<BDLocation> {

    final CreateVoteFragment fragment;

    LocationListener(CreateVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<BDLocation> data) {
        fragment.location = data.get(0);
        Logger.info(fragment, "receive location");
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
        // Location error, do nothing
    }
}
