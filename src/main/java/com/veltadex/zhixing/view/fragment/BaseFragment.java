package com.veltadex.zhixing.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.config.FragmentTitles;
import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.core.messaging.MessageDispatcher;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base for fragments hosted in MainActivity. It caches the activity, action bar and image loader,
 * routes back/up broadcasts and back stack changes, and runs one queued task per resume.
 * Subclasses supply getLayoutId() and setupViews().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Current view of the current fragment
     */
    public View rootView;

    /**
     * Show logs for debug, set it to false if in production
     */
    private boolean debug = false;

    /**
     * Application context
     */
    public ZhiXingApplication app;

    /**
     * Parent activity
     */
    public MainActivity activity;

    /**
     * Message dispatcher
     */
    public MessageDispatcher callbackManager;

    /**
     * Queue of pending tasks
     */
    protected Queue<Runnable> pendingTasks;

    /**
     * Image loader
     */
    public ImageLoader imageLoader;

    /**
     * Image display options
     */
    public DisplayImageOptions displayOptions;

    /**
     * Action bar of this fragment
     */
    private ActionBar actionBar;

    /**
     * Back receiver of this fragment
     */
    protected BroadcastReceiver backReceiver;

    /**
     * Whether the enter animation has finished
     */
    protected boolean animationDone;

    protected SpinnerAdapter navigationAdapter;
    protected ActionBar.OnNavigationListener navigationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Set options menu
         */
        setHasOptionsMenu(true);

        // The host must be a MainActivity whose application is a ZhiXingApplication, or these
        // casts throw ClassCastException.
        app = (ZhiXingApplication) getActivity().getApplication();
        activity = (MainActivity) getActivity();
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or
                                                        // drawable
                .showImageOnFail(R.drawable.ic_stub) // resource or
                                                     // drawable
                .cacheOnDisk(true).cacheInMemory(true).build();
        // This can be null when the activity has no support action bar, so every action bar helper
        // below checks for null.
        actionBar = activity.getSupportActionBar();

        // initData() runs before the dispatcher, task queue and back receiver exist. Subclass code
        // here must not call registerCallback() or enqueue().
        initData();

        // Instantiate message dispatcher
        callbackManager = new MessageDispatcher();

        // Instantiate queue of pending tasks
        pendingTasks = new LinkedBlockingQueue<Runnable>();

        backReceiver = new BackActionReceiver(this);

        if (debug)
            Logger.info(this, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated once per instance and reused when the fragment returns from the
        // back stack. Because of that, setupViews() runs only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);

            // Unlock the activity
            setActivityLock(false);

            // Setup views
            setupViews();
        } else {
            // A reused view may still be attached to its old container, and adding it again would
            // throw IllegalStateException. removeAllViews() clears every child of that parent, not
            // only rootView.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeAllViews();
        }

        if (debug)
            Logger.info(this, "onCreateView");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only top-level fragments configure the action bar; child fragments leave it to their
        // parent.
        if (getParentFragment() == null && actionBar != null) {
            // List navigation needs both the adapter and the listener to be set by the subclass
            // before this point; otherwise standard mode with a title is used.
            if (navigationAdapter != null && navigationListener != null) {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                actionBar.setListNavigationCallbacks(navigationAdapter,
                        navigationListener);
                actionBar.setDisplayShowTitleEnabled(false);
            } else {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setDisplayShowTitleEnabled(true);
            }

            // Title defined in FragmentTitles
            if (autoTitle) {
                updateTitle();
            }
        }

        // Add on back stack changed listener
        activity.getSupportFragmentManager().addOnBackStackChangedListener(
                backStackListener);

        if (debug)
            Logger.info(this, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();

        // actionBarVisible turns false only through hideActionBarPermanently(). After that, every
        // start hides the bar and locks the activity again.
        if (actionBarVisible)
            showActionBar();
        else {
            hideActionBar();
            setActivityLock(true);
        }

        // Register receiver
        IntentFilter filter = new IntentFilter();
        // These action strings must match the local broadcasts. The receiver exists only between
        // onStart and onStop, so broadcasts sent while stopped are not handled.
        filter.addAction("action_back_pressed");
        filter.addAction("action_navigate_up");
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                backReceiver, filter);

        // Add back the on back stack changed listener removed in onStop, once only
        activity.getSupportFragmentManager()
                .removeOnBackStackChangedListener(backStackListener);
        activity.getSupportFragmentManager().addOnBackStackChangedListener(
                backStackListener);

        if (debug)
            Logger.info(this, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The analytics page name comes from FragmentTitles. onPause() uses the same lookup, so
        // start and end events pair up.
        MobclickAgent.onPageStart(FragmentTitles.getActionBarTitle(this));

        // Dispatch one pending task
        if (pendingTasks != null) {
            // Only one task is taken per resume; the rest wait for later resumes, in insertion
            // order.
            Runnable task = pendingTasks.poll();
            if (task != null)
                task.run();
        }

        if (debug)
            Logger.info(this, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(FragmentTitles.getActionBarTitle(this));
        if (debug)
            Logger.info(this, "onPause");
    }

    @Override
    public void onStop() {
        // The bar is shown and the activity unlocked on stop, so the next fragment starts from
        // that state.
        super.onStop();
        // Show this ActionBar
        showActionBar();

        // Unlock the activity
        setActivityLock(false);

        // Unregister receiver
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                backReceiver);

        // Remove on back stack changed listener
        activity.getSupportFragmentManager()
                .removeOnBackStackChangedListener(backStackListener);

        if (debug)
            Logger.info(this, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (debug)
            Logger.info(this, "onDestroy");
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        // nextAnim is 0 when the transaction set no custom animation. In that case no enter or
        // exit hook fires.
        if (nextAnim == 0) {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

            // Add listener to enter animations (push_in_bottom: the screens a notice opens;
            // slide_in: the screens a link in community text or a banner opens; left_in: the screens
            // a push opens)
            if (nextAnim == R.anim.slide_in_right
                    || nextAnim == R.anim.slide_in_bottom
                    || nextAnim == R.anim.push_in_bottom
                    || nextAnim == R.anim.slide_in
                    || nextAnim == R.anim.left_in) {
                animation.setAnimationListener(new EnterAnimationListener(this));
            }

            // Add listener to exit animations
            if (nextAnim == R.anim.slide_in_left
                    || nextAnim == R.anim.slide_out_bottom
                    || nextAnim == 2130968598) {
                animation.setAnimationListener(new ExitAnimationListener(this));
            }
        }
        return animation;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This drops items added by the activity or earlier fragments. Subclasses add their own
        // items after calling super.
        if (menu != null) {

            // Clear all menu items
            menu.clear();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The skip-resume flag is set on MainActivity before another activity is started for a
        // result.
        activity.setSkipResume(true);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Called at where subclass put initialization code rather in onCreate()
     */
    protected void initData() {
    }

    /**
     * Called when the enter animation is done
     */
    protected void onEnterAnimationEnd() {
    }

    /**
     * Called when the exit animation is done
     */
    protected void onExitAnimationEnd() {
    }

    /**
     * Return the layout id of the specific fragment
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Setup views after getting layout id
     */
    protected abstract void setupViews();

    /**
     * Navigate up to previous fragment
     */
    protected void navigateUp() {
        // Smart up navigation
        KeyboardUtils.hideKeyboard(activity);
        // This pops one entry asynchronously; it does nothing when the back stack is empty.
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Whether pop the fragment back stack when user taps the back
     * button/gesture
     */
    protected void goBack() {
        // to pop fragment back stack
        KeyboardUtils.hideKeyboard(activity);
        // Subclasses override this to consume back first; WebPageFragment steps back through its
        // page history.
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Handle actions by intent
     *
     * @param intent
     */
    protected final void dispatchAction(Intent intent) {
        // A null action or one matching neither string is ignored.
        String action = intent.getAction();

        if (action != null) {
            // Navigate up to up level
            if (action.equals("action_navigate_up"))
                navigateUp();

            // Go to previous fragment
            if (action.equals("action_back_pressed"))
                goBack();
        }
    }

    /**
     * This runs from onActivityCreated only while autoTitle is true.
     */
    protected void updateTitle() {
        setTitle(FragmentTitles.getTitle(this));
    }

    /**
     * Create a new transaction for this fragment onto the activity's fragment
     * manager
     *
     * @param addToBackStack
     * @return
     */
    public final FragmentTransaction newTransaction(boolean addToBackStack) {

        // The back stack entry is named after the fragment's simple class name.
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (addToBackStack)
            transaction.addToBackStack(getClass().getSimpleName());

        // Add custom animation for this fragment
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);

        return transaction;
    }

    /**
     * Replace the activity's content fragment to the given fragment; the
     * transaction is always added to the backstack
     * <p/>
     * .setCustomAnimations() should be called before .replace() and .commit()
     * for changing the current fragment
     *
     * @param fragment
     * @param addToBackStack
     */
    public final void replaceContent(Fragment fragment, boolean addToBackStack) {
        // The new fragment is tagged with its simple class name. commit() is asynchronous and
        // throws IllegalStateException after the activity has saved its state.
        newTransaction(true)
                .replace(R.id.container, fragment,
                        fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Convenient method for findViewById
     *
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        // This is valid only after onCreateView has set rootView; an earlier call throws
        // NullPointerException.
        return (T) rootView.findViewById(id);
    }

    private boolean autoTitle = true;

    /**
     * Whether dispatch page action to get title text
     *
     * @param disable
     */
    protected final void disableAutoTitle(boolean disable) {
        // Once called, onActivityCreated skips the FragmentTitles title. It must run before that
        // point, for example in initData() or setupViews().
        autoTitle = false;
    }

    /**
     * Set activity's state
     *
     * @param setTop
     */
    protected final void setActivityState(boolean setTop) {
        activity.setProgressVisible(setTop);
    }

    /**
     * Set the title of the current fragment
     *
     * @param title
     */
    public final void setTitle(String title) {
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    /**
     * Set home as up enabled of the action bar
     *
     * @param enable
     */
    protected final void setHomeAsUpEnabled(boolean enable) {
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(enable);
    }

    protected final void selectNavigationItem(int position) {
        if (actionBar != null)
            actionBar.setSelectedNavigationItem(position);
    }

    /**
     * Listen to the change of the back stack
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(
            this);

    /**
     * Update the navigation according to the back stack count
     */
    protected void updateNavigation() {
        // With 0 entries this is the main page, so up is hidden and setActivityState(true) is
        // passed. With 1 or more, up is shown and false is passed.
        int backStackCount = activity.getSupportFragmentManager()
                .getBackStackEntryCount();
        boolean canGoBack = backStackCount > 0;
        setHomeAsUpEnabled(canGoBack);
        // No back stack means this is the main page
        setActivityState(!canGoBack);
    }

    // -----------------shortcut--------------------------

    /**
     * Show a toast with string text
     *
     * @param text
     */
    public final void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show a toast with string resource
     *
     * @param stringResId
     */
    public final void showToastRes(@StringRes int stringResId) {
        Toast.makeText(activity, stringResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set action bar background with drawable
     *
     * @param drawable
     */
    public final void setActionBarBackground(Drawable drawable) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Lock or unlock MainActivity
     *
     * @param disableEvent
     */
    public final void setActivityLock(boolean disableEvent) {
        // activity is null until onCreate(), and the call is skipped then. The flag is passed to
        // setContentVisible unchanged.
        if (activity != null)
            activity.setContentVisible(disableEvent);
    }

    /**
     * Whether show the action bar during the lifecycle of this fragment
     */
    private boolean actionBarVisible = true;

    /**
     * Hide ActionBar and set activity locked
     *
     * @param visible
     */
    public final void hideActionBarPermanently(boolean visible) {
        // After this call, each onStart() hides the bar and locks the activity again, while
        // onStop() still shows the bar.
        actionBarVisible = false;
        hideActionBar();
        setActivityLock(true);
    }

    /**
     * Show ActionBar
     */
    private void showActionBar() {
        if (actionBar != null)
            actionBar.show();
    }

    /**
     * Hide ActionBar
     */
    private void hideActionBar() {
        if (actionBar != null)
            actionBar.hide();
    }

    /**
     * Register a message callback to the local MessageDispatcher
     *
     * @param type
     * @param callback
     */
    public final void registerCallback(int type, MessageCallback callback) {
        // callbackManager exists only after onCreate(); an earlier call throws
        // NullPointerException.
        callbackManager.setListener(type, callback);
    }

    /**
     * Offer a pending task to the pending task queue, it will be removed and
     * executed in onResume()
     */
    public final void enqueue(Runnable runnable) {
        // The queue exists only after onCreate(). LinkedBlockingQueue is unbounded, so offer()
        // always succeeds but throws on null. Tasks run on the main thread, one per onResume().
        pendingTasks.offer(runnable);
    }

    /**
     * Get image loader
     *
     * @return
     */
    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Restore the previous tab of MainActivity
     */
    public final void refreshMain() {
        activity.restorePreviousTab();
    }
}
