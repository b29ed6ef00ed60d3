/*
 * Draws an animated progress indicator of colored circles onto a host view's canvas. setProgress
 * sets the size of a static circle that is shown while idle. start begins a looping two-second
 * cycle in which four colors take turns as the background and as circles growing from the center.
 * stop lets drawing continue for one more second inside a layer whose bounds widen from the
 * center. setBounds must be called before draw, and draw keeps requesting frames while running or
 * stopping, so the host's redraws drive the animation.
 */
package com.veltadex.zhixing.view.forum;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class RippleRingDrawer {
    /**
     * A fast-out-slow-in curve shared by all instances, which shapes both ripple growth and the
     * widening of the stop layer.
     */
    private static final Interpolator interpolator;
    private int colorFaint;
    private int colorLight;
    private int colorMid;
    private int colorPrimary;
    private Rect clipRect;
    private final RectF bounds;
    private final Paint paint;
    /**
     * The static circle size, where 1 means a circle as wide as the bounds; start and stop reset
     * it to 0.
     */
    private float scale;
    /**
     * The start of the cycle clock; the elapsed time since this value picks the cycle position in
     * draw.
     */
    private long startTime;
    /**
     * Above zero only during the one-second finish after stop; draw sets it back to 0 when that
     * finish ends.
     */
    private long stopTime;
    private boolean running;
    private View view;

    static {
        interpolator = new FastOutSlowInInterpolator();
    }

    public RippleRingDrawer(View view) {
        this.paint = new Paint();
        this.bounds = new RectF();
        this.clipRect = new Rect();
        this.view = view;
        this.colorPrimary = -1291845632;
        this.colorMid = Integer.MIN_VALUE;
        this.colorLight = 1291845632;
        this.colorFaint = 436207616;
    }

    /**
     * Sets the static circle size and requests a redraw on the next animation frame.
     */
    final void setProgress(float scale) {
        this.scale = scale;
        this.startTime = 0L;
        ViewCompat.postInvalidateOnAnimation(this.view);
    }

    /**
     * Does nothing while running; otherwise it restarts the cycle clock at now, clears the static
     * circle and redraws.
     */
    final void start() {
        if(!this.running) {
            this.scale = 0.0F;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.running = true;
            this.view.postInvalidate();
        }
    }

    /**
     * Does nothing unless running; otherwise it records the time that draw uses for its one-second
     * finish, then redraws.
     */
    final void stop() {
        if(this.running) {
            this.scale = 0.0F;
            this.stopTime = AnimationUtils.currentAnimationTimeMillis();
            this.running = false;
            this.view.postInvalidate();
        }
    }

    final void draw(Canvas canvas) {
        int width = this.clipRect.width();
        int height = this.clipRect.height();
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // The count saved here is restored at the end, which also discards any layer opened while
        // stopping.
        int save = canvas.save();
        canvas.clipRect(this.clipRect);
        // stopTime stays above zero after stop, so frames keep animating after running turns false
        // until the finish ends.
        if(this.running || this.stopTime > 0L) {
            long systemTime = AnimationUtils.currentAnimationTimeMillis();
        long currentTime = (systemTime - this.startTime) % 2000L;
            // percent runs from 0 to just under 100 across each 2000 ms cycle, and recordCount
            // counts completed cycles. Example: 3250 ms after start gives recordCount 1 and
            // percent 62.5.
            long recordCount = (systemTime - this.startTime) / 2000L;
            float percent = currentTime / 20.0F;
            boolean restoreCount = false;
            if(!this.running) {
                // after stop() the rings shrink out of a widening layer for one second
                if(systemTime - this.stopTime >= 1000L) {
                    // Clearing stopTime ends the finish, so later draws take the idle branch.
                    this.stopTime = 0L;
                    return;
                }
                // Example: 400 ms after stop gives 0.4; the curve value is multiplied by half the
                // width to get the layer's half-span around the center.
                float stopPercent = (systemTime - this.stopTime) % 1000L / 10.0F / 100.0F;
                float stopValue = this.interpolator.getInterpolation(stopPercent) * (float) halfWidth;
                this.bounds.set((float) halfWidth - stopValue, 0.0F, (float) halfWidth + stopValue, (float) height);
                canvas.saveLayerAlpha(this.bounds, 0, 0);
                restoreCount = true;
            }

            // The first cycle uses the primary color as the background. After that, each quarter's
            // background is the color of the ripple that has just grown to full size: primary at
            // 25, mid at 50, light at 75 and faint at 100.
            if(recordCount == 0L) {
                canvas.drawColor(this.colorPrimary);
            } else if(percent >= 0.0F && percent < 25.0F) {
                canvas.drawColor(this.colorFaint);
            } else if(percent >= 25.0F && percent < 50.0F) {
                canvas.drawColor(this.colorPrimary);
            } else if(percent >= 50.0F && percent < 75.0F) {
                canvas.drawColor(this.colorMid);
            } else {
                canvas.drawColor(this.colorLight);
            }

            if(percent >= 0.0F && percent <= 25.0F) {
                // Each ripple grows over half a cycle, with its fraction going from 0 to 1 across
                // 50 percent points. The primary ripple wraps across the cycle boundary, covering
                // 0.5 to 1 here and 0 to 0.5 from 75 onward. Example: percent 10 draws primary at
                // 0.7 and mid at 0.2.
                this.drawRipple(canvas, (float) halfWidth, (float) halfHeight, this.colorPrimary, (percent + 25.0F) * 2.0F / 100.0F);
            }

            if(percent >= 0.0F && percent <= 50.0F) {
                this.drawRipple(canvas, (float) halfWidth, (float) halfHeight, this.colorMid, 2.0F * percent / 100.0F);
            }

            if(percent >= 25.0F && percent <= 75.0F) {
                this.drawRipple(canvas, (float) halfWidth, (float) halfHeight, this.colorLight, (percent - 25.0F) * 2.0F / 100.0F);
            }

            if(percent >= 50.0F && percent <= 100.0F) {
                this.drawRipple(canvas, (float) halfWidth, (float) halfHeight, this.colorFaint, (percent - 50.0F) * 2.0F / 100.0F);
            }

            if(percent >= 75.0F && percent <= 100.0F) {
                this.drawRipple(canvas, (float) halfWidth, (float) halfHeight, this.colorPrimary, (percent - 75.0F) * 2.0F / 100.0F);
            }

            // This applies only while stopping with a static size set: the layer is dropped and
            // the static circle is drawn on top under a fresh clip.
            if(this.scale > 0.0F && restoreCount) {
                canvas.restoreToCount(save);
                save = canvas.save();
                canvas.clipRect(this.clipRect);
                this.drawFullCircle(canvas, halfWidth, halfHeight);
            }

            // Requesting the next frame keeps the loop going while running or stopping.
            ViewCompat.postInvalidateOnAnimation(this.view);
        } else if(this.scale > 0.0F && this.scale <= 1.0D) {
            this.drawFullCircle(canvas, halfWidth, halfHeight);
        }
        canvas.restoreToCount(save);
    }

    private void drawFullCircle(Canvas canvas, int cx, int cy) {
        this.paint.setColor(this.colorPrimary);
        // The radius is half the width times scale, so a scale of 0.5 gives a circle half as wide
        // as the bounds.
        canvas.drawCircle((float) cx, (float) cy, (float) cx * this.scale, this.paint);
    }

    private void drawRipple(Canvas canvas, float cx, float cy, int color, float fraction) {
        this.paint.setColor(color);
        canvas.save();
        canvas.translate(cx, cy);
        // The circle has radius cx (half the width) and is scaled by the curved fraction, so it
        // spans the full width when the fraction is 1.
        float scale = this.interpolator.getInterpolation(fraction);
        canvas.scale(scale, scale);
        canvas.drawCircle(0.0F, 0.0F, cx, this.paint);
        canvas.restore();
    }

    final void setBounds(int left, int top, int right, int bottom) {
        // Only right and bottom are used, and the clip always starts at 0,0, so the drawing width
        // and height equal right and bottom.
        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = right;
        this.clipRect.bottom = bottom;
    }
}
