/*
 * Follows a chain of launches: each activity the app starts, read back through
 * getNextStartedActivity, becomes the next one built, up to five. The last one built is the one
 * drawn to the PNG and whose texts are printed. Each activity gets a fixed stretch of looper time
 * before its next start is read.
 */
package com.veltadex.zhixing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host. It starts the backend stand-in, launches the
 * launcher activity that the manifest declares, starts each activity the app asks for, lets the main
 * looper run, then writes a screenshot of the window to target/start.png and prints the texts on
 * screen. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = null;
		// The cap of five stops the run if activities keep starting one another; the loop also
		// ends as soon as an activity starts nothing.
		for (int launched = 0; intent != null && launched < 5; launched++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			// Forty rounds of 100 ms idle give each screen 4 s of main-looper time; the 25 ms real
			// sleep per round, 1 s in all, gives work on other threads time to post back between
			// rounds.
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
				Thread.sleep(25);
			}
			intent = shadowOf(activity).getNextStartedActivity();
			// An intent started by action alone has no component, so it is resolved through the
			// package manager and given the class name that Class.forName needs on the next round.
			if (intent != null && intent.getComponent() == null)
				intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}
		Bitmap bitmap = AppDriver.drawWindow(activity);
		File file = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + activity.getClass().getName() + ", screenshot " + file.getAbsolutePath());
		printTexts(activity.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first and stops at any view that is not VISIBLE, so texts inside a
	 * GONE or INVISIBLE parent are not printed; empty texts are skipped.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
