/*
 * Delivers tag categories to TagFragment, or reports an error through ErrorHandler. Only the first
 * successful result is applied, and applying it or failing both stop and hide the loading
 * animation.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.TagCategory;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class TagResultListener implements ResultListener<TagCategory> {
    final TagFragment fragment;

    TagResultListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<TagCategory> tagCategories) {
        // Only a result that finds the adapter without categories is applied; once categories are
        // set, later replies are ignored and leave the list as it is.
        if (fragment.adapter.getCategories() == null) {
            fragment.adapter.setCategories(tagCategories);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.loadingView.stop();
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        // On error the adapter is never attached, so the list stays empty once the animation is
        // hidden.
        ErrorHandler.getInstance().handleError(errorCode, error);
        fragment.loadingView.stop();
        fragment.loadingView.setVisibility(View.GONE);
    }
}
