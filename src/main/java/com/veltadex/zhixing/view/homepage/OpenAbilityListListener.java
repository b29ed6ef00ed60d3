package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.QuestionnaireFragment;

/**
 * Opens the questionnaire in the main container in place of the current screen, then refreshes the
 * adapter's cards.
 */
final class OpenAbilityListListener implements ItemActionListener {

  final ForumPostFeedFragment owner;
  
  OpenAbilityListListener(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAction(int... positions) {
    QuestionnaireFragment fragment = new QuestionnaireFragment();
    owner.newTransaction(true)
         .replace(R.id.container, fragment)
         .commit();
    owner.adapter.sortCards();
  }
}
