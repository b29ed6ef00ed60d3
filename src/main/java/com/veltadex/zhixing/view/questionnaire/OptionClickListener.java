/*
 * Handles a tap on an option in an OptionsView. The tapped item's id is its index; it becomes the
 * selection, only that item is checked, and the shared MoveableView slides to the tapped option.
 * The first tap seen by this listener also sends message 1000 to the handler registered as
 * QuestionHandler.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.view.View;

import com.veltadex.zhixing.util.HandlerRegistry;

final class OptionClickListener
    implements android.view.View.OnClickListener
{
    final OptionsView optionsView;
    
    private boolean hasReported;
    
    OptionClickListener(OptionsView optionsview)
    {
        optionsView = optionsview;
        hasReported = false;
    }
    
    @Override
    public final void onClick(View view)
    {
        int index = view.getId();
        optionsView.selectedIndex = index;
        for (int i = 0; i < optionsView.items.size(); i++)
        {
            if (i == index)
            {
                optionsView.items.get(i).setChecked(true);
            }
            else
            {
                optionsView.items.get(i).setChecked(false);
            }
        }

        // The scroller is made visible on the first selection.
        if (optionsView.scroller.getVisibility() == View.INVISIBLE)
            optionsView.scroller.setVisibility(View.VISIBLE);

        // Example: item left 300 and previous target -100 give an offset of 200, so the scroll
        // runs from -100 by -200 to -300, putting the content under the tapped item's left edge.
        int offsetX = view.getLeft();
        offsetX += optionsView.scroller.getTargetX();
        optionsView.scroller.animateScroll(optionsView.scroller.getTargetX(),
                                    0, -offsetX, 0, 500);
        
        // OptionsView creates one listener that all its items share, so this fires once per
        // OptionsView.
        if (!hasReported)
        {
            HandlerRegistry.sendEmptyMessage("QuestionHandler", 1000);
            hasReported = true;
        }
    }
}
