/*
 * Runs a daily-limited shake game: an accelerometer listener detects a strong shake, spends one of
 * the day's shakes stored in PreferenceUtil, and either requests a random forum post or awards
 * random experience. initViews must run first: it wires the views, registers a connectivity
 * receiver that keeps networkAvailable current, and rolls the daily counters over while logged
 * out. onResume and onPause register and unregister the sensor listener. onResume also redisplays
 * the last result and credits experience stored while logged out once the user is logged in.
 */
package com.veltadex.zhixing.view.fragment.forum;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.service.ExperienceManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DateUtil;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.util.PreferenceUtil;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShakeFragment extends BaseFragment implements SensorEventListener {

    public static final String TAG = ShakeFragment.class.getSimpleName();

    /**
     * Threshold for a single axis reading. Accelerometer values are in m/s², so an x or y reading
     * above 13 counts as a shake.
     */
    private static final int SENSOR_SHAKE = 13;

    View resultLayout;
    private View loginPromptView;
    private View postLayout;
    private TextView titleText;
    private TextView authorText;
    private TextView dateText;
    private TextView replyCountText;
    private TextView currentCountText;
    private TextView maxCountText;
    TextView tipView;

    private ImageView shakeImage;

    private SensorManager sensorManager;
    private Vibrator vibrator;
    private Animation shakeAnimation;
    Animation fadeInAnimation;
    private LoadingDialog loadingDialog;

    private boolean hasShakesLeft = true;
    private int shakeTimesCurrent;
    private int shakeTimesMax;
    private int lastDate;
    private int todayDate;
    private long nowMillis;
    /**
     * expGained and randomValue keep the last shake's outcome so onResume can show it again:
     * randomValue above 0.5 means a post was requested, otherwise expGained holds the awarded
     * points.
     */
    int expGained;
    private double randomValue;
    Post post;

    MainActivity activity;
    public ShakeFragment$NetStatusReceiver netStatusReceiver;
    /**
     * Written by initViews and the connectivity receiver. onSensorChanged also clears it at the
     * start of each shake, so further sensor events return early.
     */
    boolean networkAvailable;

    /**
     * Each listener holds a reference to this fragment so it can pass its result back.
     */
    private ResultListener<Post> postResultListener = new PostResultListener(this);
    private ResultListener<Integer> expResultListener = new ExperienceResultListener(this);
    private View.OnClickListener clickListener = new ViewClickListener(this);

    /**
     * Returns the local calendar date of mills as a yyyyMMdd number, so two times fall on the same
     * day exactly when the results are equal, and a later day gives a larger number.
     */
    private static int formatDateInt(long mills) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mills);
        String date = dateFormat.format(cal.getTime());
        return Integer.parseInt(date);
    }

    /**
     * Divides the millisecond difference by 86,400,000 using integer division, so consecutive
     * dates give 1 and a date2 before date1 gives a negative count. If either string fails to
     * parse, the result stays 0.
     */
    private static long daysBetween(String date1, String date2) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        Date mDate = null;
        long days = 0;
        try {
            date = dateFormat.parse(date1);
            mDate = dateFormat.parse(date2);
            days = (mDate.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return days;
    }

    /**
     * Shows the result area for an experience award: the post block is hidden, the click listener
     * that showPost sets is removed, and the login prompt appears only while the account is logged
     * out.
     */
    private void showLoginPrompt() {
        resultLayout.setVisibility(View.VISIBLE);
        resultLayout.setOnClickListener(null);
        postLayout.setVisibility(View.GONE);
        if (!AccountManager.getInstance().getAccount().isLogin()) {
            loginPromptView.setVisibility(View.VISIBLE);
        } else {
            loginPromptView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the post block from post and makes the result area clickable; when post is null
     * nothing changes.
     */
    final void showPost() {
        if (post != null) {
            titleText.setText(post.getTitle());
            authorText.setText(post.getUser_author().getNickname());
            dateText.setText(DateUtil.formatTime(DateUtil.parseDate(post.getDate_created())));
            replyCountText.setText(post.getReply_count() + "条回复");
            resultLayout.setVisibility(View.VISIBLE);
            resultLayout.setOnClickListener(clickListener);
            postLayout.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_shake;
    }

    @Override
    protected final void initViews() {
        // The cast requires the host to be a MainActivity; the reference is kept so onDestroy
        // unregisters the receiver from the same activity.
        this.activity = (MainActivity) getActivity();
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        netStatusReceiver = new ShakeFragment$NetStatusReceiver(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy.
        activity.registerReceiver(netStatusReceiver, mIntentFilter);

        rootView.setOnClickListener(new ShakeClickListener(this));
        resultLayout = rootView.findViewById(R.id.forum_result_layout);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_fadein_forum);
        shakeImage = (ImageView) rootView.findViewById(R.id.shake_img);
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_shake);
        titleText = (TextView) rootView.findViewById(R.id.forum_post_title);
        postLayout = rootView.findViewById(R.id.forum_post_layout);
        authorText = (TextView) rootView.findViewById(R.id.forum_post_author);
        dateText = (TextView) rootView.findViewById(R.id.forum_post_date);
        replyCountText = (TextView) rootView.findViewById(R.id.forum_post_reply_count);
        currentCountText = (TextView) rootView.findViewById(R.id.forum_shake_current_count);
        maxCountText = (TextView) rootView.findViewById(R.id.forum_shake_max_count);
        loginPromptView = rootView.findViewById(R.id.forum_login_prompt_layout);
        tipView = (TextView) rootView.findViewById(R.id.tip_textview);
        // Underlines the tip text; taps on it go to the shared clickListener.
        tipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipView.setOnClickListener(clickListener);

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "无网络连接，不能摇一摇", Toast.LENGTH_SHORT).show();
            networkAvailable = false;
        } else {
            networkAvailable = true;
        }

        // The daily rollover below runs only while logged out. It rewrites preferences, and the
        // refreshShakeCounts call at the end loads the new values into the fields.
        if (!AccountManager.getInstance().getAccount().isLogin()) {
            shakeTimesCurrent = PreferenceUtil.getInstance().getInt("shake_times_current", 0);
            shakeTimesMax = PreferenceUtil.getInstance().getInt("shake_times_max", 3);
            nowMillis = System.currentTimeMillis();
            todayDate = formatDateInt(nowMillis);
            lastDate = PreferenceUtil.getInstance().getInt("last_date");

            //开了新的一天
            if (todayDate != PreferenceUtil.getInstance().getInt("last_date")
                    && PreferenceUtil.getInstance().getInt("last_date", 0) != 0) {
                // Reached when a date is stored and differs from today; the day's count is then
                // reset to 0. Example: max 4, all 4 used, last date one day ago: serial_count
                // rises by 1 and max becomes 5. At max 6 it stays 6. A gap of two or more days, or
                // an unfinished previous day, resets max to 3.
                if (shakeTimesCurrent == shakeTimesMax) {
                    //昨天完成了摇一摇的次数
                    if (daysBetween(String.valueOf(lastDate), String.valueOf(todayDate)) == 1) {
                        int serialCount = PreferenceUtil.getInstance().getInt("serial_count", 0);
                        PreferenceUtil.getInstance().putInt("serial_count", serialCount + 1);
                        int maxCount = PreferenceUtil.getInstance().getInt("shake_times_max", 0);
                        if (maxCount + 1 <= 6) {
                            PreferenceUtil.getInstance().putInt("shake_times_max", maxCount + 1);
                        }
                    } else {
                        PreferenceUtil.getInstance().putInt("shake_times_max", 3);
                    }
                } else {
                    PreferenceUtil.getInstance().putInt("shake_times_max", 3);
                }
                PreferenceUtil.getInstance().putInt("shake_times_current", 0);
                PreferenceUtil.getInstance().putInt("last_date", todayDate);
            } else if (PreferenceUtil.getInstance().getInt("last_date", 0) == 0) {
                PreferenceUtil.getInstance().putInt("shake_times_max", 3);
            }
        }

        // The description dialog opens automatically only the first time this runs; after that it
        // opens from the menu.
        if (PreferenceUtil.getInstance().getBoolean("shake_init", true)) {
            showShakeDialog();
            PreferenceUtil.getInstance().putBoolean("shake_init", false);
        }

        refreshShakeCounts();
    }

    /**
     * Preferences hold the counts. This method reloads both fields from them and mirrors them in
     * the two count views.
     */
    final void refreshShakeCounts() {
        shakeTimesCurrent = PreferenceUtil.getInstance().getInt("shake_times_current", 0);
        shakeTimesMax = PreferenceUtil.getInstance().getInt("shake_times_max", 3);
        currentCountText.setText(String.valueOf(shakeTimesCurrent));
        maxCountText.setText(String.valueOf(shakeTimesMax));
    }

    /**
     * Builds a new dialog on each call and keeps it in loadingDialog so the next shake can dismiss
     * it. The dialog is anchored to the top with a y offset of -250 and closes on an outside tap.
     */
    private void showShakeDialog() {
        loadingDialog = new LoadingDialog(getActivity(), R.style.dialogstyle);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.y = -250;
        window.setGravity(Gravity.TOP);
        window.setAttributes(layoutParams);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public void onDestroy() {
        // Skips unregistering when initViews never created the receiver or set activity.
        if (netStatusReceiver != null && activity != null) {
            activity.unregisterReceiver(netStatusReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            // The description item reopens the shake dialog and consumes the event; other items go
            // to the superclass.
            case R.id.action_description:
                showShakeDialog();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onPause() {
        // Stops accelerometer events while paused; onResume registers the listener again.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // sensorManager stays null until initViews runs.
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Experience earned while logged out is kept in "shake_current_exp". After a login it is
        // credited once and cleared so it cannot be added twice.
        if (PreferenceUtil.getInstance().getInt("shake_current_exp", 0) != 0
                && AccountManager.getInstance().getAccount().isLogin()) {
            ExperienceManager.getInstance(getActivity()).addExperience(PreferenceUtil.getInstance().getInt("shake_current_exp", 0), expResultListener);
            PreferenceUtil.getInstance().putInt("shake_current_exp", 0);
        }
        // Replays the last outcome: the post, if one is set, or the experience message with the
        // login prompt. Before any shake both values are 0 and nothing is shown.
        if (randomValue > 0.5) {
            showPost();
        } else if (expGained != 0) {
            titleText.setText("恭喜你！获得了" + expGained + "点经验！");
            showLoginPrompt();
        }
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] fArr = event.values;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only x and y are compared. Any other accelerometer event skips this block and just
            // refreshes the counts.
            if ((Math.abs(fArr[1]) > SENSOR_SHAKE) || (Math.abs(fArr[0]) > SENSOR_SHAKE)) {
                if (!networkAvailable) {
                    return;
                }
                vibrator.vibrate(200);

                // Clearing the flag makes every following event return early until something sets
                // it true again. A ShakeRunnable is posted to run 1000 ms later.
                networkAvailable = false;
                new Handler().postDelayed(new ShakeRunnable(this), 1000);

                shakeImage.startAnimation(shakeAnimation);
                // Pending experience is cleared on every shake that passes the threshold,
                // including ones refused for the limit, so at most the latest award waits for
                // login.
                PreferenceUtil.getInstance().putInt("shake_current_exp", 0);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                resultLayout.setVisibility(View.INVISIBLE);

                long lastMills = System.currentTimeMillis();
                // The count, date and time are saved together, so a restart keeps today's usage.
                if (shakeTimesCurrent < shakeTimesMax) {
                    PreferenceUtil.getInstance().putLong("last_time_mills", lastMills);
                    PreferenceUtil.getInstance().putInt("last_date", formatDateInt(lastMills));
                    shakeTimesCurrent++;
                    PreferenceUtil.getInstance().putInt("shake_times_current", shakeTimesCurrent);
                    // Math.random() lies in [0,1), so about half the shakes request a post and the
                    // rest award experience.
                    randomValue = Math.random();
                    if (randomValue > 0.5) {
                        ExperienceManager.getInstance(getActivity()).fetchRandomPost(postResultListener);
                    } else {
                        expGained = ExperienceManager.getInstance(getActivity()).randomExperience();
                        PreferenceUtil.getInstance().putInt("shake_current_exp", expGained);
                        titleText.setText("恭喜你！获得了" + expGained + "点经验！");
                        if (AccountManager.getInstance().getAccount().isLogin()) {
                            ExperienceManager.getInstance(getActivity()).addExperience(expGained, expResultListener);
                        }
                        showLoginPrompt();
                    }
                    // Logs the analytics event and clears hasShakesLeft when the difference after
                    // the increment is 1, e.g. max 3 and current 2.
                    if ((shakeTimesMax - shakeTimesCurrent) == 1) {
                        MobclickAgent.onEvent(activity, "shake_all_completed");
                        hasShakesLeft = false;
                    }
                } else {
                    Toast.makeText(getActivity(), "今天摇一摇次数已经用完", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs for every accelerometer event, shake or not, so the count views match the saved
            // values.
            refreshShakeCounts();
        }
    }

    @Override
    protected final void onLazyLoad() {

    }
}
