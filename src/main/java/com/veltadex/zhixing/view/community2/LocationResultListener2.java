/*
 * Stores the first location from a successful lookup on the text-post fragment and logs its
 * arrival; errors are dropped, leaving any earlier location in place.
 */
package com.veltadex.zhixing.view.community2;

import com.baidu.location.BDLocation;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;

import java.util.List;

final class LocationResultListener2 implements ResultListener<BDLocation> {

    @Override
    public final void onResult(final List<BDLocation> locations) {
        // Each new result replaces the location the fragment held.
        owner.location = locations.get(0);
        Logger.info(owner, "receive location");
    }

    @Override
    public final void onError(final int status, final ZhiXingResponseError error) {
    }

    final TextPostFragment owner;
    LocationResultListener2(final TextPostFragment owner) {
        this.owner = owner;
    }
}
