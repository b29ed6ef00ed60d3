/*
 * Opens the post list for a tag. On tap, it builds a PostListFragment for the captured tag and
 * uses the TagCategoryAdapter's owner to replace the R.id.container content with it in a new
 * transaction.
 */
package com.veltadex.zhixing.view.forum;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.view.forum2.PostListFragment;

final class TagClickListener2 implements View.OnClickListener {
    final TagCategoryAdapter adapter;
    final Tag tag;

    TagClickListener2(TagCategoryAdapter adapter, Tag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        PostListFragment postListFragment = new PostListFragment();
        postListFragment.tag = this.tag;

        // The fragment's simple class name becomes its fragment tag, so the fragment can later be
        // looked up by that name.
        String className = postListFragment.getClass().getSimpleName();
        this.adapter.owner.newTransaction(true).replace(R.id.container, postListFragment, className).commit();
    }
}
