/*
 * Unwraps a banner registry response: the wrapped listener receives the value of the first
 * RegistryBanner, not the registry entries themselves. Errors pass straight through.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.RegistryBanner;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class RegistryBannerListener implements NetworkListener<RegistryBanner> {
    final ForumApi state;
    final ResultListener listener;

    RegistryBannerListener(ForumApi state, ResultListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }

    @Override
    public final void onResult(List<RegistryBanner> banners) {
        // Any registry entries after the first are ignored.
        this.listener.onResult(banners.get(0).getValue());
    }
}
