/*
 * A RecyclerView subclass that adds no behavior of its own; each of its three constructors passes
 * its arguments straight to the matching RecyclerView constructor.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
