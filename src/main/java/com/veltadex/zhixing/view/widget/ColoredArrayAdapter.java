package com.veltadex.zhixing.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Action bar list-navigation adapter: the chosen title shows in the bar's light text colour, the
 * drop-down rows in the default style.
 */
public class ColoredArrayAdapter extends ArrayAdapter<CharSequence> {

    public ColoredArrayAdapter(Context context, CharSequence[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        }
        return view;
    }
}
