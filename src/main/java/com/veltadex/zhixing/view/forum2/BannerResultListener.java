/*
 * Receives the forum banner list from the network and hands it to the PostListFragment2 that owns
 * it, writes it to ForumCache only when it differs from the list the fragment already holds, and
 * reports failures to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumCache;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Banner;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class BannerResultListener implements ResultListener<Banner> {
    final PostListFragment2 fragment;

    BannerResultListener(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<Banner> list) {
        // List.equals compares element by element, so an identical reply skips the cache write,
        // while a null held list never equals and is replaced; the adapter is given the fragment's
        // banners either way.
        if (!list.equals(fragment.banners)) {
            fragment.banners = list;
            ForumCache.getInstance().saveBanners(fragment.banners);
        }
        fragment.adapter.setBanners(fragment.banners);
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
    }
}
