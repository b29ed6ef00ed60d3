/*
 * Supplies the text items for the birth-year wheel in GenderAgeFragment: a prompt at index 0, then
 * one year per index, which GenderClickListener later parses back into an age.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

final class AgeWheelAdapter extends AbstractWheelTextAdapter {
	final GenderAgeFragment parent;

    protected AgeWheelAdapter(GenderAgeFragment fragment, Context context) {
        super(context);
        this.parent = fragment;
    }
    
    @Override
    public final View getItem(int i, View view, ViewGroup group) {
        return super.getItem(i, view, group);
    }	
	
	@Override
	public final int getItemsCount() {
		// 72 items are the prompt plus 71 years; index 1 gives (1 + 1930) - 1 = 1930 and index 71
		// gives 2000.
		return 72;
	}

    // Item 0 is the prompt, the rest are birth years starting at 1930
    @Override
    protected final CharSequence getItemText(int i)
    {
        return i == 0 ? "请选择" : String.valueOf((i + 1930) - 1);
    }
}
