/*
 * Makes spanned text bob up and down by shifting its baseline. The first measure or draw pass
 * creates an animator that repeats without end, going from 0 to half the font ascent and back,
 * after a delay of interval times characterCount. Each animator update stores the new offset and
 * invalidates the TextView while it is attached, and the redraw that follows applies the offset as
 * baselineShift. The TextView is held through a weak reference, and once it has been collected the
 * next update stops the animation.
 */
package com.veltadex.zhixing.view.forum;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;

public class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    private WeakReference<TextView> textViewRef;
    private ValueAnimator          animator;
    private int                    offset;
    private float                  amplitude;
    private int                    duration;
    private int                    startDelay;
    private String                 tag = JumpingBeansSpan.class.getSimpleName();

    public JumpingBeansSpan(TextView textView, int duration, int characterCount, int interval, float amplitude) {
        textViewRef = new WeakReference<>(textView);
        // Example: interval 50 and characterCount 3 give a 150 ms start delay.
        startDelay = interval * characterCount;
        this.duration = duration;
        this.amplitude = amplitude;
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        startAnimation(textPaint);
        textPaint.baselineShift = offset;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        startAnimation(textPaint);
        textPaint.baselineShift = offset;
    }

    private void startAnimation(TextPaint textPaint) {
        // The null check keeps one animator per span, however many measure and draw passes call
        // this.
        if (animator == null) {
            // ascent() is negative, so the peak offset is negative and lifts the text; an ascent
            // of -20 gives -10. It comes from the first paint seen and is kept while the animator
            // lives.
            offset = (int) textPaint.ascent() / 2;
            animator = ValueAnimator.ofInt(0, offset, 0);
            animator.setDuration(duration)
                    .setStartDelay(startDelay);
            animator.setInterpolator(new JumpInterpolator(this, amplitude));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView tv = textViewRef.get();
        if (tv != null) {
            boolean attachedToWindow;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                attachedToWindow = tv.isAttachedToWindow();
            } else {
                // Before KITKAT, having a parent is used as the test for being attached.
                attachedToWindow = tv.getParent() != null;
            }
            if (attachedToWindow) {
                // Stores the value for the next paint update; the invalidate that follows causes
                // the redraw that applies it.
                offset = (Integer) valueAnimator.getAnimatedValue();
                tv.invalidate();
            }
        } else {
            stopAnimation();
        }
    }

    /**
     * Cancels the animator and clears the weak reference, so later calls find no TextView.
     */
    final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        if (textViewRef.get() != null) {
            textViewRef.clear();
        }
    }
}
