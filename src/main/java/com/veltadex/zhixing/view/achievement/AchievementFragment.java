/*
 * Builds one text row per achievement, in the order the manager's category map yields its lists,
 * and shows the rows in the platform's one-line list item layout.
 */
package com.veltadex.zhixing.view.achievement;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.AchieveHandlerHolder;
import com.veltadex.zhixing.core.achievement.AchievementManager;
import com.veltadex.zhixing.model.forum.Achievement;

import java.util.ArrayList;

/**
 * My achievements: every achievement of the bundled table by category, marked done or locked.
 */
public final class AchievementFragment extends com.veltadex.zhixing.view.fragment.BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_achievement;
    }

    @Override
    protected void setupViews() {
        // Uses the shared AchievementManager; this fragment only reads isDone, so the flag must
        // already be current there.
        AchievementManager manager = AchieveHandlerHolder.instance;
        ArrayList<String> rows = new ArrayList<String>();
        for (ArrayList<Achievement> category : manager.getAchievementsByCategory().values()) {
            for (Achievement achievement : category) {
                String mark = achievement.isDone ? getString(R.string.achievement_done) : getString(R.string.achievement_locked);
                // Each row is the title, a space, the done or locked label, a line break, then the
                // description.
                rows.add(achievement.getTitle() + " " + mark + "\n" + achievement.getDescription());
            }
        }
        ListView list = findView(R.id.achievement_list);
        // The adapter is built once in setupViews, so a change to isDone shows only after the
        // views are set up again.
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
