/*
 * Shows a feed of forum post cards backed by a local card store and the network. setupViews fills
 * the list with up to 15 stored cards and schedules an automatic pull-down 150 ms later. refresh
 * fetches posts newer than the newest card through newerListener, and loadOlderPosts fetches posts
 * after the last card through olderListener, each with time bounds in whole seconds. The loading
 * and loadingMore flags guard the two kinds of request; the result listeners and onDestroyView
 * clear them.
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
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.view.exercise.ExerciseAdapter;
import com.veltadex.zhixing.view.exercise.ExerciseRefreshLayout;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForumPostFeedFragment extends BaseFragment {

  ExerciseRefreshLayout refreshLayout;
  
  RecyclerView recyclerView;

  /**
   * Guards refresh against overlapping pull-downs. It is set when a request starts and cleared
   * only by finishRefresh.
   */
  private boolean loading;

  LinearLayoutManager layoutManager;

  ExerciseAdapter adapter;

  /**
   * Last vertical delta from onScrolled, reset to 0 when a drag starts. FeedScrollListener reads
   * it to gate network paging for type 83000.
   */
  int scrollDy;

  boolean emptyRemote = false;

  /**
   * Set once the local store returns no more cards for the current type; after that, reaching the
   * end of the list goes to the network.
   */
  boolean emptyLocal = false;

  /**
   * Set while an older-posts request runs, so loadOlderPosts cannot start a second one.
   */
  boolean loadingMore;

  @Override
  protected int getLayoutId() {
    return 2130903114;
  }

  @Override
  protected void setupViews() {
    disableAutoTitle(false);

    refreshLayout = (ExerciseRefreshLayout)rootView.findViewById(R.id.ptr_layout);
    refreshLayout.setPullRefreshCallback(new ForumPostPullRefreshListener(this));
    refreshLayout.setResistance(0.3f);

    recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
    layoutManager = new LinearLayoutManager(getActivity());
    adapter = new ExerciseAdapter(getActivity(), this, false);
    adapter.setItemListener(80002, onPostClick);
    adapter.setItemListener(80007, onAbilityClick);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setOnScrollListener(scrollListener);
    recyclerView.setAdapter(adapter);
    // Stored cards appear at once, before any network answer arrives.
    List<Card> cards = new ArrayList<Card>();
    int tag = adapter.getCurrentType();
    cards.addAll(adapter.loadCards(tag, 15));
    adapter.appendCards(cards);
    refreshLayout.postDelayed(new DelayedRefreshRunnable(this), 150);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending requests are cancelled and both busy flags reset, so a recreated view can start new
    // loads.
    RequestManager.getInstance().cancelAll();
    finishRefresh();
    loadingMore = false;
  }

  /**
   * Field initializers run when the fragment is constructed, so these listeners exist before
   * setupViews hands them to the list and adapter.
   */
  private OnScrollListener scrollListener = new FeedScrollListener(this);

  private ItemActionListener onAbilityClick = new OpenAbilityListListener(this);

  ResultListener<ForumPostCard> olderListener =
    new ForumPostOlderListener(this);

  ResultListener<ForumPostCard> newerListener =
    new ForumPostNewerListener(this);

  private ItemActionListener onPostClick = new OpenPostAction(this);

  public void refresh() {
    // The offline check comes before the loading guard, so going offline ends the indicator and
    // clears loading even while a request runs.
    if (!NetworkUtil.isOnline(activity)) {
      Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
      finishRefresh();
    } else if (loading) {
      return;
    } else {
      loading = true;
      // With type 83003 and nothing listed, there is no newest card to count from, so the first
      // page comes from the older-posts path. Its listener calls finishRefresh, which clears
      // loading.
      if (adapter.getCurrentType() == 83003
          && adapter.getCards().size() == 0) {
        loadOlderPosts();
      } else {
        if (!NetworkUtil.isOnline(activity)) {
          Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
          finishRefresh();
        } else {
          String from = null;
          String to = null;
          // The first card of kind 80002 with tag 83003 for the current type is taken as the
          // newest. Posts are requested up to one second past its recommended time, and from stays
          // null.
          Card last = adapter.findFirstCard(
              80002,
              83003,
              adapter.getCurrentType());
          if (last != null) {
            ForumPostCard card = (ForumPostCard)last;
            long time =
                DateUtils.parseDateTime(card.getDate_recommended()).getTime();
            // Example: a recommendation at 1500000000500 ms gives target 1500000001500 and to =
            // "1500000001".
            long target = time + 1000L;
            to = toSecondsString(String.valueOf(target));
          } else {
            // With no such card, from and to are the two bounds dayRange returns for today,
            // converted to seconds.
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
            long[] days = DateUtils.dayRange(today);
            from = toSecondsString(String.valueOf(days[0]));
            to = toSecondsString(String.valueOf(days[1]));
          }
          CardRepository.getInstance().loadForumPostCards(
            from, to, newerListener);
        }
      }
      // The pull-down event is logged whenever a refresh starts, including when the second online
      // check fails.
      Map<String, String> params = new HashMap<String, String>();
      params.put("type", "by_pull_down");
      MobclickAgent.onEvent(activity, "get_more_exercise_card", params);
    }
  }

  /**
   * Stops the pull indicator and clears loading; each refresh path ends by calling this, directly
   * or through a result listener.
   */
  final void finishRefresh() {
    refreshLayout.refreshComplete();
    loading = false;
  }

  public void loadOlderPosts() {
    // A request already running makes this a no-op. ForumPostOlderListener or onDestroyView clears
    // loadingMore.
    if (loadingMore) return;
    int tag = adapter.getCurrentType();
    Card card = adapter.findLastForumCard(
      80002,
      83003,
      tag);
    adapter.setFooterState(83100);
    String from = null;
    // Without a forum card to start from, both bounds passed to the request are null.
    if (card != null && card instanceof ForumPostCard) {
      ForumPostCard fc = (ForumPostCard)card;
      long time =
          DateUtils.parseDateTime(fc.getDate_recommended()).getTime();
      from = toSecondsString(String.valueOf(time));
    }
    // Set after the footer and bounds are ready but before the request is issued, so a repeat call
    // during the request returns early.
    loadingMore = true;
    CardRepository.getInstance().loadForumPostCards(from, null, olderListener);
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", "by_pull_up_net");
    MobclickAgent.onEvent(activity, "get_more_exercise_card", params);
  }

  /**
   * Drops the last three digits of a decimal millisecond string, truncating to whole seconds:
   * "1500000000123" becomes "1500000000". The input needs at least three characters or substring
   * throws.
   */
  private static String toSecondsString(String milliString) {
    return milliString.substring(0, milliString.length() - 3);
  }

}
