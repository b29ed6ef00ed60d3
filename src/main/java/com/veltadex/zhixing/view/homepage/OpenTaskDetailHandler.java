/*
 * Opens the detail screen for one task on a training card. indices[0] picks the card in the
 * adapter and indices[1] picks the task within it. The task is handed to a new
 * TrainingDetailFragment that replaces the container, and an analytics event is logged.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v4.app.Fragment;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.Task;
import com.veltadex.zhixing.model.homepage.TrainingCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.TrainingDetailFragment;
import com.umeng.analytics.MobclickAgent;

final class OpenTaskDetailHandler implements ItemActionListener {
    final HomeFeedFragment fragment;

    OpenTaskDetailHandler(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void onAction(int... indices) {
        // The cast requires the card at indices[0] to be a TrainingCard; any other card type
        // throws ClassCastException.
        TrainingCard trainingCard = (TrainingCard) fragment.adapter.getCards().get(indices[0]);
        Task task = trainingCard.getTasks().get(indices[1]);
        Fragment nextFragment = new TrainingDetailFragment();
        ((TrainingDetailFragment) nextFragment).setTask(task);
        fragment.newTransaction(true).replace(R.id.container, nextFragment).commit();

        MobclickAgent.onEvent(fragment.activity, "enter_train_detail");
    }
}
