/*
 * Lays out two child pages for a horizontal flip. The first child is sized to 11/18 of the view
 * width and placed wholly left of the origin, and the second fills the view. computeScroll moves
 * the content to the Scroller's current X, so scrolling left brings the first page into view. The
 * public idle flag reports whether the Scroller's animation has finished.
 */
package com.veltadex.zhixing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class FlipperView extends ViewGroup{

    private Scroller scroller;
    private View leftPage;
    private View rightPage;
    private boolean flipping = false;
    public boolean idle = false;
    private int pageWidth;

    public FlipperView(Context context, AttributeSet attributeset){
        super(context, attributeset);
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l){
        // Example: a 900 px wide view gives 900 * 11 / 18 = 550, so the first page spans x from
        // -550 to 0. At least two children are needed, since getChildAt returns null past the last
        // one.
        pageWidth = getWidth() * 11 / 18;
        leftPage = getChildAt(0);
        leftPage.setVisibility(View.VISIBLE);
        leftPage.measure(android.view.View.MeasureSpec.makeMeasureSpec(pageWidth, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(getHeight(), 1073741824));
        leftPage.layout(-pageWidth, 0, 0, getHeight());
        rightPage = getChildAt(1);
        rightPage.setVisibility(View.VISIBLE);
        rightPage.measure(android.view.View.MeasureSpec.makeMeasureSpec(getWidth(), android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(getHeight(), android.view.View.MeasureSpec.EXACTLY));
        rightPage.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public void computeScroll(){
        // While the Scroller is running, this scrolls to its current X and posts another
        // invalidate, so computeScroll runs again on the next frame. Once the Scroller reports
        // done, idle turns true.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
            idle = false;
        } else {
            idle = true;
        }
    }
}
