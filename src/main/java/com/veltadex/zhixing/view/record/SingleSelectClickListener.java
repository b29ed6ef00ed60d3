/*
 * Applies single selection in a SingleSelectFlowLayout. On a tap it finds the tapped child's
 * index, gives that child the selected background and every other child the normal one, stores the
 * index in the layout and reports it to the layout's listener.
 */
package com.veltadex.zhixing.view.record;

import android.view.View;

final class SingleSelectClickListener implements android.view.View.OnClickListener
{
    final SingleSelectFlowLayout layout;
    
    SingleSelectClickListener(SingleSelectFlowLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view)
    {
        int childCount = layout.getChildCount();
        int index = -1;
        
        // With no children the index stays -1.
        if (childCount > 0)
        {
            // ends at childCount when the view is not among the children
            for (index = 0; index < childCount && !layout.getChildAt(index).equals(view); index++)
            {
            }
        }
        layout.selectedIndex = index;
        
        // -1 means no background was set, so the tapped view keeps its current one.
        if (layout.selectedBackground != -1)
            view.setBackgroundResource(layout.selectedBackground);
        
        childCount = layout.getChildCount();
        if (childCount > 0)
        {
            for (int i = 0; i < childCount; i++)
            {
                View child = layout.getChildAt(i);
                
                // Likewise, other children keep their backgrounds while normalBackground is -1.
                if (!child.equals(view) && layout.normalBackground != -1)
                {
                    child.setBackgroundResource(layout.normalBackground);
                }
            }
        }

        // notify callback
        if (layout.listener != null)
            layout.listener.onSelected(layout.selectedIndex);
    }
}
