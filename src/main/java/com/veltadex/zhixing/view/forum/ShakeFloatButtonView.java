/*
 * A floating button added through the WindowManager that the user can drag vertically and whose
 * face animates from time to time. The constructor inflates the layout and copies the wrapper's
 * layout size into static fields. It then builds the animations, plays the out animation, and
 * starts a Timer that runs a ShakeTimerTask every 5 seconds. Detaching stops the Timer and
 * attaching starts it again. initAnimation chains ObjectAnimators that reach setBtnin, setEyeloc,
 * setEyebrowloc and setBtnout through their property names. Dragging moves the window using the
 * LayoutParams passed to setParams, which must be set before the first drag. A release with little
 * vertical travel is reported to the click listener.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.Logger;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.Timer;

public class ShakeFloatButtonView extends LinearLayout {
    public final static String TAG = ShakeFloatButtonView.class.getSimpleName();
    /**
     * Static fields are shared by every instance, and each construction overwrites them with its
     * wrapper's layout width and height.
     */
    public static int width;
    public static int height;
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;


    private View floatBtn;
    private View eyeL;
    private View eyeR;
    private View eyebrow;
    AnimatorSet animatorSet;
    Handler handler;
    private int statusBarHeight;
    private int forumBarHeight;
    private ObjectAnimator eyeAnimator;
    private ObjectAnimator eyebrowAnimator;
    private ObjectAnimator inWrapperAnim;
    private ObjectAnimator outWrapperAnim;
    private Animation inAnimation;
    private Animation outAnimation;
    private OnClickListener clickListener;
    private Timer timer;
    public ShakeFloatButtonView(Context context) {
        super(context);
        this.context = context;
        // Uses the application context's window service, which updateViewPosition calls to move
        // this view.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.activity_floatbtn, this);
        floatBtn = findViewById(R.id.wrapper);
        width = floatBtn.getLayoutParams().width;
        height = floatBtn.getLayoutParams().height;
        eyeL = findViewById(R.id.eyeballleft);
        eyeR = findViewById(R.id.eyeballright);
        eyebrow = findViewById(R.id.eyebrow);
        initAnimation();
        // Plays the wrapper_out animation on the wrapper once, during construction.
        setBtnout(1);
        startAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xInScreen = event.getRawX();
                // Subtracting the status bar height gives Y coordinates measured from just below
                // the status bar.
                yInScreen = event.getRawY() - getStaticBarHeight();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStaticBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStaticBarHeight();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Only vertical travel is checked: a release within 10 px vertically of the down
                // point counts as a click, even after horizontal movement.
                if (Math.abs(yInScreen - yDownInScreen) <= 10) {
                    Logger.info("ShakeTest", "点击了浮层按钮");
                    if(clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void startAnimation() {
        // The Handler binds to the constructing thread. The task runs on the Timer's own thread
        // every 5000 ms, starting immediately, and each call replaces the previous Timer.
        handler = new Handler();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        ShakeTimerTask timerTask = new ShakeTimerTask(this);
        timer.schedule(timerTask,  0, 5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started a Timer, so this only restarts it after a detach has
        // cleared it.
        if (timer == null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the timer lets the next attach start a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    public void initAnimation() {
        // "eyeloc" drives setEyeloc with an angle from 360 to 180 over 250 ms; one reverse repeat
        // brings it back to 360.
        eyeAnimator = ObjectAnimator.ofInt(this, "eyeloc", 360, 180);
        eyeAnimator.setDuration(250);
        eyeAnimator.setRepeatCount(1);
        eyeAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        // "eyebrowloc" drives setEyebrowloc from 12 to 0 and then plays again from 12 (two runs of
        // 200 ms).
        eyebrowAnimator = ObjectAnimator.ofInt(this, "eyebrowloc", 12, 0);
        eyebrowAnimator.setDuration(200);
        eyebrowAnimator.setRepeatMode(ObjectAnimator.RESTART);
        eyebrowAnimator.setRepeatCount(1);

        // These 1 ms animators exist to call setBtnin and setBtnout, which start the wrapper's
        // view animations.
        inWrapperAnim = ObjectAnimator.ofInt(this, "btnin", 1, 0);
        inWrapperAnim.setDuration(1);
        outWrapperAnim = ObjectAnimator.ofInt(this, "btnout", 1, 0);
        outWrapperAnim.setDuration(1);

        animatorSet = new AnimatorSet();
        // Order: the in animator and a 200 ms delay start together, the eye animation starts after
        // both have finished, then the eyebrow animation runs, then the out animator.
        animatorSet.play(inWrapperAnim).before(eyeAnimator);
        animatorSet.play(eyeAnimator).after(200).before(eyebrowAnimator);
        animatorSet.play(eyebrowAnimator).before(outWrapperAnim);

        inAnimation = AnimationUtils.loadAnimation(context ,R.anim.wrapper_in);
        outAnimation = AnimationUtils.loadAnimation(context ,R.anim.wrapper_out);
    }

    public void setBtnout(int position) {
        floatBtn.startAnimation(outAnimation);
    }

    public void setBtnin(int position) {
        floatBtn.startAnimation(inAnimation);
    }

    public void setEyebrowloc(int position) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)eyebrow.getLayoutParams();
        // The margin is the base dimension minus position, so 12 lifts the eyebrow by 12 px and 0
        // puts it back at the base.
        lp.topMargin = (int)(getResources().getDimension(R.dimen.eyebrow_loc) - position);
        eyebrow.setLayoutParams(lp);
    }

    public void setEyeloc(int position) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)eyeL.getLayoutParams();
        // Each eye moves on a circle of radius eye_horizon_distance around its base point. At 360°
        // it sits on the right at base height and at 180° on the left; on the way, 270° gives sin
        // -1, which lifts the eye by the full radius.
        lp.leftMargin = (int)(getResources().getDimension(R.dimen.eye_center_loc) + getResources().getDimension(R.dimen.eye_horizon_distance) * Math.cos(Math.toRadians(position)));
        lp.topMargin = (int)(getResources().getDimension(R.dimen.eye_loc) + getResources().getDimension(R.dimen.eye_horizon_distance) * Math.sin(Math.toRadians(position)));
        eyeL.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)eyeR.getLayoutParams();
        lp2.leftMargin = (int)(getResources().getDimension(R.dimen.eye_center_loc2) + getResources().getDimension(R.dimen.eye_horizon_distance) * Math.cos(Math.toRadians(position)));
        lp2.topMargin = (int)(getResources().getDimension(R.dimen.eye_loc) + getResources().getDimension(R.dimen.eye_horizon_distance) * Math.sin(Math.toRadians(position)));
        eyeR.setLayoutParams(lp2);
    }


    /**
     * updateViewPosition writes params.y, so this must be called before any drag.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    // 设置回调监听
    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    // 刷新浮动窗口位置
    private void updateViewPosition() {
        int forumBarHeight = getForumBarHeight();
        // Keeps the window below the forum bars. Example: with forumBarHeight 150, yInView 30 and
        // yInScreen 400, the window moves to y 370; with yInScreen 160, 130 is below 150, so y is
        // clamped to 150.
        if(yInScreen - yInView > forumBarHeight) {
            params.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, params);
        } else {
            // Also rewrites yInScreen, which the release check compares against the down position.
            yInScreen = forumBarHeight;
            params.y = (int) yInScreen;
            windowManager.updateViewLayout(this, params);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStaticBarHeight() {
        // 0 means not yet looked up; if reflection fails it stays 0 and the lookup is tried again
        // on the next call.
        if(statusBarHeight == 0) {
            try {
                // The internal dimen field holds a resource id, which is then resolved to a pixel
                // size.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object instance = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(instance).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public int getForumBarHeight() {
        // Cached sum of the action bar height and tab height in pixels; updateViewPosition uses it
        // as the lowest y the window may take.
        if(forumBarHeight == 0) {
            forumBarHeight = getResources().getDimensionPixelSize(R.dimen.forum_actionbar_height) + getResources().getDimensionPixelSize(R.dimen.forum_tab_height);
        }
        return forumBarHeight;
    }
}
