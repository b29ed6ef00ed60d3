/*
 * Final step of the election-vote chain. It sets the loaded community on the waiting vote fragment
 * and replaces the main container with that fragment, recording a back-stack entry named after the
 * fragment class. It then clears the adapter's requesting flag. On error it only clears the flag.
 */
package com.veltadex.zhixing.view.notice2;

import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteCommunityResultListener implements ResultListener<Community> {
    final VoteCommunityListener parent;

    VoteCommunityResultListener(VoteCommunityListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(List<Community> result) {
        // Only the first community in the result is used, so the list must not be empty.
        parent.fragment.setCommunity(result.get(0));

        FragmentTransaction transaction = parent.outer.adapter.activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(parent.fragment.getClass().getSimpleName());
        transaction.setCustomAnimations(R.anim.push_in_bottom, R.anim.push_out_top, R.anim.slide_in_left, R.anim.slide_out_top);
        transaction.replace(R.id.container, parent.fragment, parent.fragment.getClass().getSimpleName());
        transaction.commit();

        // Clearing the flag after the commit lets another vote or liked-post notice start its
        // load.
        parent.outer.adapter.requesting = false;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        parent.outer.adapter.requesting = false;
    }
}
