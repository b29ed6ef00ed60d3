/*
 * Hosts the home-page exercise card list: a RecyclerView fed by ExerciseAdapter inside a
 * pull-to-refresh layout, with action-bar navigation switching among card types 83000 to 83003.
 * setupViews builds the views, fills the list from local storage and posts an automatic refresh
 * 150 ms later. refresh issues CardRepository requests and counts each one in requestCount, while
 * the result listeners bump completedRequests and call onRequestFinished, which stops the spinner
 * once the two counts match. Pull-up paging comes from CardScrollListener, which pages local cards
 * and then calls loadOlderCards. The helper classes in this package read and write the
 * package-private fields directly, so those fields are shared state.
 */
package com.veltadex.zhixing.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.homepage.QuestionnaireCard;
import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.model.homepage.TrainingCard;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.exercise.ExerciseAdapter;
import com.veltadex.zhixing.view.exercise.ExerciseRefreshLayout;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.fragment.RankFragment;
import com.veltadex.zhixing.view.widget.ColoredArrayAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页的练习内容栏
 */
public final class ExerciseCardFragment extends BaseFragment {

    /**
     * Pull-to-refresh container. Its callback starts refresh and asks isAtTop before
     * allowing a pull.
     */
    ExerciseRefreshLayout refreshLayout;

    /**
     * Read by CardScrollListener and ExerciseRefreshCallback; the callback uses the first child's
     * top edge to decide whether a pull may start.
     */
    RecyclerView recyclerView;

    /**
     * Holds the current card type and the card list; the listeners in this package read or change
     * it, so it must be created in setupViews before any of them fire.
     */
    ExerciseAdapter cardAdapter;

    /**
     * Queried for the first and last visible positions by the scroll listener and the refresh
     * callback.
     */
    LinearLayoutManager layoutManager;
    /**
     * Loaded from array_nav_exercise in initData; navigation position i selects card type 83000 +
     * i.
     */
    private String[] navTitles;

    /**
     * 正在刷新
     */
    boolean loading;

    /**
     * 正在读取更多
     */
    boolean loadingMore;

    /**
     * The last vertical delta reported by onScrolled; type 83000 network paging needs it to be 0.
     */
    int scrollOffset;

    private boolean initialized;

    /**
     * Requests issued by the current refresh or load; raised by the request helpers and
     * loadOlderCards, and cleared by resetRequestCounter.
     */
    private int requestCount = 0;

    /**
     * Requests that have reported back; created in setupViews, so it is null before then.
     */
    AtomicInteger completedRequests;

    /**
     * Set by CardScrollListener once a local page comes back empty, and cleared on every
     * navigation switch. While it is true, local paging stops and network paging may run.
     */
    boolean noMoreLocalData = false;
    boolean pullUpPending = false;

    /**
     * This listener and the forum, tag and user listeners below add their cards. While the
     * fragment is attached, each counts one completion on result or error and calls
     * onRequestFinished.
     */
    ResultListener<PostCard> postCardListener = new PostCardListener(this);

    ResultListener<ForumPostCard> forumPostListener = new ForumPostCardListener(this);

    /**
     * Used only for the pull-up load in loadOlderCards. The refresh path uses forumPostListener.
     */
    ResultListener<ForumPostCard> forumPostPullUpListener = new ForumPostListener(this);

    ResultListener<TagCard> tagListener = new TagCardListener(this);

    ResultListener<UserCard> userListener = new UserCardListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_card;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Types start at 83000, so subtracting 83000 gives the navigation position that
        // NavigationListener maps back to the type.
        selectNavigationItem(cardAdapter.getCurrentType() - 83000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled and the counters and flags cleared, so a recreated view
        // does not start with a refresh or pull-up marked as running.
        RequestManager.getInstance().cancelAll();
        stopRefreshing();
        resetRequestCounter();
        loadingMore = false;
    }

