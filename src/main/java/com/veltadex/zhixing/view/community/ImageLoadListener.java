/*
 * Image loader callback that shows a placeholder avatar while an image loads. When loading
 * finishes, it reshapes the bitmap to a size-by-size pixel square through BitmapUtil as a framed
 * circle, a masked circle or a plain scale. Failure and cancellation do nothing, so the
 * placeholder stays.
 */
package com.veltadex.zhixing.view.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DimenRes;
import android.view.View;
import android.widget.ImageView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoadListener implements ImageLoadingListener {
    private ImageView imageView;
    private boolean round = false;
    private boolean circle = false;
    /**
     * Edge length in pixels, resolved once from a dimension resource by the public constructor.
     */
    private int size;

    private ImageLoadListener(ImageView imageView, int size, boolean round, boolean circle) {
        this.size = size;
        this.imageView = imageView;
        this.round = round;
        this.circle = circle;
    }

    public ImageLoadListener(ImageView view, Context context, @DimenRes int imgDimen, boolean round, boolean circle) {
        this(view, context.getResources().getDimensionPixelSize(imgDimen), round, circle);
    }


    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Writes to the stored imageView, not to the view argument the loader passes in.
        imageView.setImageResource(R.drawable.pic_placeholder_avatar);
    }


    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }


    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // circle is checked first, so when both flags are set the framed circle wins.
        if (circle) {
            Bitmap resultBitmap = BitmapUtil.toFramedCircle(loadedImage, size, imageView.getContext());
            imageView.setImageBitmap(resultBitmap);
        } else if (round){
            Bitmap resultBitmap = BitmapUtil.toMaskedCircle(loadedImage, size, imageView.getContext());
            imageView.setImageBitmap(resultBitmap);
        } else {
            // With neither flag set, the bitmap is scaled to equal width and height.
            Bitmap resultBitmap = BitmapUtil.scaleBitmap(loadedImage, size, size);
            imageView.setImageBitmap(resultBitmap);
        }
    }


    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
