/*
 * Draws an arc that spins and changes length. Its visible part runs from startTrim to endTrim,
 * both fractions of a full turn, shifted by rotation, and is drawn in a color taken from a list of
 * color resource ids. start() runs a 666 ms shrink animation while the arc still has a length, and
 * a 1333 ms sweep that repeats without end when the trims are equal. The animation and listener
 * objects are built with this view, and its package-visible trim, rotation and stroke fields, the
 * store and get previous-value methods, and advanceColor give them access to its state.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.veltadex.zhixing.R;

public class LoadingAnimationView extends View {
    private static final String TAG  =  LoadingAnimationView.class.getSimpleName();
    /**
     * These are resource ids, not color values; onDraw resolves the current one through
     * getResources().
     */
    private final int[]                defaultColors = new int[] { R.color.forum_thread_red, R.color.forum_ring_blue };
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    static final        Interpolator sweepInterpolator    = new SweepInterpolator((byte) 0);
    static final        Interpolator trimInterpolator = new TrimInterpolator((byte) 0);
    /**
     * Stroke width in pixels; onDraw also insets the arc by half of it.
     */
    int                strokeWidth       =  7;
    float              startTrim         =  0.0F;
    float              endTrim           =  0.0F;
    float              rotation          =  0.0F;
    private float previousStartTrim    =  0.0F;
    private float previousEndTrim      =  0.0F;
    private float previousRotation     =  0.0F;
    RectF          arcBounds         = new RectF();
    Paint          paint             = new Paint();
    private int  colorIndex        =  0;
    private int[] colors           =  defaultColors;
    /**
     * Field initializers run before the constructor body, so the constructor can configure this
     * animation.
     */
    Animation      shrinkAnimation   =  new LoadingRotationAnimation(this);
    Animation      sweepAnimation;

    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.shrinkAnimation.setInterpolator(accelerateDecelerateInterpolator);
        this.shrinkAnimation.setDuration(666L);
        this.shrinkAnimation.setAnimationListener(new LoadingRestartListener(this));
        this.sweepAnimation = new LoadingSweepAnimation(this);
        // -1 is Animation.INFINITE, so the sweep repeats until it is cancelled.
        this.sweepAnimation.setRepeatCount(-1);
        this.sweepAnimation.setRepeatMode(Animation.RESTART);
        this.sweepAnimation.setInterpolator(linearInterpolator);
        this.sweepAnimation.setDuration(1333L);
        this.sweepAnimation.setAnimationListener(new LoadingResetListener(this));
    }

    public final void start() {
        // Equal trims mean a zero-length arc, so the sweep starts directly without a shrink first.
        if(endTrim != startTrim) {
            startAnimation(shrinkAnimation);
        } else {
            startAnimation(sweepAnimation);
        }
    }

    public final void stop() {
        // The shrink's cancel ends it, and its end starts the sweep, so the sweep is cancelled last.
        shrinkAnimation.cancel();
        sweepAnimation.cancel();
    }

    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = width;
        int aHeight = getHeight();
        // Fits the arc into the largest square at the top-left; a 200x120 view gives a 120x120
        // square.
        if(width != aHeight) {
            width = Math.min(width, aHeight);
            height = width;
        }

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth((float)strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insets by half the stroke so that the stroke stays inside the square. With strokeWidth
        // 7, integer division gives 3, so a 120 square spans 3 to 117.
        arcBounds.left = (float)(strokeWidth / 2);
        arcBounds.top = (float)(strokeWidth / 2);
        arcBounds.right = (float)(width - strokeWidth / 2);
        arcBounds.bottom = (float)(height - strokeWidth / 2);
        paint.setColor(this.getResources().getColor(colors[colorIndex]));
        // Example: startTrim 0.1, endTrim 0.35 and rotation 0.5 give a start of 216°, an end of
        // 306° and a sweep of 90°.
        float startAngle = (startTrim + rotation) * 360;
        float endAngle = (endTrim + rotation) * 360;
        float sweepAngle = endAngle - startAngle;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    public final void storePreviousValues() {
        this.previousStartTrim = this.startTrim;
        this.previousEndTrim = this.endTrim;
        this.previousRotation = this.rotation;
    }

    public final void advanceColor() {
        // Wraps back to 0 after the last color.
        colorIndex = (colorIndex + 1) % colors.length;
    }

    public final void setColors(int... color) {
        // Resets the index so that it stays within the new array.
        colors = color;
        colorIndex = 0;
    }

    /**
     * Overrides View.getRotation and View.setRotation with the arc's rotation in turns, so setting
     * it does not rotate the view itself.
     */
    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getPreviousStartTrim() {
        return this.previousStartTrim;
    }

    public final float getPreviousEndTrim() {
        return this.previousEndTrim;
    }

    public final float getPreviousRotation() {
        return this.previousRotation;
    }
}
