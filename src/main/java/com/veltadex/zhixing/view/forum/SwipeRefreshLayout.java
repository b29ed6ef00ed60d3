/*
 * A container with a single child. The user can drag the child down from the top or up from the
 * bottom to start a refresh, and a RippleRingDrawer is painted across a thin strip at the top.
 * Interception passes events to onTouchEvent whenever the child cannot scroll in at least one
 * direction. Move events then choose an active direction from the mode, shift the child by up to
 * totalDragDistance, and give the drawer an interpolated drag fraction. A drag beyond
 * totalDragDistance runs the refresh runnable and marks the layout refreshing; a shorter drag
 * schedules the return-to-start runnable 300 ms after the last move. The offset, reset and
 * animation helpers are package-visible so that the animation, listener and runnable objects built
 * with this layout can use them.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

public class SwipeRefreshLayout extends ViewGroup {
    /**
     * A single attribute, so index 0 in the constructor reads android:enabled.
     */
    private final static int[] ATTRS = new int[]{android.R.attr.enabled};
    private boolean refreshing = false;
    private MotionEvent downEvent;
    /**
     * -1 means not yet computed; ensureTarget fills it in once the parent has a positive height.
     */
    private float   totalDragDistance = -1;
    /**
     * Used to express the child's bottom edge as an offset from the parent's height.
     */
    private int parentHeight = -1;
    private float   initialDownY;
    float spinnerScale = 0;
    float dragPercent  = 0;
    private int touchSlop;
    /**
     * Last top and bottom-minus-parentHeight recorded by setTargetOffsetTopAndBottom; onLayout
     * places the child at the stored top when either is non-zero.
     */
    int currentTopOffset;
    int currentBottomOffset;
    int originalOffsetTop;
    View target;
    RippleRingDrawer progress;
    private int  progressOffset;
    private boolean usingCustomStart = false;
    /**
     * Set from outside this class and cleared by the next ACTION_DOWN in onInterceptTouchEvent.
     */
    boolean ignoreTouches;
    int mediumAnimationDuration;
    /**
     * Start offset for animateToStartAnimation, set by animateOffsetToStartPosition before it
     * starts.
     */
    int         fromPosition;
    private RefreshMode mode             = RefreshMode.getDefault();
    RefreshMode activeDirection;
    final Animation animateToStartAnimation    = new RefreshOffsetAnimation(this);
    Animation animateToCorrectPositionAnimation = new RingScaleAnimation(this);
    final Animation.AnimationListener animateToStartListener               = new ResetAnimationListener(this);
    final Animation.AnimationListener animateToCorrectPositionListener     = new ProgressHideAnimationListener(this);
    private final Runnable refreshRunnable       = new ShowRefreshingRunnable(this);
    private final Runnable returnToStartRunnable = new ResetModeRunnable(this);
    final DecelerateInterpolator decelerateInterpolator;
    private final AccelerateInterpolator accelerateInterpolator;


    public SwipeRefreshLayout(Context context, AttributeSet args) {
        super(context, args);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        mediumAnimationDuration = getResources().getInteger(
                android.R.integer.config_mediumAnimTime);
        // ViewGroups skip drawing by default; this makes draw() run so the drawer gets painted.
        setWillNotDraw(false);
        progress = new RippleRingDrawer(this);
        // Height of the drawer strip: 4 dp, for example 8 px at density 2.
        progressOffset = (int) (4 * getResources().getDisplayMetrics().density);
        decelerateInterpolator = new DecelerateInterpolator(2);
        accelerateInterpolator = new AccelerateInterpolator(1.5f);

        final TypedArray a = context.obtainStyledAttributes(args, ATTRS);
        // Reads android:enabled, defaulting to true, and recycles the TypedArray afterwards as the
        // API requires.
        this.setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops any posted refresh or reset runnables, both on attach and on detach, so none runs
        // against a view that is not shown.
        removeCallbacks(this.returnToStartRunnable);
        removeCallbacks(this.refreshRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this.refreshRunnable);
        removeCallbacks(this.returnToStartRunnable);
    }

    void setRefreshing(boolean refreshing) {
        // Acts only when the requested state differs from the current one.
        if (this.refreshing != refreshing) {
            this.ensureTarget();
            // Clears the drag progress and the active direction before the drawer starts or stops.
            dragPercent = 0;
            activeDirection = RefreshMode.DISABLED;
            this.refreshing = refreshing;
            if (this.refreshing) {
                progress.start();
            } else {
                progress.stop();
            }
        }
    }

    private void ensureTarget() {
        if (target == null) {
            // More than one child throws, except in the layout editor.
            if (getChildCount() > 1 && !isInEditMode()) {
                throw new IllegalStateException("SwipeRefreshLayout can host only one direct child");
            }

            target = getChildAt(0);
            // Captured once, when the target is first resolved.
            originalOffsetTop = target.getTop() + getPaddingTop();
        }

        if (totalDragDistance == -1) {
            if (getParent() != null && ((View) getParent()).getHeight() > 0) {
                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Example: a parent 1000 px high at density 3 gives min(600, 360) = 360; a parent
                // 400 px high gives min(240, 360) = 240.
                totalDragDistance = (int) Math.min(
                        ((View) getParent()).getHeight() * 0.6f,
                        120 * metrics.density
                );
                parentHeight = ((View) getParent()).getHeight();
            }
        }

    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The drawer is painted after the children, so it sits above them.
        progress.draw(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The drawer always covers the full width and the top progressOffset pixels, even with no
        // child.
        progress.setBounds(0, 0, width, progressOffset);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int childLeft = getPaddingLeft();
        // Uses the stored top once the child has been dragged, so a relayout keeps the child where it was dragged.
        int childTop = currentTopOffset == 0 && currentBottomOffset == 0 ? getPaddingTop() : currentTopOffset;
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        // The child fills the padded area, possibly shifted by a stored drag offset.
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 1 && !isInEditMode()) {
            throw new IllegalStateException("SwipeRefreshLayout can host only one direct child");
        }

        if (getChildCount() > 0) {
            // The child is measured exactly at this layout's size minus padding, whatever its own
            // layout params say.
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(
                            getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                            MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Left empty, so requests from children to stop interception have no effect and this layout
     * keeps checking every gesture.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private boolean canChildScrollUp() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Before ICE_CREAM_SANDWICH: an AbsListView can scroll up if its first visible item is
            // past position 0 or its first child sits above the top padding.
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else if (target instanceof RecyclerView) {
                RecyclerView listView = (RecyclerView) target;
                int i = listView.getChildPosition(listView.getChildAt(0));
                View listChildAt = listView.getChildAt(0);
                // A RecyclerView counts as at the top only when its first child is adapter
                // position 0 with its top at 0.
                return !(i == 0 && listChildAt.getTop() == 0);
            } else {
                return target.getScrollY() > 0;
            }
        } else {
            // From ICE_CREAM_SANDWICH on, the platform check with direction -1 (upward) decides.
            return ViewCompat.canScrollVertically(target, -1);
        }
    }

    private boolean canChildScrollDown(){
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            if(target instanceof RecyclerView){
                RecyclerView listView = (RecyclerView)target;
                RecyclerView.Adapter adapter = listView.getAdapter();
                int count = adapter.getItemCount();
                int i = listView.getChildPosition(listView.getChildAt(listView.getChildCount() - 1));
                View listChildAt = listView.getChildAt(listView.getChildCount() - 1);
                // A RecyclerView is at the bottom only when its last child is the adapter's last
                // item and its bottom edge equals the list's height.
                return !(i == count - 1 && listView.getHeight() == listChildAt.getTop() + listChildAt.getHeight());
            } else {
                return target.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(target, 1);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        boolean handled = false;
        // A new ACTION_DOWN ends any period of ignored touches.
        if (ignoreTouches && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ignoreTouches = false;
        }
        // The gesture is examined only when no refresh is running, the layout is enabled, touches
        // are not being ignored, the mode allows pulling, and the child is at its top or its
        // bottom.
        if (!refreshing && isEnabled() && !ignoreTouches && mode != RefreshMode.DISABLED && (!canChildScrollUp() || !canChildScrollDown())) {
            handled = onTouchEvent(ev);
        }

        if (!handled) {
            // When onTouchEvent did not take the event, the ViewGroup default decides whether to
            // intercept.
            return super.onInterceptTouchEvent(ev);
        }

        return handled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragPercent = 0;
                // A copy is kept because the framework reuses the original event after dispatch;
                // the copy is recycled on UP or CANCEL.
                downEvent = MotionEvent.obtain(event);
                initialDownY = downEvent.getY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (downEvent != null) {
                    downEvent.recycle();
                    downEvent = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downEvent == null || ignoreTouches) {

                } else {
                    final float eventY = event.getY();
                    // Measured from the first down point, so yDiff is the total travel of the
                    // gesture.
                    float yDiff = eventY - downEvent.getY();
                    // Pulling down needs the child at its top and a mode that allows pulling from
                    // the start; pulling up needs the child at its bottom and a mode that allows
                    // pulling from the end.
                    if (!canChildScrollUp() && yDiff > 0 && (mode == RefreshMode.BOTH || mode == RefreshMode.PULL_FROM_START)) {
                        activeDirection = RefreshMode.PULL_FROM_START;
                    } else if (!canChildScrollDown() && yDiff < 0 && (mode == RefreshMode.BOTH || mode == RefreshMode.PULL_FROM_END)) {
                        activeDirection = RefreshMode.PULL_FROM_END;
                        // Flipped so that yDiff is a positive distance in both directions.
                        yDiff = -yDiff;
                    } else {
                        // Zero fails the touchSlop test below, so this move is not handled.
                        yDiff = 0;
                    }
                    if (yDiff > touchSlop) {
                        // A drag past the full distance runs the refresh runnable on this thread
                        // and marks the layout refreshing; from then on the refreshing flag stops
                        // interception from passing events here.
                        if (yDiff > totalDragDistance) {
                            if (activeDirection == RefreshMode.PULL_FROM_START) {
                                removeCallbacks(this.returnToStartRunnable);
                                this.refreshRunnable.run();
                                setRefreshing(true);
                            } else if (activeDirection == RefreshMode.PULL_FROM_END) {
                                removeCallbacks(this.returnToStartRunnable);
                                this.refreshRunnable.run();
                                setRefreshing(true);
                            }
                            handled = true;
                        } else {
                            // Example: with totalDragDistance 360 and yDiff 180, the ratio 0.5
                            // through AccelerateInterpolator(1.5), which is input raised to the
                            // power 3, gives 0.125.
                            float percent = accelerateInterpolator.getInterpolation(yDiff / totalDragDistance);
                            if (percent == 0) {
                                dragPercent = 0;
                            } else {
                                dragPercent = percent;
                                progress.setProgress(percent);
                            }
                            // initialDownY holds the previous move's Y after the first move, so
                            // touchSlop is subtracted only while the finger is moving upward.
                            int diff = (int) (initialDownY > eventY ? yDiff - touchSlop : yDiff);


                            int currentTop = target.getTop();
                            int currentBottom = target.getBottom() - parentHeight;
                            if (!canChildScrollUp() && activeDirection == RefreshMode.PULL_FROM_START) {
                                if (diff > totalDragDistance) {
                                    diff = (int) totalDragDistance;
                                } else if (diff < 0) {
                                    diff = 0;
                                }
                                // offsetTopAndBottom moves the child by a relative amount, so diff
                                // minus the current top puts the top exactly at diff; a top of 40
                                // with a diff of 100 moves it by 60.
                                setTargetOffsetTopAndBottom(diff - currentTop);
                            } else {
                                if (diff > totalDragDistance) {
                                    diff = (int) totalDragDistance;
                                } else if (diff < 0) {
                                    diff = 0;
                                }
                                // Puts the child's bottom at parentHeight minus diff; a bottom
                                // already at parentHeight with a diff of 100 moves the child up by
                                // 100.
                                setTargetOffsetTopAndBottom(-diff - currentBottom);
                            }
                            // If the finger is moving back and the child is within touchSlop of
                            // its resting place, the pending reset is cancelled; otherwise the
                            // reset is pushed to 300 ms after this move.
                            if ((activeDirection == RefreshMode.PULL_FROM_START && initialDownY > eventY && target.getTop() < touchSlop) ||
                                    (activeDirection == RefreshMode.PULL_FROM_END && initialDownY < eventY && target.getBottom() - parentHeight < touchSlop)) {
                                removeCallbacks(this.returnToStartRunnable);
                            } else {
                                removeCallbacks(this.returnToStartRunnable);
                                postDelayed(this.returnToStartRunnable, 300);
                            }
                            // Stores this move's Y so the next move can tell which way the finger
                            // went.
                            initialDownY = event.getY();
                            handled = true;
                        }
                    }
                }
            }
        }
        return handled;
    }
    void setTargetOffsetTopAndBottom(int offset){
        target.offsetTopAndBottom(offset);
        // Recorded so that a later onLayout keeps the child where it was dragged.
        currentTopOffset = target.getTop();
        currentBottomOffset = target.getBottom() - parentHeight;
    }

    // Animates the target from the given offset back to its start position.
    void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
        // Read by animateToStartAnimation as its starting offset.
        fromPosition = from;
        // Resetting allows the same Animation instance to run again after an earlier run.
        animateToStartAnimation.reset();
        animateToStartAnimation.setDuration(mediumAnimationDuration);
        animateToStartAnimation.setAnimationListener(listener);
        animateToStartAnimation.setInterpolator(decelerateInterpolator);
        target.startAnimation(animateToStartAnimation);
    }
}
