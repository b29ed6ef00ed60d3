/*
 * Handles image-loader callbacks for the profile avatar. When a bitmap arrives, it is cropped to a
 * circle sized to the avatar view and then shown. The start, failure and cancel callbacks do
 * nothing, so after a failed load the view keeps whatever it already showed.
 */
package com.veltadex.zhixing.view.forum2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener
implements
ImageLoadingListener
{

    /**
     * Attributes
     */

    // `Fields`
    final UserProfileFragment fragment;
    final ImageView avatarView;

    AvatarLoadingListener(UserProfileFragment fragment, ImageView avatarView)
    {
        // `Fields`
        this.fragment = fragment;
        this.avatarView = avatarView;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {}

    @Override
    public final void onLoadingFailed(String imageUri, View view,
            FailReason failReason)
    {}

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage)
    {
        // The measured height is used as both the width and the height, and half of it is the
        // corner radius. A 120-pixel view therefore gets a 120×120 bitmap with radius 60, which is
        // a full circle.
        int diameter = avatarView.getMeasuredHeight();
        Bitmap avatarBitmap = BitmapUtil.roundCorners(loadedImage, diameter / 2,
                diameter, diameter);
        avatarView.setImageBitmap(avatarBitmap);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {}

}
