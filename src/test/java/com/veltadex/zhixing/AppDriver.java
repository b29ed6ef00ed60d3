/*
 * Walks the app through a test the way a user would. startMain resets the server and the app's
 * process-wide singletons, restartMain goes through SplashActivity to a MainActivity, and login
 * reaches a session through AccountManager. The other helpers advance Robolectric's main looper,
 * with short real sleeps for network threads, and find, tap, drag or draw views. Screens are found
 * by their visible text or by the fragment in MainActivity's container.
 */
package com.veltadex.zhixing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.activity.SplashActivity;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would in the tests: starts the backend stand-in, opens MainActivity the
 * way the splash does once setup is done, logs in through the app's AccountManager, and lets the
 * main looper run until what a test waits for is on screen.
 */
final class AppDriver {

	/**
	 * Credentials of the seeded account, used by login and by tests that sign in by hand.
	 */
	static final String PHONE = "13800138000";
	static final String PASSWORD = "zhixing123";

	private AppDriver() {
	}

	/**
	 * Starts (and resets) the stand-in, then starts the app from its launcher with setup done: the
	 * splash copies the bundled databases and asks for MainActivity, which opens on its health tab.
	 */
	static MainActivity startMain(boolean loggedIn) throws Exception {
		// Called first, so each test begins with a reset server before any screen talks to it.
		StandInServer.start();
		// Runs before any activity is built, so this test's screens start on the fresh database
		// helpers and local broadcasts.
		forgetEarlierApps();
		MainActivity activity = restartMain();
		if (loggedIn)
			login();
		return activity;
	}

