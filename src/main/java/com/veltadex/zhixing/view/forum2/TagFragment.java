/*
 * Shows tag categories in a list. setupViews starts the loading animation and asks TagManager for
 * the categories. TagResultListener later gives them to the TagCategoryAdapter, attaches it to the
 * RecyclerView and hides the animation. The adapter is created here but is not attached to the
 * list until that first result arrives.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.TagManager;
import com.veltadex.zhixing.model.forum.TagCategory;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.forum.TagCategoryAdapter;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class TagFragment extends BaseFragment {
    RecyclerView recyclerView;

    TagCategoryAdapter adapter;

    LoadingAnimationView loadingView;

    private ResultListener<TagCategory> tagListener = new TagResultListener(this);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 此页面不创建选项菜单
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tag;
    }

    @Override
    protected final void setupViews() {
        disableAutoTitle(false);
        hideActionBarPermanently(false);

        // The animation runs from here until TagResultListener stops it on the first result or on
        // an error.
        loadingView = (LoadingAnimationView) findView(R.id.loading_view);
        loadingView.start();

        recyclerView = (RecyclerView) findView(R.id.posts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new TagCategoryAdapter(this);
        // The request is sent only after the adapter exists, since TagResultListener reads the
        // adapter as soon as the result arrives.
        TagManager.getInstance().getTagCategories(tagListener);
    }
}
