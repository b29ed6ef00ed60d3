package com.veltadex.zhixing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.homepage.ExerciseTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void aNewUserGivesGenderAndYearPicksAPersonaAndSeesTodaysTraining() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		onboard(main);
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);
		assertEquals("11,12,9", SharedPrefs.getInstance().getString("taskids"));
		AppDriver.idle();
		dump(main.getWindow().getDecorView());
		AppDriver.waitFor(() -> AppDriver.findText(main, "今天") != null);
		assertNotNull(AppDriver.findText(main, "今天"));
	}

	/** Chooses male, the birth year below the prompt (1930), then the first persona. */
	private static void onboard(MainActivity main) throws Exception {
		AppDriver.tapText(main, "男");
		View wheel = main.findViewById(R.id.agePicker);
		tapAt(wheel, wheel.getHeight() / 2 + wheel.getHeight() / 5);
		AppDriver.idle();
		AppDriver.tapText(main, "下一步");
		AppDriver.tapText(main, "热恋期");
		AppDriver.tapText(main, "完成");
	}

	static void dump(View v) {
		if (!v.isShown()) return;
		if (v instanceof android.widget.TextView) System.out.println("TEXT " + ((android.widget.TextView) v).getText());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
	}

	private static void tapAt(View view, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
	}
}
