/*
 * Click handler for the statistics page's record button. It replaces the fragment container's
 * content with a new RecordFormFragment, using a transaction from the fragment's helper, and then
 * logs an "enter_record" analytics event.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.calendarrecord.RecordFormFragment;
import com.umeng.analytics.MobclickAgent;

final class RecordClickListener implements View.OnClickListener {
    final StatisticsFragment fragment;

    RecordClickListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentTransaction ft = fragment.newTransaction(true);
        ft.replace(R.id.container, new RecordFormFragment());
        // The replace does not take effect until the transaction is committed.
        ft.commit();
        MobclickAgent.onEvent(fragment.getActivity(), "enter_record");
    }
}
