/*
 * Builds one questionnaire option: a vertical layout with a 28 dp circular RadioButton above a
 * centred text label, with the view id set to the option's index. OptionClickListener reads that
 * id to learn which option was tapped and calls setChecked to show the selection. The radio
 * button's own drawable is replaced by a transparent one, so only the selector_circle background
 * shows the checked state.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.ViewUtil;

public final class OptionItemView extends LinearLayout
{
    private RadioButton radioButton;
    
    private TextView label;
    
    private Context context;

    public OptionItemView(Context context, int index)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                      LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        
        // Horizontal padding only, from the option_padding dimension.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.option_padding);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);

        // radio button
        this.context = context;
        this.radioButton = new RadioButton(this.context);
        int radioButtonDim = ViewUtil.dipToPx(this.context, 28.0F);
        this.radioButton.setLayoutParams(new LinearLayout.LayoutParams(radioButtonDim, radioButtonDim));
        this.radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        this.radioButton.setBackgroundResource(R.drawable.selector_circle);
        this.radioButton.setGravity(Gravity.CENTER);
        // The button is not clickable, so taps go to the item and its click listener, which sets
        // the checked state.
        this.radioButton.setClickable(false);
        
        // label
        this.label = new TextView(this.context);
        this.label.setTextAppearance(this.context, R.style.text_style_12sp_grey);
        this.label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The label is at least twice the button size, about 56 dp tall.
        this.label.setMinHeight(radioButtonDim * 2);
        this.label.setGravity(Gravity.CENTER);
        // The touch listener returns false, so touches on the label still get their normal
        // handling.
        this.label.setOnTouchListener(new OptionTouchListener(this));

        addView(this.radioButton, 0);
        addView(this.label, 1);
        
        // OptionsView passes indices 0 to n-1, and this id is read back as the option index.
        final int id = index;
        setId(id);
    }

    public final void setChecked(boolean checked)
    {
        this.radioButton.setChecked(checked);
    }

    public final void setLabel(CharSequence text)
    {
        this.label.setText(text);
    }
}
