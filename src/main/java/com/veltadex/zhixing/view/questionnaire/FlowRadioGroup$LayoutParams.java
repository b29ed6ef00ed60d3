/*
 * Layout parameters that fall back to WRAP_CONTENT when a width or height is missing from XML,
 * rather than requiring both to be given.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlowRadioGroup$LayoutParams extends LinearLayout.LayoutParams
{

    public FlowRadioGroup$LayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FlowRadioGroup$LayoutParams(int w, int h)
    {
        // Both dimensions become WRAP_CONTENT whatever values are passed in.
        super(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The base constructor calls this while reading XML attributes, so each missing layout_width
     * or layout_height resolves to WRAP_CONTENT here.
     */
    @Override
    protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr)
    {
        width =
            a.hasValue(widthAttr) ?
                a.getLayoutDimension(widthAttr, "layout_width") :
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        height =
            a.hasValue(heightAttr) ?
                a.getLayoutDimension(heightAttr, "layout_height") :
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
