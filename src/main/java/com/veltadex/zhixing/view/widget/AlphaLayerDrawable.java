package com.veltadex.zhixing.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * LayerDrawable drawn as a whole with one alpha, so overlapping layers do not add up.
 */
final class AlphaLayerDrawable extends LayerDrawable {
    private final int alpha;

    AlphaLayerDrawable(int alpha, Drawable[] layers) {
        super(layers);
        this.alpha = alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int count = canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