	/** Starts the app again from its launcher, keeping the stand-in's state and the session. */
	static MainActivity restartMain() throws Exception {
		// The flag makes the splash treat setup as done and go on to MainActivity.
		SharedPrefs.getInstance().putBoolean("is_init_done", true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash may start MainActivity only after setup returns, so the test polls with peek,
		// which leaves the intent for getNextStartedActivity to take.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// MainActivity is built from the splash's own intent, so it starts with whatever extras
		// the splash set.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Robolectric gives each test a new application and data folder in the same process, while the
	 * app's database singleton keeps the helpers of the first application it saw: bind it anew. The
	 * local broadcasts likewise start empty, so no screen of an earlier test hears this one's.
	 */
	static void forgetEarlierApps() throws Exception {
		// The fields are found by name through reflection, so a renamed field makes every test
		// fail here with NoSuchFieldException. Nulling the static instance makes the next
		// getInstance build a new manager.
		Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
		broadcasts.setAccessible(true);
		broadcasts.set(null, null);
		DatabaseManager manager = DatabaseManager.getInstance();
		// Both helper fields are cleared before init, so init runs on this test's application with
		// no helper of an earlier one left.
		for (String name : new String[]{"dataHelper", "fileHelper"}) {
			Field field = DatabaseManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(manager, null);
		}
		manager.init(RuntimeEnvironment.getApplication());
	}

	/** Logs in with the seeded account through AccountManager, as the login form does. */
	static void login() throws Exception {
		login(PHONE, PASSWORD);
	}

	static void login(String phone, String password) throws Exception {
		// The listener does nothing; success is seen by polling isLogin, so a failed login ends in
		// waitFor's timeout assertion.
		AccountManager.getInstance().loginWithPassword(phone, password, new ResultListener<OAuthResult>() {
			@Override
			public void onError(int code, ZhiXingResponseError error) {
			}

			@Override
			public void onResult(List<OAuthResult> results) {
			}
		});
		waitFor(() -> AccountManager.getInstance().isLogin());
	}

	/** Runs the main looper for a while so Volley's answers and posted work are delivered. */
	static void idle() throws Exception {
		// Five rounds give 500 ms of looper time; each 20 ms real sleep lets background threads,
		// such as Volley's, post their answers before the next round.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the condition holds (at most about 10 seconds). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is checked before any waiting, so one that already holds returns at once.
		// Each round advances the looper 50 ms and sleeps 50 ms of real time, so 200 rounds make
		// about 10 seconds of each.
		for (int i = 0; i < 200; i++) {
			if (condition.call())
				return;
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		// A last check after the final round, so a condition met during that round still passes.
		assertTrue("timed out waiting", condition.call());
	}

	/** The first shown view whose text is exactly the given text, or null. */
	static TextView findText(Activity activity, String text) {
		return findText(activity.getWindow().getDecorView(), text);
	}

	static TextView findText(View view, String text) {
		// A view that is not shown, or one under a hidden parent, is skipped along with all its
		// children.
		if (!view.isShown())
			return null;
		// The match is on the whole text, so a label that holds the text among other words is not
		// found.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		// The search is depth-first in child order and the first match wins, so a text in the
		// first child's subtree beats one in the second child.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits until the text is on screen and taps it: the touch lands on its nearest clickable view. */
	static void tapText(Activity activity, String text) throws Exception {
		waitFor(() -> findText(activity, text) != null);
		// Searched again after the wait, since the lambda's result is not kept.
		View view = findText(activity, text);
		// Climbs to the nearest clickable ancestor. If none is clickable, it stops at the top
		// view, whose parent is not a View, and clicks that.
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		view.performClick();
		idle();
	}

	/**
	 * Drags down on a pull-to-refresh layout and lets go, as a finger does. The layout starts its
	 * refresh when its spinner's animation ends, which the window's drawing reports to the spinner,
	 * and Robolectric never draws: once the animation has run, report its end as a frame would.
	 */
	static void pull(ViewGroup layout) throws Exception {
		long down = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// The finger goes down at y 10, moves ten times by 80 pixels every 20 ms up to y 810, and
		// lifts 220 ms after the start: an 800-pixel drag.
		layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 10; i++)
			layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, 810, 0));
		// 500 ms lets the spinner's animation run before its end is reported.
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		// View.onAnimationEnd is protected, so it is called through reflection on every direct
		// child, the spinner among them.
		Method ended = View.class.getDeclaredMethod("onAnimationEnd");
		ended.setAccessible(true);
		for (int i = 0; i < layout.getChildCount(); i++)
			ended.invoke(layout.getChildAt(i));
		idle();
	}

	/**
	 * The health tab's first visit, as a new user answers it: gender 男, the first birth year, the
	 * persona 热恋期; it ends on the health tab's pages.
	 */
	static void onboard(MainActivity main) throws Exception {
		// The first visit opens on GenderAgeFragment; each later step waits for its text before
		// tapping.
		assertTrue(shown(main) instanceof GenderAgeFragment);
		tapText(main, "男");
		chooseYearBelowPrompt(main);
		tapText(main, "下一步");
		tapText(main, "热恋期");
		tapText(main, "完成");
	}

	/** A tap on the age wheel just below its middle moves it one item on, from the prompt to 1930. */
	static void chooseYearBelowPrompt(MainActivity main) throws Exception {
		View wheel = main.findViewById(R.id.agePicker);
		// With a 500-pixel wheel the tap lands at 250 + 100 = 350, a fifth of the height below the
		// middle.
		float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
		// A down and an up 50 ms apart at the same point, with no move between them, make a plain
		// tap.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
		idle();
	}

	/**
	 * Draws the window a few frames in a row, as a device does (a test in native graphics), with the
	 * main looper run between them.
	 */
	static void drawFrames(Activity activity) throws Exception {
		for (int i = 0; i < 3; i++) {
			// Drawing and idling alternate, so work posted while one frame is drawn runs before
			// the next frame.
			drawWindow(activity);
			idle();
		}
	}

	/** Lays the window out at 480x800 and draws it into a bitmap (in native graphics). */
	static Bitmap drawWindow(Activity activity) {
		View window = activity.getWindow().getDecorView();
		// EXACTLY specs fix the window at 480 by 800 whatever the screen size, so every drawing
		// uses the same layout.
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The fragment shown in MainActivity's content container. */
	static android.support.v4.app.Fragment shown(MainActivity activity) {
		// Pending fragment commits are run first, so a transaction posted by the last tap is
		// counted.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}
}
