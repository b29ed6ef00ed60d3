/*
 * Keeps at most one group of an expandable list open. Each expansion collapses the group expanded
 * before it and then smoothly scrolls to the new group.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.ExpandableListView;

final class GroupExpandListener
implements
ExpandableListView.OnGroupExpandListener
{

    /**
     * Attributes
     */

    // `Fields`
    final UserProfileFragment profileFragment;
    final ExpandableListView listView;

    // `Other`
    int lastExpandedGroup;

    GroupExpandListener(UserProfileFragment profileFragment,
            ExpandableListView listView)
    {
        // `Fields`
        this.profileFragment = profileFragment;
        this.listView = listView;

        // `Other`
        lastExpandedGroup = -1;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onGroupExpand(int groupPosition)
    {
        // Collapse last expanded group first
        if (lastExpandedGroup >= 0 && lastExpandedGroup != groupPosition) {
            // lastExpandedGroup starts at -1, so the first expansion collapses nothing. Expanding
            // the group that is already recorded also skips the collapse.
            listView.collapseGroup(lastExpandedGroup);
        }
        lastExpandedGroup = groupPosition;

        // Ensure scrolls to position
        listView.smoothScrollToPosition(groupPosition);
    }

}
