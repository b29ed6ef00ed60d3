/*
 * Keeps one radio button checked in a FlowRadioGroup: when a child button changes state, the
 * previously checked one is unchecked and the group records the new id. The group's shared
 * protectFromCheckedChange flag stops reentry, because unchecking the old button fires this same
 * listener again.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.widget.CompoundButton;

final class FlowRadioGroupCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final com.veltadex.zhixing.view.questionnaire.FlowRadioGroup radioGroup;
    
    private FlowRadioGroupCheckListener(com.veltadex.zhixing.view.questionnaire.FlowRadioGroup flowradiogroup)
    {
        super();
        radioGroup = flowradiogroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Changes caused by this listener's own unchecking are skipped.
        if(!radioGroup.protectFromCheckedChange)
        {
            radioGroup.protectFromCheckedChange = true;
            // -1 means nothing is checked yet, so there is nothing to uncheck.
            if(radioGroup.checkedId != -1)
                radioGroup.setCheckedStateForView(radioGroup.checkedId, false);
            radioGroup.protectFromCheckedChange = false;
            int i = compoundbutton.getId();
            // Stored only after the old button has been unchecked.
            radioGroup.checkedId = i;
        }
    }

    FlowRadioGroupCheckListener(FlowRadioGroup flowradiogroup, byte byte0)
    {
        this(flowradiogroup);
    }
}
