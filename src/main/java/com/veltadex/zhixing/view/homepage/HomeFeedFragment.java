/*
 * Shows the home feed of training, post, user and tag cards from a local card store. setupViews
 * opens the store, wires item clicks by card kind, lists up to 15 stored cards, schedules a
 * pull-down after 150 ms and registers a handler for callback 3000. refresh then makes sure each
 * card type has entries for today. Training cards are created locally, while missing post, user
 * and tag cards are requested over the network through the three result listeners.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.model.homepage.TrainingCard;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.view.exercise.ExerciseAdapter;
import com.veltadex.zhixing.view.exercise.ExerciseRefreshLayout;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeFeedFragment extends BaseFragment {

  ExerciseRefreshLayout refreshLayout;

  RecyclerView recyclerView;

  /**
   * Set while a pull-down runs; finishRefresh clears it.
   */
  private boolean loading;

  private boolean viewDestroyed;

  LinearLayoutManager layoutManager;

  ExerciseAdapter adapter;

  boolean emptyLocal = false;

  @Override
  protected int getLayoutId() {
    return 2130903117;
  }

  @Override
  protected void setupViews() {
    disableAutoTitle(false);
    // The card store opens here, once the profile has its gender (which seeds the task planner).
    CardRepository.getInstance().init(activity.getApplicationContext());

    refreshLayout = (ExerciseRefreshLayout)rootView.findViewById(R.id.ptr_layout);
    refreshLayout.setPullRefreshCallback(new HomeFeedPullRefreshListener(this));
    refreshLayout.setResistance(0.3f);

    recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
    layoutManager = new LinearLayoutManager(getActivity());
    // The third argument is true here, while the forum feed's adapter gets false.
    adapter = new ExerciseAdapter(getActivity(), this, true);
    adapter.setItemListener(80001, onTrainingClick);
    adapter.setItemListener(80002, onPostClick);
    adapter.setItemListener(80003, onTagClick);
    adapter.setItemListener(80004, onUserClick);
    adapter.setItemListener(80007, onAbilityClick);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setOnScrollListener(scrollListener);
    recyclerView.setAdapter(adapter);
    // Stored cards are shown before any network answer arrives.
    List<Card> cards = new ArrayList<Card>();
    int tag = adapter.getCurrentType();
    cards.addAll(adapter.loadCards(tag, 15));
    adapter.appendCards(cards);
    refreshLayout.postDelayed(new RefreshRunnable(this), 150);
    // The callbackManager holding this handler is then registered in HandlerRegistry under
    // "TaskHandler".
    registerCallback(3000, new CardRemovedHandler(this));
    HandlerRegistry.register("TaskHandler", callbackManager);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending requests are cancelled and loading is cleared, so the next view starts with no
    // request counted as running.
    RequestManager.getInstance().cancelAll();
    finishRefresh();
    viewDestroyed = false;
  }

  /**
   * Initialized at construction, before setupViews passes them to the list and adapter.
   */
  private OnScrollListener scrollListener = new LoadMoreScrollListener(this);

  private ItemActionListener onAbilityClick = new OpenPostDetailHandler(this);

  private ItemActionListener onTrainingClick = new OpenTaskDetailHandler(this);

  private ItemActionListener onTagClick = new OpenTagAction(this);

  private ItemActionListener onUserClick = new OpenUserAction(this);

  ResultListener<PostCard> postListener = new PostCardResultListener(this);

  ResultListener<UserCard> userListener = new UserCardResultListener(this);

  ResultListener<TagCard> tagListener = new TagCardResultListener(this);

  private ItemActionListener onPostClick = new PostCardClickHandler(this);

  public void refresh() {
    // The offline check comes before the loading guard, so it ends the indicator even during a
    // running refresh.
    if (!NetworkUtil.isOnline(activity)) {
      Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
      finishRefresh();
    } else if (loading) {
      return;
    } else {
      loading = true;
      if (!NetworkUtil.isOnline(activity)) {
        Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
        finishRefresh();
      } else {
        // Each check below asks whether the store already holds cards of one class for today's
        // date string.
        String today = CardRepository.getInstance().getToday();
        boolean todayApplication =
          CardRepository.getInstance().queryCardsByDate(
            today, TrainingCard.class).size() != 0;
        // With no training card saved for today, a new one is made and added, and the user's
        // training cycle advances by one.
        if (!todayApplication) {
          for (Card card : CardRepository.getInstance().createTrainingCards(
              app.currentUser)) {
            adapter.addCard(card);
          }
          app.currentUser.addCycle();
          MobclickAgent.onEvent(activity, "next_cycle");
        }
        // Counts the network loads started. With post and tag cards stored today but no user
        // cards, required ends at 1 and only loadUserCards runs.
        int required = 0;
        boolean todayInteraction =
          CardRepository.getInstance().queryCardsByDate(
            today, PostCard.class).size() != 0;
        if (!todayInteraction) {
          CardRepository.getInstance().loadPostCards(postListener);
          ++required;
        }
        boolean todayUsers =
          CardRepository.getInstance().queryCardsByDate(
            today, UserCard.class).size() != 0;
        if (!todayUsers) {
          CardRepository.getInstance().loadUserCards(userListener);
          ++required;
        }
        boolean todayIdentities =
          CardRepository.getInstance().queryCardsByDate(
            today, TagCard.class).size() != 0;
        if (!todayIdentities) {
          CardRepository.getInstance().loadTagCards(tagListener);
          ++required;
        }
        // Refresh ends here only when nothing was requested; otherwise loading and the indicator
        // stay set after this method returns.
        if (required == 0) {
          finishRefresh();
        }
      }
      Map<String, String> params = new HashMap<String, String>();
      params.put("type", "by_pull_down");
      MobclickAgent.onEvent(activity, "get_more_exercise_card", params);
    }
  }

  /**
   * Ends the pull indicator and clears loading so the next pull-down can start.
   */
  final void finishRefresh() {
    refreshLayout.refreshComplete();
    loading = false;
  }

}
