/*
 * A FlowLayout whose children act as a single-choice set: each child added through addView(View)
 * gets a SingleSelectClickListener that swaps backgrounds and reports the chosen index to the
 * SelectListener set here. The index and the background ids are package fields that the click
 * listener reads and writes.
 */
package com.veltadex.zhixing.view.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.veltadex.zhixing.R;

import org.apmem.tools.layouts.FlowLayout;

public class SingleSelectFlowLayout extends FlowLayout
{
    /**
     * Null means selections are stored but not reported.
     */
    SelectListener listener;
    
    private static final String TAG = SingleSelectFlowLayout.class.getSimpleName();
    
    /** Currently selected index. */
    int selectedIndex = -1;
    
    /** Background in normal status. */
    int normalBackground = -1;
    
    /** Background in selected status. */
    int selectedBackground = -1;

    public SingleSelectFlowLayout(Context context)
    {
        super(context);
    }

    public SingleSelectFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SingleSelectFlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Only this overload attaches the listener, so views added through other addView overloads get
     * no selection handling; any click listener set on the view earlier is replaced.
     */
    @Override
    public void addView(View view)
    {
        super.addView(view);
        view.setOnClickListener(new SingleSelectClickListener(this)); 
    }
    
    /**
     * Assigns the tag_normal and tag_selected drawables that clicks switch between; until this is
     * called both stay -1 and clicks change no backgrounds.
     */
    public final void setItemBackgrounds(int normal, int selected)
    {
        normalBackground = R.drawable.tag_normal;
        selectedBackground = R.drawable.tag_selected;
    }
    
    public final void setOnSelectListener(SelectListener listener)
    {
        this.listener = listener;
    }
}
