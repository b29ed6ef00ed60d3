/*
 * Opens the full post list for a tag when a recommendation section's divider is tapped, showing a
 * PostListFragment in the activity's container inside a back-stack transaction.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.view.forum2.PostListFragment;

final class TagClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;
    final ForumLoadState tagSection;

    TagClickListener(PostDetailAdapter adapter, ForumLoadState tagSection) {
        this.adapter = adapter;
        this.tagSection = tagSection;
    }

    @Override
    public final void onClick(View view) {
        PostListFragment fragment = new PostListFragment();
        // A fresh Tag is rebuilt from the section state, where the adapter stored the tag name in
        // keyword and the id in pageNo; the name goes in as the display name.
        Tag tag = new Tag();
        tag.setDisplay_name(this.tagSection.keyword);
        tag.setId(this.tagSection.pageNo);
        fragment.tag = tag;
        FragmentTransaction transaction = this.adapter.activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.setCustomAnimations(
                2130968599,
                2130968600,
                2130968601,
                2130968602
        );
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
