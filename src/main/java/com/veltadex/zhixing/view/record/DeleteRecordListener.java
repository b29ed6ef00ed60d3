/*
 * Deletes the record shown in a list row when its delete button is tapped. A nonzero result from
 * RecordManager shows a success toast and zero is logged under the adapter's tag; in both cases
 * message 22551 is sent to the handler registered as RefreshHandler.
 */
package com.veltadex.zhixing.view.record;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.activity.MainActivity;

final class DeleteRecordListener implements View.OnClickListener
{
    final RecordAdapter adapter;
    
    final Record record;
    
    DeleteRecordListener(RecordAdapter adapter, Record record)
    {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onClick(View view)
    {
        RecordManager manager = RecordManager.getInstance();
        MainActivity activity = adapter.activity;

        // The return value is read as a count of deleted rows, so zero means no matching record.
        boolean result = manager.deleteRecord(record) != 0;
        if (result)
            Toast.makeText(adapter.activity, "删除成功", Toast.LENGTH_SHORT)
                    .show();
        else
            Logger.info(RecordAdapter.TAG, "delete return row 0, doesn't exist?");
        HandlerRegistry.sendEmptyMessage("RefreshHandler", 22551);
    }
}
