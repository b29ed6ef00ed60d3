/*
 * Opens the detail screen for one task of a training card: extras[0] picks the card from the
 * adapter's list and extras[1] the task within that card. The task is given to
 * TrainingDetailFragment before the container is replaced.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.Task;
import com.veltadex.zhixing.model.homepage.TrainingCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.TrainingDetailFragment;
import com.umeng.analytics.MobclickAgent;

final class TrainingClickListener implements ItemActionListener {

    final ExerciseCardFragment fragment;

    TrainingClickListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int... extras) {
        TrainingCard tc = (TrainingCard) fragment.cardAdapter.getCards().get(extras[0]);
        Task task = tc.getTasks().get(extras[1]);
        TrainingDetailFragment trainingDetailFragment = new TrainingDetailFragment();
        trainingDetailFragment.setTask(task);
        fragment.newTransaction(true)
                .replace(R.id.container, trainingDetailFragment)
                .commit();
        // Unlike the other click listeners, this event has no parameters and the cards are not
        // re-sorted.
        MobclickAgent.onEvent(fragment.activity, "enter_train_detail");
    }

}
