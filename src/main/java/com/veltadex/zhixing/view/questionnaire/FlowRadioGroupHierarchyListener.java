/*
 * Watches children added to and removed from a FlowRadioGroup, so that a RadioButton, whether a
 * direct child or found inside a nested ViewGroup, gets the group's check listener while attached
 * and loses it when removed. Each event is then passed on to an optional delegateListener, so
 * outside code can still observe hierarchy changes.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

final class FlowRadioGroupHierarchyListener implements android.view.ViewGroup.OnHierarchyChangeListener
{
    final com.veltadex.zhixing.view.questionnaire.FlowRadioGroup radioGroup;
    /**
     * Receives every event after the group's own handling; null means no delegate.
     */
    ViewGroup.OnHierarchyChangeListener delegateListener;
    
    private FlowRadioGroupHierarchyListener(com.veltadex.zhixing.view.questionnaire.FlowRadioGroup flowradiogroup)
    {
        super();
        radioGroup = flowradiogroup;
    }
    
    @Override
    public final void onChildViewAdded(View view, View view1)
    {
        // Only this group's own children are handled; events from other parents go straight to the
        // delegate.
        if(view == radioGroup && (view1 instanceof RadioButton))
        {
            // A button without an id gets its hash code as its id, because the check listener
            // tracks the checked button by id.
            if(view1.getId() == -1)
                view1.setId(view1.hashCode());
            ((RadioButton) view1).setOnCheckedChangeListener(radioGroup.childOnCheckedChangeListener);
        }
        else
        if(view == radioGroup && (view1 instanceof ViewGroup))
           radioGroup.bindRadioButtonIn((ViewGroup) view1);
        if(delegateListener != null)
            delegateListener.onChildViewAdded(view, view1);
    }
    
    @Override
    public final void onChildViewRemoved(View view, View view1)
    {
        // Clearing the listener keeps a removed button from changing the group's checked id.
        if(view == radioGroup && (view1 instanceof RadioButton))
            ((RadioButton) view1).setOnCheckedChangeListener(null);
        else
            if (view == radioGroup && (view1 instanceof ViewGroup))
                radioGroup.findRadioButton((ViewGroup) view1).setOnCheckedChangeListener(null);
        if(delegateListener != null)
            delegateListener.onChildViewRemoved(view, view1);
    }

    FlowRadioGroupHierarchyListener(FlowRadioGroup flowradiogroup, byte byte0)
    {
        this(flowradiogroup);
    }
}
