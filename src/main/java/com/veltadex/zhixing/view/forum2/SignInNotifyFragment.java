/*
 * Settings screen for a daily sign-in reminder: a checkbox turns it on, and two spinners pick the
 * hour and minute. setupViews fills the spinners, restores the saved time and then attaches the
 * listeners that copy each pick into hour and minute. onStop writes the choice back as "HHmm", or
 * null when the reminder is off, and then either schedules the next alarm through PushScheduler or
 * cancels it. Changes therefore take effect only when the screen stops.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.veltadex.zhixing.core.notice.PushScheduler;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.Calendar;

public final class SignInNotifyFragment
  extends BaseFragment
{
  private CheckBox enableCheck;
  private Spinner hourSpinner;
  private Spinner minuteSpinner;
  View reminderPanel;
  /**
   * The default reminder time is 15:00, used whenever nothing valid is stored.
   */
  String hour = "15";
  String minute = "00";
  
  @Override
  protected final int getLayoutId()
  {
    return 2130903155;
  }
  
  @Override
  protected final void setupViews()
  {
    this.reminderPanel = findView(2131558951);
    this.enableCheck = ((CheckBox)findView(2131558950));
    this.enableCheck.setOnCheckedChangeListener(new ReminderToggleListener(this));
    this.hourSpinner = ((Spinner)findView(2131558953));
    this.minuteSpinner = ((Spinner)findView(2131558952));
    // Entries are zero-padded so each index equals its number, with index 7 holding "07"; this
    // lets a stored value be selected through Integer.parseInt and keeps saved times four
    // characters long.
    String[] hours = new String[24];
    String[] minutes = new String[60];
    for (int i = 0; i < 24; i++)
    {
      String label = String.valueOf(i);
      if (i < 10) {
        label = "0" + label;
      }
      hours[i] = label;
    }
    for (int j = 0; j < 60; j++)
    {
      String label = String.valueOf(j);
      if (j < 10) {
        label = "0" + label;
      }
      minutes[j] = label;
    }
    ArrayAdapter hourAdapter = new ArrayAdapter(this.activity, 17367048, hours);
    hourAdapter.setDropDownViewResource(17367049);
    this.hourSpinner.setAdapter(hourAdapter);
    ArrayAdapter minuteAdapter = new ArrayAdapter(this.activity, 17367048, minutes);
    minuteAdapter.setDropDownViewResource(17367049);
    this.minuteSpinner.setAdapter(minuteAdapter);
    // Stored value is "HHmm"; anything else means the reminder is off
    String stored = SharedPrefs.getInstance().getString("sign_in_notification_time", null);
    if ((stored != null) && (stored.length() == 4))
    {
      this.enableCheck.setChecked(true);
      // For example, "0730" gives hour "07" and minute "30".
      this.hour = stored.substring(0, 2);
      this.minute = stored.substring(2, 4);
    }
    else
    {
      this.enableCheck.setChecked(false);
      this.hour = "15";
      this.minute = "00";
    }
    // Set explicitly because setChecked fires the toggle listener only when the state actually
    // changes.
    this.reminderPanel.setVisibility(this.enableCheck.isChecked() ? 0 : 8);
    // parseInt of a two-digit string gives the spinner index directly, so "07" selects index 7.
    this.hourSpinner.setSelection(Integer.parseInt(this.hour));
    this.minuteSpinner.setSelection(Integer.parseInt(this.minute));
    // Listeners are attached after the initial selection; until the user makes a pick, hour and
    // minute keep the restored values.
    this.hourSpinner.setOnItemSelectedListener(new HourSelectListener(this));
    this.minuteSpinner.setOnItemSelectedListener(new MinuteSelectListener(this));
  }
  
  @Override
  public final void onStop()
  {
    super.onStop();
    // enableCheck is null when setupViews never ran, and then nothing is saved or scheduled.
    if (this.enableCheck != null)
    {
      SharedPrefs prefs = SharedPrefs.getInstance();
      String time;
      if (this.enableCheck.isChecked()) {
        // The two-digit strings join into the stored "HHmm" form, "07" plus "30" giving "0730",
        // which setupViews reads back.
        time = this.hour + this.minute;
      } else {
        // Null marks the reminder as off, and setupViews then unchecks the box.
        time = null;
      }
      prefs.putString("sign_in_notification_time", time);
      if (!this.enableCheck.isChecked())
      {
        MainActivity mainActivity = this.activity;
        // Turning the reminder off cancels the alarm built from the sign-in intent.
        PushScheduler.cancelAlarm(mainActivity, PushScheduler.createSignInIntent(this.activity));
      }
      else
      {
        // First reminder fires tomorrow at the chosen time
        Calendar calendar = Calendar.getInstance();
        // Milliseconds keep their current value.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // For example, stopping at 22:10 with 07:30 chosen moves the date one day ahead and sets
        // 07:30:00, so the alarm falls on the next day at 07:30.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(this.minute));
        calendar.set(Calendar.SECOND, 0);
        MainActivity mainActivity = this.activity;
        long triggerAt = calendar.getTimeInMillis();
        // triggerAt is wall-clock milliseconds taken from the adjusted calendar.
        PushScheduler.setAlarm(mainActivity, triggerAt, PushScheduler.createSignInIntent(this.activity));
      }
    }
  }
}
