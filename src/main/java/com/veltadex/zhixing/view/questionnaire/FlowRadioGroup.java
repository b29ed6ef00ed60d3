package com.veltadex.zhixing.view.questionnaire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A single-choice group like RadioGroup, except that its RadioButtons may sit inside nested
 * layouts: every RadioButton added, directly or inside a child ViewGroup, joins the group.
 */
public class FlowRadioGroup extends LinearLayout {
    /** Id of the checked button, -1 when none. */
    int checkedId = -1;
    /** Set while the group itself changes a button, so the check listener ignores that change. */
    boolean protectFromCheckedChange = false;
    CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener;
    private FlowRadioGroupHierarchyListener passThroughListener;

    public FlowRadioGroup(Context context) {
        super(context);
        init();
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        childOnCheckedChangeListener = new FlowRadioGroupCheckListener(this, (byte) 0);
        passThroughListener = new FlowRadioGroupHierarchyListener(this, (byte) 0);
        super.setOnHierarchyChangeListener(passThroughListener);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The group keeps its own listener and forwards every event to this one.
        passThroughListener.delegateListener = listener;
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowRadioGroup$LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowRadioGroup$LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new FlowRadioGroup$LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** Joins every RadioButton inside the given layout, at any depth, to this group. */
    void bindRadioButtonIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }
                ((RadioButton) child).setOnCheckedChangeListener(childOnCheckedChangeListener);
            } else if (child instanceof ViewGroup) {
                bindRadioButtonIn((ViewGroup) child);
            }
        }
    }

    /** The first RadioButton inside the given layout, at any depth, or null. */
    RadioButton findRadioButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                return (RadioButton) child;
            } else if (child instanceof ViewGroup) {
                RadioButton button = findRadioButton((ViewGroup) child);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** Checks or unchecks the RadioButton with the given id, if it is in this group. */
    void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }
}
