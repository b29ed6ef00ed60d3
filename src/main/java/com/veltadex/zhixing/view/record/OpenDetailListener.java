package com.veltadex.zhixing.view.record;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.calendarrecord.RecordFormFragment;

final class OpenDetailListener implements View.OnClickListener
{
    final RecordAdapter adapter;
    
    final Record record;
    
    OpenDetailListener(RecordAdapter adapter, Record record)
    {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onClick(View view)
    {
        FragmentTransaction transcation =
                adapter.activity.getSupportFragmentManager().beginTransaction();
        // The back stack entry lets Back return to the list after the form replaces
        // the main container.
        transcation.addToBackStack(null);
        RecordFormFragment fragment = new RecordFormFragment();
        fragment.setRecord(record);
        fragment.setOnePerson(record.getIsOnePerson());
        transcation.replace(R.id.container, fragment);
        transcation.commit();

        // Sent right after the commit is queued.
        HandlerRegistry.sendEmptyMessage("RefreshHandler", 22551);
    }
}
