/*
 * Gives WebView JavaScript a callback: a reported sign-in streak of two or more days, with no
 * usable stored reminder time, schedules a sign-in alarm for 15:00 tomorrow.
 */
package com.veltadex.zhixing.model.forum;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.veltadex.zhixing.core.notice.PushScheduler;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.Calendar;

public class WebInterface {
    private Context context;

    public WebInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void onSignInDay(int day) {
        if(day >= 2) {
            String value = SharedPrefs.getInstance().getString("sign_in_notification_time", null);
            // Only a stored value exactly four characters long skips this; null, empty or any
            // other length schedules the default.
            if(TextUtils.isEmpty(value) || value.length() != 4) {
                // A call at 09:30 gives 15:00:00 the next day; milliseconds keep their current
                // value.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, 1);
                c.set(Calendar.HOUR_OF_DAY, 15);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);

                PushScheduler.getInstance().setAlarm(context,
                        c.getTimeInMillis(),
                        PushScheduler.getInstance().createSignInIntent(context));
            }
        }
    }
}
