/*
 * A horizontal row of questionnaire options. setOptions builds one OptionItemView per label,
 * measures each at its natural size, and spaces them with equal left margins so the row spans the
 * screen width less 30 dp. Taps go through one shared OptionClickListener, which writes
 * selectedIndex back into this view and drives the MoveableView passed to setScroller, so
 * setScroller must be called before any option is tapped. selectedIndex stays -1 until the first
 * tap.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.util.ViewUtil;

import java.util.ArrayList;

public class OptionsView extends LinearLayout
{

    private Context context;
    private int childWidthSpec;
    private int childHeightSpec;
    private int optionWidth;
    
    ArrayList<OptionItemView> items;
    
    int selectedIndex;
    
    /**
     * Created once per view and shared by all items, so its one-time report covers the whole row.
     */
    View.OnClickListener clickListener = new OptionClickListener(this);
    
    MoveableView scroller;

    public OptionsView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public OptionsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    private void init()
    {
        setOrientation(LinearLayout.HORIZONTAL);
        items = new ArrayList<OptionItemView>();
        selectedIndex = -1;
        // Mode 0 is UNSPECIFIED, so each item reports its natural size.
        childWidthSpec =
            MeasureSpec.makeMeasureSpec(0, 0);
        childHeightSpec = MeasureSpec.makeMeasureSpec(0, 0);
    }

    public final void setOptions(CharSequence[] labels)
    {
        removeAllViews();
        // A fresh list drops the old items, so indices match the new labels.
        items = new ArrayList<OptionItemView>();
        
        for(int i = 0, n = labels.length; i < n; ++i)
        {
            OptionItemView item = new OptionItemView(context, i);
            item.setLabel(labels[i]);
            item.setOnClickListener(clickListener);
            items.add(item);
        }
        
        int measuredItemsWidth = 0;
        for(int i = 0; i < items.size(); ++i)
        {
            OptionItemView item = items.get(i);
            item.measure(childWidthSpec, childHeightSpec);
            measuredItemsWidth += item.getMeasuredWidth();
        }
        // The cast requires the context to be an Activity.
        DeviceInfo deviceInfo = new DeviceInfo((Activity) context);
        optionWidth = deviceInfo.screenWidth - ViewUtil.dipToPx(context, 30.0F);
        int left = optionWidth - measuredItemsWidth;
        // The space left over is split across the gaps between items. Example: a 1000 px row with
        // items totalling 700 px leaves 300 px, and 4 labels give a 100 px margin. At least two
        // labels are needed, since the label count less one is the divisor.
        int margin = left / (labels.length - 1);
        
        for(int i = 0; i < items.size(); ++i)
        {
            OptionItemView item = items.get(i);
            item.measure(childWidthSpec, childHeightSpec);
            
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                              LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first item sits flush left, and each later item is pushed right by the shared
            // margin.
            if(i == 0)
            {
                params.setMargins(0, 0, 0, 0);
            }
            else
            {
                params.setMargins(margin, 0, 0, 0);
            }
            addView(item, i, params);
        }
    }
    
    public final int getSelectedIndex()
    {
        return selectedIndex;
    }
    
    public final void setScroller(MoveableView scroller)
    {
        this.scroller = scroller;
    }
}
