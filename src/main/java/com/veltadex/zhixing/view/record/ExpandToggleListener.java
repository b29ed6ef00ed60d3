/*
 * Opens or closes a record row's expand panel on each tap.
 */
package com.veltadex.zhixing.view.record;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener
{
    final RecordAdapter adapter;
    
    final RecordViewHolder holder;
    
    ExpandToggleListener(RecordAdapter adapter, RecordViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // Any state other than VISIBLE, including INVISIBLE, opens the panel; onBindViewHolder
        // closes it again when the holder is reused.
        if (holder.expandPanel.getVisibility() == View.VISIBLE)
        {
            holder.expandPanel.setVisibility(View.GONE);
        } else
        {
            holder.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
