/*
 * A LinearLayout whose content scrolls smoothly along x. animateScroll starts a Scroller, and each
 * redraw calls computeScroll, which moves the content to the Scroller's current position and posts
 * another redraw until the animation ends.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MoveableView
    extends LinearLayout
{
    private Scroller scroller;
    
    public MoveableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
    
    /**
     * Animates from startX by dx over a fixed 500 ms; the y values and the duration passed in do
     * not change the scroll.
     */
    public final void animateScroll(int startX, int startY, int dx, int dy, int duration)
    {
        scroller.startScroll(startX, 0, dx, 0, 500);
        invalidate();
    }
    
    /**
     * Where the current or last animation ends, which is used as the start of the next scroll.
     */
    public final int getTargetX()
    {
        return scroller.getFinalX();
    }
}
