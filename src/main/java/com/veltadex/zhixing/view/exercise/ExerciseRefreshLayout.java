package com.veltadex.zhixing.view.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.veltadex.zhixing.view.widget.ptr.PtrFrameLayout;
import com.veltadex.zhixing.view.widget.ptr.PtrUIHandler;

public class ExerciseRefreshLayout extends PtrFrameLayout {
    private ExerciseRefreshHeader header;
    public ExerciseRefreshLayout(Context context) {
        this(context, null);
    }

    public ExerciseRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built in code without this layout's attributes, then passed to both calls below, once as
        // a View and once as a PtrUIHandler.
        header = new ExerciseRefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /**
     * The library's scroll step posts itself again until its Scroller ends; each step goes to the
     * next animation frame, so the Scroller's clock moves on between steps.
     */
    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }
}
