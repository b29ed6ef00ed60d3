/*
 * Receives the community lookup for PostDetailFragment and hands it to the fragment's adapter, or
 * passes errors to the shared ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class CommunityResultListener implements ResultListener<Community> {
    final PostDetailFragment owner;

    CommunityResultListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<Community> result) {
        // Results arriving after the fragment is detached are dropped; a null list clears the
        // adapter's community, otherwise the first element is used.
        if (owner.isAdded()) {
            if (result == null) owner.adapter.setCommunity((Community) null);
            else owner.adapter.setCommunity(result.get(0));
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError message) {
        ErrorHandler.getInstance().handleError(errorCode, message);
    }
}
