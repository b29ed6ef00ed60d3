/*
 * Image-loader callback that puts a user's avatar, once downloaded, into the genderIcon view of
 * one post row in ExerciseAdapter. The start, failure and cancel callbacks do nothing, so in those
 * cases the row keeps whatever image it already showed.
 */
package com.veltadex.zhixing.view.exercise;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener implements ImageLoadingListener {

    final ExerciseAdapter adapter;
    final UserInfoViewHolder holder;

    AvatarLoadingListener(ExerciseAdapter exerciseadapter, UserInfoViewHolder viewholder) {
        super();
        adapter = exerciseadapter;
        holder = viewholder;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {

    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failreason) {

    }

    @Override
    public final void onLoadingCancelled(String s, View view) {

    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // One dimension resource sets all three numbers passed to roundCorners: a 48 px size gives
        // the call 24, 48 and 48.
        int i = adapter.context.getResources().getDimensionPixelSize(2131099927);
        Bitmap bitmap1 = BitmapUtil.roundCorners(bitmap, i / 2, i, i);
        holder.genderIcon.setImageBitmap(bitmap1);
    }
}
