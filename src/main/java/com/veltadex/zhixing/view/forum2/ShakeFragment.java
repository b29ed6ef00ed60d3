/*
 * Shake screen. Once onResume registers the accelerometer, a strong shake either fetches a post
 * through ShakeManager or awards random experience, up to a daily limit. The counts live in
 * SharedPrefs under shake_times_current, shake_times_max, last_date, serial_count and
 * shake_current_exp. updateShakeCount reads them back after every accelerometer event. For a
 * logged-out user, setupViews rolls the counts over on a new day; for a logged-in one,
 * ExpResultListener loads them from the server. canShake blocks shakes until the first onResume
 * and for one second after each accepted shake.
 */
package com.veltadex.zhixing.view.forum2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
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

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ShakeManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.NetworkUtil;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.ForumDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShakeFragment extends BaseFragment
        implements SensorEventListener {
    public static final String TAG = ShakeFragment.class.getSimpleName();
    Animation resultAnimation;
    /**
     * Shakes used today and today's limit, copied from SharedPrefs. The sensor handler also raises
     * the current count itself.
     */
    private int shakeTimesCurrent;
    private int shakeTimesMax;
    /**
     * Dates as yyyyMMdd integers from formatDate, so two days compare with ==.
     */
    private int lastDate;
    private int todayDate;
    private long nowMillis;
    private View loginHintView;
    /**
     * Experience from the last shake that drew an award; onResume shows it again when randomValue
     * is 0.5 or less.
     */
    int expGained;
    MainActivity mainActivity;
    /**
     * Only true between onResume or ShakeResetRunnable and the next accepted shake.
     */
    boolean canShake;
    private TextView titleView;
    TextView ruleLinkView;
    private TextView authorView;
    private TextView dateView;
    private TextView replyCountView;
    private TextView shakeCountView;
    private TextView maxCountView;
    /**
     * showTodayPost draws nothing while this is null.
     */
    Post todayPost;
    View postCard;
    private View postInfoView;
    private Vibrator vibrator;
    private SensorManager sensorManager;
    private Animation shakeAnimation;
    private ImageView shakeImage;
    private ForumDialog shakeDialog;
    /**
     * The last shake's draw in [0, 1): above 0.5 a post was fetched, otherwise experience was
     * awarded. It starts at 0 with expGained 0, so onResume shows no result before the first
     * shake.
     */
    private double randomValue;
    /**
     * Set true when ExpResultListener stores the server counts, and false when that request fails.
     */
    boolean rewardSynced;
    private boolean shakeEnabled = true;
    /**
     * Passed to ShakeManager.getPostData for shakes whose draw is above 0.5.
     */
    private ResultListener<Post> postResultListener = new ShakePostListener(this);

    private ResultListener<Integer> expResultListener = new ShakeExpListener(this);

    private View.OnClickListener clickListener = new ShakeClickListener(this);

    /**
     * Turns epoch milliseconds into a local date as a yyyyMMdd integer. That form is what
     * last_date holds and what daysBetween parses back.
     */
    private static int formatDate(long millis) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return Integer.parseInt(format.format(calendar.getTime()));
    }

    /**
     * Whole days from startDate to endDate, both yyyyMMdd strings, found by dividing the
     * millisecond difference by 86400000. For example, a 48-hour gap gives 2. A parse error is
     * printed and 0 is returned.
     */
    private static long daysBetween(String startDate, String endDate) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        long days = 0L;
        try {
            Date start = format.parse(startDate);
            days = (format.parse(endDate).getTime() - start.getTime()) / 86400000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    /**
     * Fills the result card from todayPost and makes it open through clickListener. The post
     * details are shown and the login hint is hidden.
     */
    final void showTodayPost() {
        if (todayPost != null) {
            titleView.setText(todayPost.getTitle());
            authorView.setText(todayPost.getUser_author().getNickname());
            dateView.setText(DateUtils.formatDate(DateUtils.parseDateTime(todayPost.getDate_created())));
            replyCountView.setText(todayPost.getReply_count() + "条回复");
            postCard.setVisibility(View.VISIBLE);
            postCard.setOnClickListener(this.clickListener);
            postInfoView.setVisibility(View.VISIBLE);
            loginHintView.setVisibility(View.GONE);
        }
    }

    /**
     * The counts are read from SharedPrefs, not taken from the fields, so values written by
     * ExpResultListener or setupViews show up. The limit defaults to 3.
     */
    final void updateShakeCount() {
        shakeTimesCurrent = SharedPrefs.getInstance().getInt("shake_times_current", 0);
        shakeTimesMax = SharedPrefs.getInstance().getInt("shake_times_max", 3);
        shakeCountView.setText(String.valueOf(shakeTimesCurrent));
        maxCountView.setText(String.valueOf(shakeTimesMax));
    }

    /**
     * Reuses the post card for an experience award, with post details hidden and clicks ignored.
     * Logged-out users also see the login hint; their award waits in shake_current_exp until
     * onResume posts it after login.
     */
    private void showExpResult() {
        postCard.setVisibility(View.VISIBLE);
        postCard.setOnClickListener(new ShakeNoopClickListener2(this));
        postInfoView.setVisibility(View.GONE);
        if (!AccountManager.getInstance().getUser().isLogin())
            loginHintView.setVisibility(View.VISIBLE);
        else
            loginHintView.setVisibility(View.GONE);
    }

    /**
     * Opens the ForumDialog at the top of the window. Gravity 48 is Gravity.TOP, and y = -250
     * shifts it from there.
     */
    private void showShakeDialog() {
        shakeDialog = new ForumDialog(getActivity(), 2131231062);
        Window window = this.shakeDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.y = -250;
        window.setGravity(48);
        window.setAttributes(params);
        shakeDialog.setCanceledOnTouchOutside(true);
        shakeDialog.show();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131623944, menu);
    }

    @Override
    protected final int getLayoutId() {
        return 2130903154;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The one item handled here reopens the shake dialog; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case 2131559393:
                showShakeDialog();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected final void onEnterAnimationEnd() {
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no shake is detected while the screen is
        // paused.
        this.sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {

        // sensorManager is null until setupViews runs; sensor type 1 is the accelerometer.
        if (sensorManager != null) {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(1),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        // A stored award is posted once the user is logged in. The key is cleared straight after
        // the call, so the same value is not sent again from here.
        if ((SharedPrefs.getInstance().getInt("shake_current_exp", 0) != 0) && (AccountManager.getInstance().getUser().isLogin())) {
            ShakeManager.getInstance(getActivity()).postExperience(SharedPrefs.getInstance().getInt("shake_current_exp", 0), expResultListener);
            SharedPrefs.getInstance().putInt("shake_current_exp", 0);
        }
        // Shows the last shake's result again on return: the post if randomValue was above 0.5,
        // otherwise the experience text if any was gained.
        if (randomValue > 0.5) {
            showTodayPost();
        } else if (expGained != 0) {
            titleView.setText("恭喜你！获得了" + expGained + "点经验！");
            showExpResult();
        }
        // Shakes are accepted only from this point.
        canShake = true;
        super.onResume();
    }

    @Override
    protected final void setupViews() {
        mainActivity = (MainActivity) getActivity();
        this.sensorManager = ((SensorManager) getActivity().getSystemService("sensor"));
        this.vibrator = ((Vibrator) getActivity().getSystemService("vibrator"));
        // Setting a click listener makes the root view clickable, so taps on empty space are
        // consumed there.
        this.rootView.setOnClickListener(new ShakeNoopClickListener(this));
        this.postCard = this.rootView.findViewById(2131558937);
        this.resultAnimation = AnimationUtils.loadAnimation(getActivity(), 2130968612);
        this.shakeImage = ((ImageView) this.rootView.findViewById(2131558935));
        this.shakeAnimation = AnimationUtils.loadAnimation(getActivity(), 2130968609);
        this.titleView = ((TextView) this.rootView.findViewById(2131558939));
        this.postInfoView = this.rootView.findViewById(2131558942);
        this.authorView = ((TextView) this.rootView.findViewById(2131558943));
        this.dateView = ((TextView) this.rootView.findViewById(2131558944));
        this.replyCountView = ((TextView) this.rootView.findViewById(2131558945));
        this.shakeCountView = ((TextView) this.rootView.findViewById(2131558946));
        this.maxCountView = ((TextView) this.rootView.findViewById(2131558948));
        this.loginHintView = this.rootView.findViewById(2131558940);
        this.ruleLinkView = ((TextView) this.rootView.findViewById(2131558941));
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the rule link is drawn underlined.
        this.ruleLinkView.getPaint().setFlags(8);
        this.ruleLinkView.setOnClickListener(this.clickListener);
        // Logged-out users keep the daily counts only on the device, so the day rollover happens
        // here. Logged-in users get their counts from the server through ExpResultListener.
        if (!AccountManager.getInstance().getUser().isLogin()) {
            shakeTimesCurrent = SharedPrefs.getInstance().getInt("shake_times_current", 0);
            shakeTimesMax = SharedPrefs.getInstance().getInt("shake_times_max", 3);
            nowMillis = System.currentTimeMillis();
            todayDate = formatDate(nowMillis);
            lastDate = SharedPrefs.getInstance().getInt("last_date");
            // Runs on the first open of a new day once a last date exists. The streak continues
            // only if the previous shake day used up its limit and that day is one day back. In
            // that case serial_count rises and the limit grows by one while the result stays at
            // most 6, so 3 becomes 4 but 6 stays 6. Otherwise the limit falls back to 3. Either
            // way today's count restarts at 0 and last_date becomes today.
            if ((todayDate != SharedPrefs.getInstance().getInt("last_date")) && (SharedPrefs.getInstance().getInt("last_date", 0) != 0)) {
                if (shakeTimesCurrent == shakeTimesMax) {
                    if (daysBetween(String.valueOf(lastDate), String.valueOf(todayDate)) == 1L) {
                        int i = 1 + SharedPrefs.getInstance().getInt("serial_count", 0);
                        SharedPrefs.getInstance().putInt("serial_count", i);
                        if (1 + SharedPrefs.getInstance().getInt("shake_times_max", 0) <= 6)
                            SharedPrefs.getInstance().putInt("shake_times_max", 1 + SharedPrefs.getInstance().getInt("shake_times_max", 0));
                    } else {
                        SharedPrefs.getInstance().putInt("shake_times_max", 3);
                    }
                } else {
                    SharedPrefs.getInstance().putInt("shake_times_max", 3);
                }
                SharedPrefs.getInstance().putInt("shake_times_current", 0);
                SharedPrefs.getInstance().putInt("last_date", todayDate);
            } else if (SharedPrefs.getInstance().getInt("last_date", 0) == 0) {
                SharedPrefs.getInstance().putInt("shake_times_max", 3);
            }
        } else {
            ShakeManager.getInstance(this.mainActivity).getShakeChance(new ExpResultListener(this));
        }
        // shake_init defaults to true and is set false after the first showing, so the dialog
        // opens automatically only once.
        if (SharedPrefs.getInstance().getBoolean("shake_init", true)) {
            showShakeDialog();
            SharedPrefs.getInstance().putBoolean("shake_init", false);
        }
        // Counts that ExpResultListener stores later appear on the next accelerometer event, which
        // calls updateShakeCount again.
        updateShakeCount();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Accelerometer values are in m/s². The 13 threshold below is above the roughly 9.8 that
        // gravity puts on one axis of a phone held still.
        if (event.sensor.getType() == 1) {
            // A shake is a strong acceleration along the x or y axis.
            if ((Math.abs(values[1]) > 13.0F) || (Math.abs(values[0]) > 13.0F)) {
                // Ignored during the one-second cooldown and before the first onResume.
                if (!canShake)
                    return;
                // Offline, the shake is refused before any count is used.
                if (!NetworkUtil.isOnline(this.mainActivity)) {
                    Toast.makeText(this.mainActivity, "网络不给力，不能摇一摇", 0).show();
                    return;
                }
                this.vibrator.vibrate(200L);
                // ShakeResetRunnable sets canShake back one second later, if the fragment is still
                // attached.
                canShake = false;
                new Handler().postDelayed(new ShakeResetRunnable(this), 1000L);
                shakeImage.startAnimation(shakeAnimation);
                // Reset for every accepted shake, including one past the daily limit.
                SharedPrefs.getInstance().putInt("shake_current_exp", 0);
                if (shakeDialog != null) {
                    shakeDialog.dismiss();
                }
                // INVISIBLE hides the card without giving up its space
                // until the new result is shown.
                postCard.setVisibility(View.INVISIBLE);
                long currentTimeMillis = System.currentTimeMillis();
                // Within the limit, this shake's time and date are saved and the count is raised
                // and stored before the draw. For example, 2 of 3 becomes 3 of 3.
                if (shakeTimesCurrent < shakeTimesMax) {
                    SharedPrefs.getInstance().putLong("last_time_mills", currentTimeMillis);
                    SharedPrefs.getInstance().putInt("last_date", formatDate(currentTimeMillis));
                    shakeTimesCurrent++;
                    SharedPrefs.getInstance().putInt("shake_times_current", shakeTimesCurrent);
                    // Half of the shakes fetch a post, the other half award experience.
                    randomValue = Math.random();
                    if (randomValue > 0.5) {
                        ShakeManager.getInstance(getActivity()).getPostData(postResultListener);
                    } else {
                        ShakeManager.getInstance(getActivity());
                        this.expGained = ShakeManager.randomChance();
                        // The award is stored before any request, so a logged-out user's points
                        // wait for onResume to post them.
                        SharedPrefs.getInstance().putInt("shake_current_exp", expGained);
                        titleView.setText("恭喜你！获得了" + expGained + "点经验！");
                        if (AccountManager.getInstance().getUser().isLogin())
                            ShakeManager.getInstance(getActivity()).postExperience(expGained, expResultListener);
                        showExpResult();
                    }
                    // Fires when one shake is left after the increment. With a limit of 3 and a
                    // count now at 2, 3 - 2 = 1, so the event is sent after the second shake.
                    if (1 == shakeTimesMax - shakeTimesCurrent) {
                        MobclickAgent.onEvent(mainActivity, "shake_all_completed");
                        shakeEnabled = false;
                    }
                } else {
                    // Past the limit only a toast is shown and nothing is stored.
                    Toast.makeText(getActivity(), "今天摇一摇次数已经用完", 0).show();
                }
            }
            // Runs after every accelerometer event, not only after shakes.
            updateShakeCount();
        }
    }
}
