/*
 * Completes a remove-favorite request from the PostDetailFragment menu: it restores the plain
 * bookmark icon, clears the post's favorite mark and logs an analytics event. Errors go to
 * ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.MenuItem;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class FavoriteRemoveListener implements ResultListener<BaseZhixingResponse> {
    final MenuItem item;
    final PostDetailFragment owner;

    FavoriteRemoveListener(PostDetailFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> result) {
        if (owner.isAdded()) {
            Toast.makeText(owner.getActivity(), R.string.toast_favorite_removed, Toast.LENGTH_SHORT).show();
            // The untinted resource replaces the tinted icon that FavoriteAddListener and
            // onCreateOptionsMenu set.
            item.setIcon(R.drawable.bookmark);
            // The next tap on this item then sends an add request; requestPending is cleared only
            // while the fragment is added.
            owner.post.setIs_favorite(false);
            owner.requestPending = false;
            MobclickAgent.onEvent(owner.activity, "delete_favor");
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError message) {
        ErrorHandler.getInstance().handleError(errorCode, message);
        owner.requestPending = false;
    }
}
