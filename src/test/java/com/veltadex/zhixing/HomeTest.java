/*
 * Robolectric tests that drive MainActivity's home feed as a user would: onboarding with gender
 * and birth year, choosing a persona, opening training tasks, opening post, tag and user cards,
 * pulling to refresh, and paging to older cards. Each test starts the activity through AppDriver
 * and checks the shown fragment, on-screen text and values kept in SharedPrefs. The private
 * helpers send touch events to the refresh layout, scroll the RecyclerView until a card's text is
 * visible, and rewrite the saved card rows in the local SQLite store so that a later pull or
 * restart treats them as an earlier day's cards. AppDriver.idle is called between steps so that
 * queued UI work runs before each assertion.
 */
package com.veltadex.zhixing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.exercise.ExerciseRefreshLayout;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.fragment.TrainingDetailFragment;
import com.veltadex.zhixing.view.fragment.UserSelectFragment;
import com.veltadex.zhixing.view.homepage.ExerciseTabsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the gender step's wheels are drawn as on a device
	public void aNewUserGivesGenderAndYearPicksAPersonaAndSeesTodaysTraining() throws Exception {
		// Only this test draws frames before onboarding, which goes with the native graphics mode
		// set above.
		MainActivity main = AppDriver.startMain(false);
		AppDriver.drawFrames(main);
		AppDriver.onboard(main);
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);
		// The -1 default means the assertion fails if onboarding never wrote a gender; the value
		// it expects is 0.
		assertEquals(0, SharedPrefs.getInstance().getInt("user_gender", -1));
		// the first persona's plan: its tasks and starting scores
		assertEquals("11,12,9", SharedPrefs.getInstance().getString("taskids"));
		// SharedPrefs holds floats, so the comparison uses a 0.01 tolerance; the 0f default keeps
		// a missing key from matching 50.
		assertEquals(50f, SharedPrefs.getInstance().getFloat("score_1", 0f), 0.01f);
		// today's training card: a kegel exercise and the persona's first-priority task
		showCardWith(main, "今日训练");
		// showCardWith has already brought the card on screen, so both titles are looked up across
		// the whole activity.
		assertNotNull(AppDriver.findText(main, "凯格尔运动·入门"));
		assertNotNull(AppDriver.findText(main, "慢跑"));
	}

	@Test
	public void nextStaysDisabledUntilGenderAndYearAreChosen() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		// Next starts disabled and is read again after each choice, so each step of the enabling
		// rule is checked on its own.
		View next = main.findViewById(R.id.btnNext);
		assertFalse(next.isEnabled());
		AppDriver.tapText(main, "男");
		// the wheel still shows its prompt, which is no year
		assertFalse(next.isEnabled());
		// Enabling comes only after a real year below the prompt row is picked, added to the
		// gender chosen above.
		AppDriver.chooseYearBelowPrompt(main);
		assertTrue(next.isEnabled());
		next.performClick();
		// idle lets the fragment transaction started by the click run before the shown fragment is
		// checked.
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof UserSelectFragment);
		// submitting without a persona does nothing
		AppDriver.tapText(main, "完成");
		assertTrue(AppDriver.shown(main) instanceof UserSelectFragment);
		// A null default tells an absent key apart from an empty string, which shows that the
		// failed submit stored nothing.
		assertEquals(null, SharedPrefs.getInstance().getString("priorities", null));
	}

	@Test
	public void aTaskOpensItsPageAndMarkedDoneStaysDone() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		AppDriver.onboard(main);
		showCardWith(main, "凯格尔运动·入门");
		AppDriver.tapText(main, "凯格尔运动·入门");
		assertTrue(AppDriver.shown(main) instanceof TrainingDetailFragment);
		WebView page = (WebView) main.findViewById(R.id.task_detail_web_view);
		// The shadow reports the last URL handed to the WebView, here a page from the app's
		// assets.
		assertEquals("file:///android_asset/html/train/1.html", shadowOf(page).getLastLoadedUrl());
		// the share item opens the share panel
		shadowOf(main).clickMenuItem(R.id.action_share);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// Marking the task done is what returns the user to the feed, which the next assertion
		// checks.
		main.findViewById(R.id.task_button_done).performClick();
		AppDriver.idle();
		// back on the feed, which reads the card again from the local store
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);
		showCardWith(main, "凯格尔运动·入门");
		AppDriver.tapText(main, "凯格尔运动·入门");
		// The status is read from a newly opened detail page, so it must come from the stored card
		// and not from the earlier fragment.
		assertEquals("已完成", ((TextView) main.findViewById(R.id.training_status_text)).getText().toString());
		// the task's scores went to the user's index
		assertTrue(SharedPrefs.getInstance().getFloat("score_3", 0f) > 60f);
	}

	@Test
	public void theCardApiBringsARecommendedPostThatOpensItsDetail() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		AppDriver.onboard(main);
		// the post card (the tag card lists the same title)
		showCardWith(main, "阅读全文");
		// The sum is taken before the tap so that a rise in any of the five scores shows up in the
		// comparison after it.
		float scores = scores();
		AppDriver.tapText(main, "阅读全文");
		// reading it earns the scores of the training card's next tip
		assertTrue(scores() > scores);
		// The post detail and its title arrive asynchronously, so they are polled with waitFor
		// instead of being checked once.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof PostDetailFragment);
		AppDriver.waitFor(() -> AppDriver.findText(AppDriver.shown(main).getView(), "常见避孕方法大盘点") != null);
	}

	/**
	 * Adds score_1 through score_5, counting missing keys as 0; if only score_2 goes from 50 to
	 * 55, the sum rises by 5.
	 */
	private static float scores() {
		float sum = 0;
		for (int i = 1; i <= 5; i++)
			sum += SharedPrefs.getInstance().getFloat("score_" + i, 0f);
		return sum;
	}

	@Test
	public void theTagCardOpensTheTagsPostsAndTheUserCardTheUser() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		AppDriver.onboard(main);
		showCardWith(main, "查看更多");
		AppDriver.tapText(main, "查看更多");
		assertTrue(AppDriver.shown(main) instanceof PostListFragment);
		// The list fragment's tag field shows which tag the card passed on, not just which
		// fragment type opened.
		assertEquals("健康", ((PostListFragment) AppDriver.shown(main)).tag.getDisplay_name());
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次去医院检查，好紧张") != null);

		// Navigating up pops the post list; idle runs the pop so the feed is present before the
		// next card is searched for.
		main.onSupportNavigateUp();
		AppDriver.idle();
		showCardWith(main, "进入王医生的个人主页");
		AppDriver.tapText(main, "进入王医生的个人主页");
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment2);
		AppDriver.waitFor(() -> AppDriver.findText(main, "王医生") != null);
	}

	@Test
	public void aPullBringsNothingTheSameDayAndTheNewDaysCardsTheNextDay() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		AppDriver.onboard(main);
		showCardWith(main, "进入王医生的个人主页");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
		ExerciseRefreshLayout layout = (ExerciseRefreshLayout) main.findViewById(R.id.ptr_layout);
		// The row count is taken before any pull so that both later checks compare against the
		// same-day total.
		int cards = list.getAdapter().getItemCount();
		// every kind of card is saved for today: the pull asks for nothing and its spinner ends
		pullDown(main);
		// The spinner ending is the sign that the pull has finished; the count check that follows
		// shows it added nothing.
		AppDriver.waitFor(() -> !layout.isRefreshing());
		assertEquals(cards, list.getAdapter().getItemCount());
		// the day turns with the feed open: the pull brings a new training card and the tag and star
		// user not shown before
		moveCardsADayBack();
		pullDown(main);
		// The new day is expected to add three rows, one training card, one tag and one star user,
		// so a feed of 7 rows is waited on until it has 10.
		AppDriver.waitFor(() -> !layout.isRefreshing() && list.getAdapter().getItemCount() == cards + 3);
		showCardWith(main, "进入李老师的个人主页");
		showCardWith(main, "恋爱");
	}

	@Test
	public void olderCardsComeAtTheEndOfTheFeedUntilNoneAreLeft() throws Exception {
		MainActivity main = AppDriver.startMain(false);
		AppDriver.onboard(main);
		showCardWith(main, "常见避孕方法大盘点");
		// eleven more days the app is opened: each brings a training card, the first also the other
		// tag and star user
		for (int day = 0; day < 11; day++) {
			moveCardsADayBack();
			// Each restart reads the feed again from the store, as the app does when it is opened
			// on a new day.
			AppDriver.restartMain();
		}
		MainActivity later = AppDriver.restartMain();
		RecyclerView list = (RecyclerView) later.findViewById(R.id.recycler_view);
		// the newest 15 of the 17 saved cards, and the footer
		assertEquals(16, list.getAdapter().getItemCount());
		swipeToEnd(later);
		// One swipe to the end loads the two remaining older cards: 15 cards plus 2 plus the
		// footer gives 18.
		assertEquals(18, list.getAdapter().getItemCount());
		showCardWith(later, "常见避孕方法大盘点");
		swipeToEnd(later);
		// A second swipe past the oldest card loads nothing more, so the count stays 18 and the
		// footer shows its closing text.
		assertEquals(18, list.getAdapter().getItemCount());
		assertNotNull(AppDriver.findText(later, "这一天你与知性相识，更多内容请前往群落"));
	}

	/** Drags the home feed down from its top and lets go, as a finger does, then lets the refresh run. */
	private static void pullDown(MainActivity main) throws Exception {
		((RecyclerView) main.findViewById(R.id.recycler_view)).scrollToPosition(0);
		// idle lets the scroll to the top settle, so the drag starts with the list at its first
		// row.
		AppDriver.idle();
		// A 400-pixel downward drag starting near the top of the layout.
		drag(main, 10, 410);
	}

	/** Swipes the home feed up, at least once, until its last row, the footer, is on screen. */
	private static void swipeToEnd(MainActivity main) throws Exception {
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
		LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
		// count is read once before the loop, and the loop stops when the last visible row reaches
		// count - 1.
		int count = list.getAdapter().getItemCount();
		// Capped at 50 drags, after which it returns without failing even if the end was never
		// reached.
		for (int i = 0; i < 50; i++) {
			// Each drag runs from 10 pixels above the list's bottom to y 10, almost its full
			// height.
			drag(main, list.getHeight() - 10, 10);
			if (rows.findLastVisibleItemPosition() == count - 1)
				return;
		}
	}

	/** A finger put on the feed at fromY, moved to toY in a fifth of a second and lifted. */
	private static void drag(MainActivity main, float fromY, float toY) throws Exception {
		// Events go to ptr_layout rather than the list, so the refresh layout's own touch handling
		// sees the whole gesture.
		View layout = main.findViewById(R.id.ptr_layout);
		long down = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// Every event shares the same down time, and x stays at the layout's horizontal middle.
		layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++)
			layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		// The lift comes 220 ms after the touch, at toY, so the last move and the lift share a
		// position.
		layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, toY, 0));
		AppDriver.idle();
	}

	/**
	 * A day passes for the cards the app saved: each row's date and time, and the card's own, go back
	 * one day in the app's card store.
	 */
	private static void moveCardsADayBack() throws Exception {
		// Opens the app's ZhiXingLocal.db directly in read-write mode, outside the app's own data
		// layer.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("ZhiXingLocal.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Column 0 is the row key, column 1 (ZGROUP) the time in milliseconds, and column 2 the
		// card JSON.
		Cursor rows = db.rawQuery("select _id, ZGROUP, ZTEMPCONTENT from homepage", null);
		while (rows.moveToNext()) {
			// Subtracts 86,400,000 ms, so a row saved at midnight of one day moves to midnight of
			// the day before.
			long time = rows.getLong(1) - 24 * 3600 * 1000L;
			// The date is formatted in the default time zone and written to both ZDATE and the
			// JSON's createDate, so the row and its card agree.
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
			JSONObject card = new JSONObject(rows.getString(2)).put("timestamp", time).put("createDate", date);
			// Rows are updated by _id while the cursor is still open, and only these three columns
			// change.
			db.execSQL("update homepage set ZDATE=?, ZGROUP=?, ZTEMPCONTENT=? where _id=?",
					new Object[]{date, time, card.toString(), rows.getLong(0)});
		}
		rows.close();
		db.close();
	}

	/** Scrolls the home feed, as a user would, until a card showing the text is on screen. */
	private static void showCardWith(MainActivity main, String text) throws Exception {
		// Waits for the list to exist with at least two rows before scrolling starts.
		AppDriver.waitFor(() -> main.findViewById(R.id.recycler_view) != null
				&& ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
		// Scrolls one position at a time and stops as soon as the text is found or every position
		// has been tried.
		for (int i = 0; i < list.getAdapter().getItemCount() && AppDriver.findText(main, text) == null; i++) {
			list.scrollToPosition(i);
			AppDriver.idle();
		}
		// The text is the assertion message, so a failure names the card that never appeared.
		assertNotNull(text, AppDriver.findText(main, text));
	}
}
