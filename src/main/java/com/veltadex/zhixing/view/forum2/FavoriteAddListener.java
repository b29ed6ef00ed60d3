/*
 * Completes an add-favorite request made from the PostDetailFragment menu: it repaints the tapped
 * menu item with a tinted bookmark, marks the post as favorited and logs an analytics event.
 * Errors go to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.BitmapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class FavoriteAddListener implements ResultListener<BaseZhixingResponse> {
    final MenuItem item;
    final PostDetailFragment owner;

    FavoriteAddListener(PostDetailFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> result) {
        // Everything here, including clearing requestPending, happens only while the fragment is
        // added.
        if (owner.isAdded()) {
            Toast.makeText(owner.getActivity(), R.string.toast_favorite_added, Toast.LENGTH_SHORT).show();
            Resources resources = owner.activity.getResources();
            // Same decode-and-tint steps that onCreateOptionsMenu uses for a post already
            // favorited, so both show the same icon.
            Bitmap filledBookmark = BitmapFactory.decodeResource(resources, R.drawable.bookmark);
            Bitmap tinted = BitmapUtil.tint(filledBookmark, resources.getColor(R.color.colorPrimary_List));
            filledBookmark.recycle();
            item.setIcon(new BitmapDrawable(resources, tinted));
            // With is_favorite set, the next tap on this menu item sends a remove request instead.
            owner.post.setIs_favorite(true);
            owner.requestPending = false;
            MobclickAgent.onEvent(owner.activity, "add_favor");
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError message) {
        ErrorHandler.getInstance().handleError(errorCode, message);
        // Clearing the flag lets the user try again.
        owner.requestPending = false;
    }
}
