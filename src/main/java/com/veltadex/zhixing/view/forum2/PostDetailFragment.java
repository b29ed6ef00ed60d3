/*
 * Shows one forum post and its replies in a RecyclerView, with menu actions to delete, favorite,
 * share, report and change font size, and a floating button that opens the reply editor. Loading
 * waits for the enter animation: a set post is loaded by id, otherwise a non-empty replyId is
 * fetched first. Results come back through small listener classes that hold this fragment and
 * write its package fields such as adapter, post and requestPending. Scrolling fades the button
 * and pages in more replies.
 */
package com.veltadex.zhixing.view.forum2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.FavoritesManager;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.forum.PostDetailAdapter;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.widget.FloatingActionButton;

import java.util.HashMap;

public class PostDetailFragment extends BaseFragment {

    public static final String TAG = PostDetailFragment.class.getSimpleName();
    /**
     * Shared by delete, favorite and reply paging: set when one of these requests is sent and
     * cleared by its listener, and while it is true none of them sends another.
     */
    boolean requestPending = false;
    /**
     * Only read when post is null; the empty default means no reply is fetched.
     */
    public String replyId = "";
    /**
     * Reply target handed to the editor: an empty referrerId with the post author's nickname means
     * a reply to the post, and a nonzero id with a name from ReplyClickHandler's message means a
     * reply to that one.
     */
    public String referrerId = "";
    public String floorAuthor = "";
    FloatingActionButton fab;
    LoadingAnimationView loadingView;
    RecyclerView recyclerView;
    /**
     * Never assigned in this class, so onOptionsItemSelected checks it for null before changing
     * the font size.
     */
    PostDetailAdapter adapter;
    private View.OnClickListener fabClickListener = new FabClickListener(this);
    /**
     * Each listener is created once with this fragment and reused for every request of its kind.
     */
    ResultListener<Post> postListener = new DetailPostListener(this);
    ResultListener<Community> communityListener = new CommunityResultListener(this);
    ResultListener<Reply> replyListener = new ReplyPostListener(this);
    ResultListener<Reply> replyListListener = new ReplyLoadListener(this);
    private Animation fadeAnimation;
    /**
     * Null when only replyId is set; menu actions that need a post then do nothing.
     */
    Post post;
    /**
     * True while a fade started by showFab or hideFab runs; the animation listeners set and clear
     * it, and both methods return early while it is set.
     */
    boolean animating = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.forum_post_detail_layout;
    }

    /**
     * Has to be set before the enter animation ends, since onEnterAnimationEnd chooses there
     * between loading by post id and by replyId.
     */
    public final void setPost(Post post) {
        this.post = post;
    }

    @Override
    protected final void updateTitle() {
        if (post != null) {
            setTitle(post.getTitle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The callbackManager is registered under ReplyHandler only between onStart and onStop.
        HandlerRegistry.getInstance().register("ReplyHandler", callbackManager);
    }

    @Override
    public void onStop() {
        super.onStop();
        HandlerRegistry.getInstance().unregister("ReplyHandler");
    }

    @Override
    protected final void setupViews() {
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.loading_view);
        loadingView.setColors(R.color.text_white, R.color.colorPrimary_List);
        fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        // The loading view spins from here until hideLoadingView stops it.
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.post_list_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The scroll listener pages in replies at the bottom and fades the button; the touch
        // listener hides the keyboard on any touch down.
        recyclerView.setOnScrollListener(new PostScrollListener(this));
        recyclerView.setOnTouchListener(new TouchHideKeyboardListener(this));
        fab = (FloatingActionButton) findView(R.id.add);
        fab.setOnClickListener(fabClickListener);
        // ReplyClickHandler receives messages sent under this code and opens the editor for the
        // tapped target.
        registerCallback(7887, new ReplyClickHandler(this));
    }

    /**
     * Stops and hides the loading indicator once a load has finished or failed.
     */
    final void hideLoadingView() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The reply, post or replies a notice pointed at could not be loaded: leave the empty screen.
     */
    final void leaveOnLoadError() {
        // A load callback arriving after the fragment is detached does nothing.
        if (isAdded()) {
            navigateUp();
        }
    }

    @Override
    protected final void onEnterAnimationEnd() {
        if (post != null) {
            if (post.getUser_author() != null) {
                floorAuthor = post.getUser_author().getNickname();
            }
            // The author's nickname becomes the default reply target, and the post is loaded by id
            // with its result going to postListener.
            ForumApi.getInstance().loadPost((int) post.getId(), postListener, true);
        } else {
            // Without a post, only a non-empty replyId leads to a request: the reply endpoint with
            // reply_id, answered through ReplyTargetListener. With neither, nothing is requested.
            if (!replyId.equals("")) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("reply_id", replyId);
                NetworkHolder<Reply> replyHolder = new NetworkHolder<Reply>(Reply.class, new ReplyTargetListener(this));
                RequestManager.getInstance().sendRequestWithHolder(0, "reply", params, replyHolder);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.forum_post_detail, menu);
        if (post != null) {
            UserAuthor author = post.getUser_author();
            if (author != null) {
                String ukey = author.getUkey();
                // The owner group is hidden only when the author's ukey is known and differs from
                // the logged-in user's.
                if (ukey != null && !ukey.equals(AccountManager.getInstance().getUser().getUkey())) {
                    menu.setGroupVisible(R.id.group_owner, false);
                }
            }
            // A favorited post gets the bookmark tinted in the primary list color, the same icon
            // FavoriteAddListener sets.
            if (post.isIs_favorite()) {
                MenuItem item = menu.findItem(R.id.menu_forum_add_to_favorite);
                Resources resources = activity.getResources();
                Bitmap filledBookmark = BitmapFactory.decodeResource(resources, R.drawable.bookmark);
                Bitmap tinted = BitmapUtil.tint(filledBookmark, resources.getColor(R.color.colorPrimary_List));
                filledBookmark.recycle();
                item.setIcon(new BitmapDrawable(resources, tinted));
            }
        }
        // The stored size defaults to 2. The title follows it, 1 giving 小字号 and 2 giving 大字号;
        // other values keep the title from the menu resource.
        int fontSize = SharedPrefs.getInstance().getInt("post_font_size", 2);
        MenuItem changeFontSize = menu.findItem(R.id.menu_change_fontsize);
        switch (fontSize) {
            case 1:
                changeFontSize.setTitle("小字号");
                break;
            case 2:
                changeFontSize.setTitle("大字号");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_delete_post:
                if (!requestPending) {
                    if (post != null) {
                        // The flag is set only when a request is actually sent; DeletePostListener
                        // clears it.
                        ForumApi.getInstance().deletePost((int) post.getId(), new DeletePostListener(this));
                        requestPending = true;
                    }
                }
                break;
            case R.id.menu_forum_add_to_favorite:
                // Favoriting needs a login; without one the user is sent to the login screen and
                // nothing is requested.
                if (!AccountManager.getInstance().getUser().isLogin()) {
                    Toast.makeText(activity, R.string.toast_not_login, Toast.LENGTH_SHORT).show();
                    activity.showLoginFragment(null);
                    break;
                }
                if (!requestPending) {
                    if (post != null) {
                        // The current is_favorite value picks the request, and the menu item is
                        // passed along so the listener can change its icon.
                        if (post.isIs_favorite()) {
                            FavoritesManager.getInstance().removeFavorite((int) post.getId(),
                                    new FavoriteRemoveListener(this, item));
                            requestPending = true;
                        } else {
                            FavoritesManager.getInstance().addFavorite((int) post.getId(),
                                    new FavoriteAddListener(this, item));
                            requestPending = true;
                        }
                    }
                }
                break;
            case R.id.menu_forum_more:
                break;
            case R.id.menu_forum_share:
                if (post != null) {
                    new DialogUtils().showPostSharePanel(activity, post, false);
                }
                break;
            case R.id.menu_change_fontsize:
                // A tap switches between the two sizes: with 2 stored the adapter gets 1 and the
                // title becomes 小字号, and with 1 stored it gets 2 and 大字号. The preference is only
                // read here.
                int fontSize = SharedPrefs.getInstance().getInt("post_font_size", 2);
                switch (fontSize) {
                    case 1:
                        if (adapter != null) {
                            adapter.setFontSize(2);
                            item.setTitle("大字号");
                        }
                        break;
                    case 2:
                        if (adapter != null) {
                            adapter.setFontSize(1);
                            item.setTitle("小字号");
                        }
                        break;
                }
                break;
            case R.id.menu_forum_report:
                // Reporting also needs a login; the options dialog gets the post id.
                if (!AccountManager.getInstance().getUser().isLogin()) {
                    Toast.makeText(activity, R.string.toast_not_login, Toast.LENGTH_SHORT).show();
                    activity.showLoginFragment(null);
                    break;
                }
                if (post != null) {
                    DialogUtils.showOptionsDialog(getActivity(), post.getId());
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    protected final void showFab() {
        if (!animating) {
            if (fab != null)
                fab.clearAnimation();
            if (isAdded()) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                animation.setAnimationListener(new ShowFabAnimationListener(this));
                // Fades in only from GONE; ShowFabAnimationListener makes the button VISIBLE when
                // the fade ends.
                if (fab.getVisibility() == View.GONE) fab.startAnimation(animation);
            }
        }
    }

    protected final void hideFab() {
        if (!animating) {
            if (fab != null)
                fab.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            animation.setAnimationListener(new HideFabAnimationListener(this));
            // Fades out only from VISIBLE; HideFabAnimationListener sets GONE when the fade ends.
            if (fab.getVisibility() == View.VISIBLE) fab.startAnimation(animation);
        }
    }

}
