/*
 * Completes the guide's tag page when the finish button is tapped. It gathers the ids of every tag
 * whose is_recommended flag is set, stores them with the init markers in SharedPrefs and opens
 * MainActivity. TagClickListener keeps that flag equal to each tag view's checked state. The
 * GuideTagGroup array is the same one GuidePagerAdapter built the tag views from, so the flags
 * read here are the ones the clicks changed.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltadex.zhixing.model.bean.guide.GuideTagGroup;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;

import java.util.Calendar;

final class FinishClickListener implements OnClickListener {
    final GuideFragment fragment;
    final GuideTagGroup[] groups;

    FinishClickListener(GuideFragment fragment, GuideTagGroup[] groups) {
        this.fragment = fragment;
        this.groups = groups;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb = new StringBuilder();
        GuideTagGroup[] tagGroups = groups;
        int length = tagGroups.length;
        int k = 0;
        // Walks groups in order and the tags within each group, so ids come out in display order;
        // a group with a null tag array is skipped.
        for (; k < length; k++) {
            GuideTagGroup tagGroup = tagGroups[k];
            if (tagGroup.getTags() != null) {
                Tag tags[] = tagGroup.getTags();
                int tagCount = tags.length;
                for (int j = 0; j < tagCount; j++) {
                    Tag tag = tags[j];
                    if (tag.isIs_recommended())
                        sb.append(tag.getId()).append(",");
                }
            }
        }
        // With no tag selected nothing is saved and the guide stays open.
        if (sb.length() > 0) {
            // Drops the trailing comma, so "17,9," becomes "17,9".
            sb.deleteCharAt(sb.length() - 1);
            SharedPrefs.getInstance().putString("follow_tags", sb.toString());
            // All three values are written only when at least one tag was chosen, and the follow
            // list goes in before is_init_done.
            SharedPrefs.getInstance().putBoolean("is_init_done", true);
            SharedPrefs.getInstance().putLong("init_time", Calendar.getInstance().getTimeInMillis());
            // 进入应用主页
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), MainActivity.class);
            fragment.getActivity().startActivity(intent);
            // Finishing the host activity takes the guide off the back stack, so Back from
            // MainActivity does not return here.
            fragment.getActivity().finish();
        }
    }
}