    @Override
    protected void setupViews() {
        // MessageHandler is registered for message code 3000 before callbackManager is published
        // under the name TaskHandler.
        registerCallback(3000, new MessageHandler(this));
        HandlerRegistry.getInstance().register("TaskHandler", callbackManager);
        // The counter must exist before any request is issued; loadLocalCards and the posted
        // refresh below both come after it.
        completedRequests = new AtomicInteger();
        refreshLayout = (ExerciseRefreshLayout) rootView
                .findViewById(R.id.frag_exercise_refresh_layout);
        refreshLayout.setPullRefreshCallback(new ExerciseRefreshCallback(this));
        refreshLayout.setResistance(0.3f);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.frag_exercise_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        cardAdapter = new ExerciseAdapter(getActivity(), this, true);
        // Each item action key routes actions on that kind of item to its click listener.
        cardAdapter.setItemListener(80001, trainingClickListener);
        cardAdapter.setItemListener(80002, postClickListener);
        cardAdapter.setItemListener(80007, helpClickListener);
        cardAdapter.setItemListener(80003, topicClickListener);
        cardAdapter.setItemListener(80004, userClickListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(cardScrollListener);
        recyclerView.setAdapter(cardAdapter);
        // Local cards fill the list at once; the network refresh is posted 150 ms later, so it
        // runs after this setup returns.
        loadLocalCards();
        refreshLayout.postDelayed(new RefreshRunnable(this), 150);
        initialized = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_exercise, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_show_rank:
                newTransaction(true)
                        .replace(R.id.container, new RankFragment())
                        .commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private ItemActionListener postClickListener = new PostClickListener(this);

    private ItemActionListener helpClickListener = new HelpClickListener(this);

    private ItemActionListener trainingClickListener = new TrainingClickListener(this);

    private ItemActionListener topicClickListener = new TopicClickListener(this);

    private ItemActionListener userClickListener = new UserClickListener(this);

    private RecyclerView.OnScrollListener cardScrollListener = new CardScrollListener(this);

    @Override
    protected void initData() {
        super.initData();
        navTitles = getResources().getStringArray(R.array.array_nav_exercise);
        navigationAdapter = new ColoredArrayAdapter(getActivity(), navTitles);
        navigationListener = new NavigationListener(this);
    }


    /**
     * Offline, it shows a toast and ends the spinner. Otherwise, unless a refresh is already
     * running, it sets loading and issues the requests for the current type; onRequestFinished
     * clears loading once every counted request has reported back.
     */
    public void refresh() {
        if (!NetworkUtil.isOnline(activity)) {
            Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
            stopRefreshing();
        } else {
            if (!loading) {
                loading = true;
                // An empty type 83003 list goes through the pull-up loader instead of the date
                // query.
                if (cardAdapter.getCurrentType() == 83003 && cardAdapter.getCards().size() == 0) {
                    loadOlderCards();
                } else {
                    if (!NetworkUtil.isOnline(activity)) {
                        Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
                        stopRefreshing();
                    } else {
                        Logger.info(this, "getRemoteCards");
                        String today = CardRepository.getInstance().getToday();
                        // Type 83000 loads training cards, missing daily cards and forum posts.
                        // Type 83001 loads only training cards, 83002 only the missing post, user
                        // and tag cards, and 83003 only forum posts by date.
                        switch (cardAdapter.getCurrentType()) {
                            case 83000:
                                // Type 83000 needs no direct onRequestFinished call, because
                                // requestCardsByDate always counts one request whose listener ends
                                // the refresh.
                                loadTrainingCards(today, true);
                                requestMissingCards(today);
                                requestCardsByDate();
                                break;
                            case 83001:
                                loadTrainingCards(today, false);
                                // loadTrainingCards issues no request, so with both counters at 0
                                // this call stops the spinner at once.
                                onRequestFinished();
                                break;
                            case 83002:
                                requestMissingCards(today);
                                // If every kind was already stored, requestCount is still 0 and
                                // this call ends the refresh; otherwise the last listener to
                                // report ends it.
                                onRequestFinished();
                                break;
                            case 83003:
                                requestCardsByDate();
                                break;
                        }
                    }
                }
                // The by_pull_down event is also logged on the empty-83003 path. It is skipped
                // when offline or when a refresh is already running.
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "by_pull_down");
                MobclickAgent.onEvent(activity, "get_more_exercise_card", params);
            }
        }
    }

    /**
     * Ends the refresh once completions catch up with issued requests. With nothing stored, a type
     * 83000 refresh issues 4 requests; the first three results leave counts of 1, 2 and 3, and
     * only the fourth stops the spinner and zeroes both counters.
     */
    void onRequestFinished() {
        if (requestCount == completedRequests.get()) {
            stopRefreshing();
            resetRequestCounter();
        }
    }

    /**
     * Clearing loading lets refresh accept the next pull.
     */
    private void stopRefreshing() {
        refreshLayout.refreshComplete();
        loading = false;
    }

    private void resetRequestCounter() {
        requestCount = 0;
        completedRequests.set(0);
    }

    /**
     * Appends up to 15 stored cards of the current type and redraws. It returns the number added;
     * NavigationListener schedules an automatic refresh only when this returns 0.
     */
    int loadLocalCards() {
        List<Card> cards = new ArrayList<>();
        int type = cardAdapter.getCurrentType();
        cards.addAll(cardAdapter.loadCards(type, 15));
        cardAdapter.appendCards(cards);
        cardAdapter.notifyDataSetChanged();
        return cards.size();
    }

    /**
     * Requests forum posts older than the last forum card shown. While loadingMore is set, repeat
     * calls do nothing. The time cursor is null when no forum card is found.
     */
    public void loadOlderCards() {
        if (!loadingMore) {
            int type = cardAdapter.getCurrentType();
            String time = null;
            Card c = cardAdapter.findLastForumCard(80002, 83003, type);
            cardAdapter.setFooterState(83100);
            if (c != null && c instanceof ForumPostCard) {
                // The recommend time becomes epoch milliseconds and is trimmed to seconds, so a
                // 13-digit millisecond value loses its last three digits.
                long mills = DateUtils.parseDateTime(((ForumPostCard) c).getDate_recommended()).getTime();
                time = trimToSeconds(String.valueOf(mills));
                Logger.info(this, "Card Timestamp card != null" + time);
            }
            Logger.info(this, "Card Timestamp card == null" + time);
            loadingMore = true;
            CardRepository.getInstance()
                    .loadForumPostCards(time, null, forumPostPullUpListener);
            // This request is counted with the refresh requests, so onRequestFinished's comparison
            // includes it.
            requestCount++;
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "by_pull_up_net");
            MobclickAgent.onEvent(activity, "get_more_exercise_card", params);
        }
    }

