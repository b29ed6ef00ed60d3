/*
 * Clickable span for the last word of the footer text. A tap casts the host activity of the
 * adapter's fragment to MainActivity and calls showFeedTab.
 */
package com.veltadex.zhixing.view.exercise;

import android.text.style.ClickableSpan;
import android.view.View;

import com.veltadex.zhixing.view.activity.MainActivity;

final class CommunityLinkSpan extends ClickableSpan {

    final ExerciseAdapter adapter;

    CommunityLinkSpan(ExerciseAdapter exerciseadapter) {
        super();
        adapter = exerciseadapter;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) adapter.fragment.getActivity()).showFeedTab();
    }
}
