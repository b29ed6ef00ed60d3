/*
 * Responds to an item action by ignoring the given indices and replacing the container with a new
 * QuestionnaireFragment in a committed transaction. It then re-sorts the home feed's cards.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v4.app.Fragment;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.QuestionnaireFragment;

final class OpenPostDetailHandler implements ItemActionListener {
    final HomeFeedFragment fragment;

    OpenPostDetailHandler(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void onAction(int... indices) {
        Fragment nextFragment = new QuestionnaireFragment();
        fragment.newTransaction(true).replace(R.id.container, nextFragment)
                .commit();
        fragment.adapter.sortCards();
    }
}