    /**
     * Converts a decimal millisecond string to seconds by truncation; the input needs at least
     * three characters, or substring throws.
     */
    private static String trimToSeconds(String s) {
        return s.substring(0, s.length() - 3);
    }

    /**
     * Issues a request only for each of the post, user and tag kinds that has no stored card for
     * targetDate, counting each one, so it makes at most three requests.
     */
    private void requestMissingCards(String targetDate) {
        if (CardRepository.getInstance().queryCardsByDate(targetDate, PostCard.class).size() == 0) {
            CardRepository.getInstance().loadPostCards(postCardListener);
            requestCount++;
        }
        if (CardRepository.getInstance().queryCardsByDate(targetDate, UserCard.class).size() == 0) {
            CardRepository.getInstance().loadUserCards(userListener);
            requestCount++;
        }
        if (CardRepository.getInstance().queryCardsByDate(targetDate, TagCard.class).size() == 0) {
            CardRepository.getInstance().loadTagCards(tagListener);
            requestCount++;
        }
    }

    /**
     * When no training card is stored for targetDate, it builds training cards locally and
     * advances the user's cycle; no network request is made. With reload set, it may add a
     * questionnaire card and then reloads the adapter.
     */
    private void loadTrainingCards(String targetDate, boolean reload) {
        if (CardRepository.getInstance().queryCardsByDate(targetDate, TrainingCard.class).size() == 0) {
            for (Card card : CardRepository.getInstance()
                    .createTrainingCards(app.currentUser)) {
                cardAdapter.addCard(card);
            }
            app.currentUser.addCycle();
            MobclickAgent.onEvent(activity, "next_cycle");
            if (reload) {
                int cycle = SharedPrefs.getInstance().getInt("cycle", 0);
                // From a stored cycle of 3 upward, the questionnaire is added when cycle minus one
                // is even: 3 gives 2 (added), 4 gives 3 (skipped), 5 gives 4 (added).
                if (cycle >= 3) {
                    cycle--;
                    if (cycle % 2 == 0) {
                        long ts = System.currentTimeMillis();
                        QuestionnaireCard questionnaireCard = new QuestionnaireCard();
                        questionnaireCard.setTag(83004);
                        questionnaireCard
                                .setCreateDate(CardRepository.getInstance().formatDate(ts));
                        questionnaireCard.setTimestamp(ts);
                        cardAdapter.addCard(questionnaireCard);
                    }
                }

                cardAdapter.reload();
            }
        }
    }

    /**
     * Requests forum posts for a time window. If a forum card is found, the window has no start
     * and ends one second after that card's recommend time; otherwise both bounds come from
     * today's range from DateUtils.dayRange.
     */
    private void requestCardsByDate() {
        String start = null;
        String end = null;
        Card c = cardAdapter.findFirstCard(80002, 83003,
                cardAdapter.getCurrentType());
        if (c != null) {
            Date recommendDate = DateUtils.parseDateTime(((ForumPostCard) c).getDate_recommended());
            long mills = recommendDate.getTime();
            // 1000 ms is added before trimming, so a time of 5000 ms becomes 6000 and then 6.
            end = trimToSeconds(String.valueOf(mills + 1_000));
            Logger.info(this, "Card recommend date:" + ((ForumPostCard) c).getDate_recommended()
                    + " post title:" + ((ForumPostCard) c).getTitle() + " mills:" + recommendDate.getTime() + " url mills:" + end);
        } else {
            Logger.info(this, "card is null");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            long[] range = DateUtils.dayRange(calendar);

            start = trimToSeconds(String.valueOf(range[0]));
            end = trimToSeconds(String.valueOf(range[1]));
        }

        CardRepository.getInstance().loadForumPostCards(start, end, forumPostListener);
        requestCount++;
    }
}
