/*
 * Stores the location fix requested in PhotoPostFragment.setupViews on the fragment, replacing any
 * fix given through setLocation; PhotoUploadCallback reads it later to attach coordinates. Errors
 * keep whatever fix was already there.
 */
package com.veltadex.zhixing.view.community2;

import com.baidu.location.BDLocation;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;

import java.util.List;

final class LocationResultListener implements ResultListener<BDLocation> {

    final PhotoPostFragment owner;

    LocationResultListener(PhotoPostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<BDLocation> objects) {
        // Only the first fix is kept; an empty list would throw here.
        owner.location = objects.get(0);
        Logger.info(owner, "receive location");
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        // ignored
    }
}
