/*
 * Result handler created by ReplyMessageHandler for one reply position. On success it removes the
 * reply at that position from the fragment's adapter and passes the position, as a string, to the
 * repository's cacheReplay. The error callback is empty, so a failure leaves the list unchanged.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyResultListener implements ResultListener {
    final int position;
    final ReplyMessageHandler owner;

    ReplyResultListener(final ReplyMessageHandler _owner, final int _position) {
        this.owner = _owner;
        this.position = _position;
    }

    @Override
    public final void onResult(final List _list) {
        // The same position is both the adapter index removed and the value handed to cacheReplay.
        this.owner.fragment.adapter.removeReply(position);
        CommunityRepository.getInstance().cacheReplay(String.valueOf(position));
    }

    @Override
    public final void onError(final int _errorType, final ZhiXingResponseError _error) {

    }
}
