/*
 * Holds the child views of one record list row, looked up once by id for the view type it was
 * created with. Type 1 finds only the header text; type 2 finds the time, date, feel icon, note,
 * tag layout, expand panel and the edit and delete buttons. Fields for the other type stay null,
 * so RecordAdapter checks viewType before using them.
 */
package com.veltadex.zhixing.view.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

import org.apmem.tools.layouts.FlowLayout;

public final class RecordViewHolder extends RecyclerView.ViewHolder
{
    final RecordAdapter adapter;
    
    /**
     * 1 for the header row, 2 for a record row, as returned by RecordAdapter.getItemViewType.
     */
    public int viewType;
    
    public TextView headerText;
    
    public View detailView;
    
    public TextView timeText;

    public TextView dateText;

    public ImageView feelIcon;
    
    public TextView noteText;
    
    public FlowLayout tagLayout;
    
    public RelativeLayout expandPanel;
    
    public Button editButton;
    
    public Button deleteButton;
    
    /**
     * The switch must match the layouts inflated for each type in
     * RecordAdapter.onCreateViewHolder.
     */
    public RecordViewHolder(RecordAdapter adapter, View view, int viewType)
    {
        super(view);
        this.adapter = adapter;
        this.viewType = viewType;
        
        switch (viewType)
        {
        case 1:
            headerText = (TextView) view.findViewById(R.id.text_list_header_record);
            break;
        case 2:
            detailView = view.findViewById(R.id.wrapper_record_detail);
            timeText = (TextView) view.findViewById(R.id.text_time_stamp);
            dateText = (TextView) view.findViewById(R.id.text_date_stamp);
            noteText = (TextView) view.findViewById(R.id.text_record_note);
            feelIcon = (ImageView) view.findViewById(R.id.image_feel);
            tagLayout = (FlowLayout) view.findViewById(R.id.layout_record_tag);
            expandPanel = (RelativeLayout) view.findViewById(R.id.panel_expand);
            editButton = (Button) view.findViewById(R.id.button_edit_record);
            deleteButton = (Button) view.findViewById(R.id.button_delete_record);
            break;
        case 0:
        default:
            break;
        }
    }
}
