/*
 * Opens the questionnaire screen when a help item is acted on, replacing the container's content
 * and then re-sorting the card list.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.QuestionnaireFragment;

final class HelpClickListener implements ItemActionListener {

    final ExerciseCardFragment fragment;

    HelpClickListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int... extras) {
        QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
        fragment.newTransaction(true)
                .replace(R.id.container, questionnaireFragment)
                .commit();
        fragment.cardAdapter.sortCards();
    }
}
