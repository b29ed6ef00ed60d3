/*
 * Feeds a RecyclerView with the records of one day: filterByDate loads every record, keeps those
 * on the given calendar day and refreshes the list. Position 0 is always a header whose text shows
 * only when there are no records, and each later position maps to the record at position minus
 * one. A record row shows its date and time, a feel icon, a sentence built from its chosen modes
 * and duration, and tag views for climax, tool, safety and place. It also wires the row, edit and
 * delete buttons to listeners that hold this adapter and the record.
 */
package com.veltadex.zhixing.view.record;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder>
{

    /**
     * Log tag, also used by DeleteRecordListener.
     */
    final static String TAG = RecordAdapter.class.getSimpleName();

    /**
     * Used to inflate rows and read resources; the listeners reach the fragment manager through
     * it.
     */
    MainActivity activity;

    /**
     * Null until filterByDate runs; getItemCount reads it, so filterByDate must be called before
     * the list is shown.
     */
    private ArrayList<Record> records;

    /**
     * The day last passed to filterByDate, starting as the current time.
     */
    private Calendar calendar;

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = null;

        // getItemViewType returns only 1 for the header or 2 for a record; the 0 and default
        // branch leaves the view null.
        switch (viewType)
        {
        case 1:
            view = View.inflate(activity, R.layout.list_header_record, null);
            break;
        case 2:
            view = View.inflate(activity, R.layout.row_record, null);
            break;
        case 0:
        default:
            break;
        }
        return new RecordViewHolder(this, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position)
    {
        if (holder.viewType == 1)
        {
            // The count is the records plus the header, so a count of 1 means an empty day and the
            // header text is shown.
            holder.headerText.setVisibility(getItemCount() > 1 ? View.GONE : View.VISIBLE);
        }

        if (holder.viewType == 2)
        {
            // Subtracting one skips the header at position 0.
            Record record = records.get(position - 1);

            Calendar recordTime = record.getRecordTime();
            // Holders are reused, so a panel left open by an earlier row is closed.
            if (holder.expandPanel.getVisibility() == View.VISIBLE) holder.expandPanel.setVisibility(View.GONE);
            holder.timeText.setText(DateUtils.formatCalendar(recordTime, "yyyy-MM-dd"));
            holder.dateText.setText(DateUtils.formatCalendar(recordTime, "HH:mm"));

            int feelDrawableResourceId = -1;
            // Feel values 0 to 3 choose an icon; any other value leaves -1 and hides the icon.
            switch (record.getFeel())
            {
            case 0:
                feelDrawableResourceId = R.drawable.ic_lol;
                break;
            case 1:
                feelDrawableResourceId = R.drawable.ic_shy_circle;
                break;
            case 2:
                feelDrawableResourceId = R.drawable.ic_bored;
                break;
            case 3:
                feelDrawableResourceId = R.drawable.ic_damn;
                break;
            }
            
            if (feelDrawableResourceId != -1)
            {
                holder.feelIcon.setVisibility(View.VISIBLE);
                holder.feelIcon.setImageResource(feelDrawableResourceId);
            }
            else
            {
                holder.feelIcon.setVisibility(View.GONE);
            }
            
            // show note
            TextView noteText = holder.noteText;
            StringBuilder noteBuffer = new StringBuilder();
            noteBuffer.append("你这次采用了 ");
            String[] mode = activity.getResources()
                                         .getStringArray(R.array.array_question_4_options);
            // Each comma-separated entry equal to "1" marks the mode option at the same index, and
            // only the first min(options, entries) are read. Example: "1,0,1" with options A, B, C
            // appends "A、C、".
            ArrayList<String> modes = TextHelper.split(record.getPosition(), ",");
            int len = mode.length < modes.size() ? mode.length
                    : modes.size();
            boolean hasMode = false;
            for (int i = 0; i < len; i++)
            {
                if (modes.get(i).equals("1"))
                {
                    noteBuffer.append(mode[i]).append("、");
                    hasMode = true;
                }
            }
            if (hasMode)
            {
                // Removes the trailing separator before closing the clause.
                noteBuffer.deleteCharAt(noteBuffer.length() -1);
                noteBuffer.append(" 爱爱，");
            }
            else
            {
                // With no mode, the buffer still holds only the seven-character prefix; this keeps
                // its first three characters and the trailing space.
                noteBuffer.delete(3, noteBuffer.length() - 1);
            }
            // -1 means no duration; any other value indexes the question 3 options.
            if (record.getDuration() != -1)
            {
                noteBuffer.append("持续了 ")
                        .append(activity.getResources()
                                        .getStringArray(R.array.array_question_3_options)[record.getDuration()]);
            }
            else if (hasMode)
            {
                // With modes but no duration, the trailing comma becomes a full stop.
                noteBuffer.deleteCharAt(noteBuffer.length() - 1).append("。");
            }
            else
            {
                // With neither modes nor duration, only the trailing space is kept and a prompt to
                // complete the record is appended.
                noteBuffer.delete(0, noteBuffer.length() - 1).append("点击完善你的爱爱记录");
            }
            
            noteText.setText(noteBuffer.toString());

            // show climax
            holder.tagLayout.removeAllViews();
            // The tag layout has just been cleared because a reused holder may carry another
            // record's tags; climax and tool each add a square icon of tag_height size.
            if (record.isClimax())
            {
                ImageView climax = new ImageView(activity);
                int tagWidth = activity.getResources()
                        .getDimensionPixelSize(R.dimen.tag_height);
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(tagWidth, tagWidth);
                climax.setLayoutParams(params);
                climax.setScaleType(ImageView.ScaleType.FIT_CENTER);
                climax.setImageResource(R.drawable.banana_collected);
                holder.tagLayout.addView(climax);
            }
            
            // show tool
            if (record.isTool())
            {
                ImageView tool  = new ImageView(activity);
                int tagWidth = activity.getResources()
                        .getDimensionPixelSize(R.dimen.tag_height);
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(tagWidth, tagWidth);
                tool.setLayoutParams(params);
                tool.setScaleType(ImageView.ScaleType.FIT_CENTER);
                tool.setImageResource(R.drawable.ic_tool);
                holder.tagLayout.addView(tool);
            }

            // show safety
            String[] safety = activity.getResources()
                                      .getStringArray(R.array.array_question_6_options);
            TextView safetyText = createTextView();
            // -1 means unset; any other value indexes the question 6 options.
            if (record.getSafety() != -1)
            {
                safetyText.setText(safety[record.getSafety()]);
                holder.tagLayout.addView(safetyText);
            }

            // show place
            String[] positions = activity.getResources()
                                         .getStringArray(R.array.array_question_2_options);
            TextView positionText = createTextView();
            // Place indexes the question 2 options, with -1 meaning unset.
            if (record.getPlace() != -1)
            {
                positionText.setText(positions[record.getPlace()]);
                holder.tagLayout.addView(positionText);
            }

            // attach listeners
            holder.detailView.setOnClickListener(new ExpandToggleListener(this, holder));
            holder.editButton.setOnClickListener(new OpenDetailListener(this, record));
            holder.deleteButton.setOnClickListener(new DeleteRecordListener(this, record));
        }
    }
    
    public RecordAdapter(MainActivity activity)
    {
        this.activity = activity;
        this.calendar = Calendar.getInstance();
    }

    @Override
    public int getItemCount()
    {
        // One extra slot for the header.
        return this.records.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The header comes first, then each record.
        return (position == 0) ? 1 : 2;
    }
    
    /**
     * Every call reads all records from RecordManager and keeps those on the same day as the given
     * calendar, replacing the shown list.
     */
    public final void filterByDate(Calendar calendar)
    {
        this.calendar = calendar;
        RecordManager manager = RecordManager.getInstance();
        ArrayList<Record> filteredRecords = new ArrayList<Record>();
        
        List<Record> allRecords =
                manager.loadRecords(activity);
        
        for(Record record : allRecords)
        {
            if(DateUtils.isSameDay(record.getRecordTime(), calendar))
            {
                filteredRecords.add(record);
            }
        }
        
        this.records = filteredRecords;
        // A full refresh, because the whole list may have changed.
        notifyDataSetChanged();
    }
    
    public final Calendar getCalendar()
    {
        return this.calendar;
    }
    
    private TextView createTextView()
    {
        TextView textView = new TextView(activity);
        textView.setTextAppearance(activity,
                                   R.style.text_style_record_note);
        int height = activity.getResources()
                .getDimensionPixelSize(R.dimen.tag_height);
        textView.setHeight(height);
        textView.setGravity(Gravity.CENTER);
        // Horizontal padding is 20 raw pixels, not scaled by density.
        textView.setPadding(20, 0, 20, 0);
        textView.setBackgroundResource(R.drawable.tag_text);
        return textView;
    }

}
