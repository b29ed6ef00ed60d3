/*
 * Robolectric tests that drive MainActivity through the health tab's calendar and statistics pages
 * using taps, wheel drags and swipes. Each test then checks dialogs, toasts, SharedPrefs, the
 * RecordManager store and the dot counts in day cells. Every test begins with start(), which
 * stores a weekly target before launch if one is given. It then runs a record-seeding callback
 * after startMain and only then onboards to ExerciseTabsFragment. Records are written straight
 * into the store by store or keep. Helpers find views on the month page currently on screen by its
 * tag, and most steps end with AppDriver.idle so the main looper has settled before asserting.
 * Dates come from the clock at run time, so some steps guard against month or year ends.
 */
package com.veltadex.zhixing;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.calendar.VerticalCalendarView;
import com.veltadex.zhixing.view.calendarrecord.RecordFormFragment;
import com.veltadex.zhixing.view.homepage.ExerciseTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import antistatic.spinnerwheel.AbstractWheel;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sex-life calendar on the health tab's "日历" and "统计" pages: the weekly target prompt, the
 * month calendar with its day dialog, the record form (date-time wheels), the day's record list
 * with edit and delete, and the statistics page.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * With no weekly target stored, the first visit to 日历 shows the ask dialog. Picking 3 on the
	 * wheel saves "3", and a later visit shows no new dialog.
	 */
	@Test
	public void firstVisitToTheCalendarAsksForTheWeeklyTargetAndSavesIt() throws Exception {
		// A null target leaves sex_willing_per_week unset, which is what makes the calendar ask.
		MainActivity main = start(null);
		AppDriver.tapText(main, "日历");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(ask.getWindow().getDecorView(), "你期望每周有几次性生活？选择后，知性会据此为你记录和统计。"));
		tapIn(ask.getWindow().getDecorView(), "去选择");
		Dialog picker = ShadowDialog.getLatestDialog();
		View pickerView = picker.getWindow().getDecorView();
		Button save = (Button) AppDriver.findText(pickerView, "确定");
		// the wheel starts on "几": nothing to save yet
		assertFalse(save.isEnabled());
		// Wheel index 3 is expected to save "3", so index 0 is the "几" placeholder and index n
		// means n times a week.
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_main), 3);
		assertTrue(save.isEnabled());
		save.performClick();
		// Idling lets the click's save and the dialog's dismissal run before the preference is
		// read.
		AppDriver.idle();
		assertEquals("3", SharedPrefs.getInstance().getString("sex_willing_per_week", ""));
		assertFalse(picker.isShowing());
		// asked once only
		AppDriver.tapText(main, "统计");
		AppDriver.tapText(main, "日历");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * A partner record made from the day dialog, with its date set on the wheels to the 1st at
	 * 00:30, must show one dot on day 1. Its row in that day's dialog must list the time,
	 * position, duration, place and safety.
	 */
	@Test
	public void aPartnerRecordForAChosenDateGetsADotAndIsListedInTheDayDialog() throws Exception {
		// A stored target of "3" skips the weekly-target prompt, so the first tap on a day cell
		// opens the day dialog.
		MainActivity main = start("3");
		AppDriver.tapText(main, "日历");
		Calendar today = Calendar.getInstance();
		tapDay(main, today.get(Calendar.DAY_OF_MONTH));
		Dialog day = ShadowDialog.getLatestDialog();
		View dayView = day.getWindow().getDecorView();
		tapIn(dayView, "开始记录");
		// The record-type choices may appear only after 开始记录 has been handled, so the test polls
		// for them instead of asserting at once.
		AppDriver.waitFor(() -> AppDriver.findText(dayView, "伴侣性行为") != null);
		tapIn(dayView, "伴侣性行为");
		assertFalse(day.isShowing());
		assertTrue(AppDriver.shown(main) instanceof RecordFormFragment);
		// the partner form asks for safety and has no toy choices
		assertNotNull(AppDriver.findText(main, "安全套"));
		assertNull(AppDriver.findText(main, "跳蛋"));

		// choose the 1st of this month, 00:30 (past unless the test runs in that half hour), in the wheels
		AppDriver.tapText(main, dateText(main));
		Dialog picker = ShadowDialog.getLatestDialog();
		View pickerView = picker.getWindow().getDecorView();
		// Wheel indices are zero-based: day index 0 is the 1st, hour 0 and minute 30 give 00:30,
		// as the expected text below confirms.
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_day), 0);
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_hours), 0);
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_minutes), 30);
		tapIn(pickerView, "确定");
		assertFalse(picker.isShowing());
		// Calendar.MONTH is zero-based, hence the +1. For MONTH 6 the month part is "07", and the
		// day is always "01".
		String chosen = String.format("%d-%02d-01 00:30", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
		// startsWith allows extra text after the time, and the first argument puts the actual text
		// into the failure message.
		assertTrue(dateText(main), dateText(main).startsWith(chosen));

		// The first child of the feel flow layout is the first feel choice.
		ViewGroup feel = (ViewGroup) main.findViewById(R.id.record_form_feel_flow_layout);
		feel.getChildAt(0).performClick();
		AppDriver.tapText(main, "传教士式");
		AppDriver.tapText(main, "安全套");
		AppDriver.tapText(main, "卧室");
		AppDriver.tapText(main, "5-15分钟");
		AppDriver.tapText(main, "提交");
		assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
		// Submitting returns to the tabs fragment, which hosts the calendar whose day 1 cell is
		// checked next.
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);

		// One partner record on the 1st gives exactly one dot in that cell.
		assertEquals(1, dots(dayCell(main, 1)));
		tapDay(main, 1);
		View listed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(AppDriver.findText(listed, "00:30"));
		// The summary line is built from the chosen position and duration, as the expected text
		// shows.
		assertNotNull(AppDriver.findText(listed, "你这次采用了 传教士式 爱爱，持续了 5-15分钟"));
		assertNotNull(AppDriver.findText(listed, "卧室"));
		assertNotNull(AppDriver.findText(listed, "安全套"));
	}

	/**
	 * Opens on this month with today's two dots, then moves a page by swiping up and comes back
	 * with the 今天 menu item.
	 */
	@Test
	public void theCalendarOpensOnThisMonthWithItsDotsAndJumpsBackToToday() throws Exception {
		Calendar today = Calendar.getInstance();
		// The callback runs after startMain and before onboarding, so both records are already in
		// the store when the calendar first draws today.
		MainActivity main = start("3", () -> {
			// One partner record and one solo record on the same day, each expected to add its own
			// dot.
			store(today, 0, false);
			store(today, 1, true);
		});
		AppDriver.tapText(main, "日历");
		// The header shows the month as 1 to 12, so Calendar.MONTH + 1 is compared.
		assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), shownMonth(main));
		// a partner dot and a solo dot on today
		assertEquals(2, dots(dayCell(main, today.get(Calendar.DAY_OF_MONTH))));

		// a swipe up shows the next month, 今天 brings this month back
		VerticalCalendarView calendar = (VerticalCalendarView) main.findViewById(R.id.calendarView);
		// The pager position before swiping, used to check both the move forward and the return.
		int page = calendar.getCurrentItem();
		swipeUp(calendar);
		assertEquals(page + 1, calendar.getCurrentItem());
		// The clone keeps today unchanged. add rolls December over to January, so the expected
		// header is then "1".
		Calendar next = (Calendar) today.clone();
		next.add(Calendar.MONTH, 1);
		assertEquals(String.valueOf(next.get(Calendar.MONTH) + 1), shownMonth(main));
		// The toolbar item action_today is clicked through the shadow because the test has no
		// visible toolbar view to tap.
		shadowOf(main).clickMenuItem(R.id.action_today);
		AppDriver.idle();
		assertEquals(page, calendar.getCurrentItem());
		assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), shownMonth(main));
	}

	/**
	 * The floating menu's 单身性行为 button opens a solo form dated now. Submitting it with a toy
	 * stores one solo record and puts a dot on today.
	 */
	@Test
	public void theFloatingButtonAddsASoloRecordForNow() throws Exception {
		MainActivity main = start("3");
		AppDriver.tapText(main, "日历");
		// tapFloating first opens the "+" menu and then taps the button in the row titled 单身性行为.
		tapFloating(main, "单身性行为");
		assertTrue(AppDriver.shown(main) instanceof RecordFormFragment);
		// the solo form asks for a toy and not for safety
		assertNull(AppDriver.findText(main, "安全套"));
		// 跳蛋 is expected to be stored as toy 0, as asserted below.
		AppDriver.tapText(main, "跳蛋");
		AppDriver.tapText(main, "提交");
		assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);

		// Exactly one record, solo and with toy 0, proves the form saved what was tapped and
		// nothing else.
		List<Record> records = RecordManager.getInstance().loadRecords(main);
		assertEquals(1, records.size());
		assertTrue(records.get(0).getIsOnePerson());
		assertEquals(0, records.get(0).getToy());
		assertEquals(1, dots(dayCell(main, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
	}

	/**
	 * A record stored at 00:05 today is selected in the day dialog and edited to the hotel place.
	 * It is then deleted, leaving no records and no dot.
	 */
	@Test
	public void aRecordOfTheDayCanBeEditedAndDeleted() throws Exception {
		Calendar today = Calendar.getInstance();
		// A fixed 00:05 gives a known time label to tap in the day dialog, while the date stays
		// today.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 5);
		MainActivity main = start("3", () -> store(today, 0, false));
		AppDriver.tapText(main, "日历");
		assertEquals(1, dots(dayCell(main, today.get(Calendar.DAY_OF_MONTH))));

		tapDay(main, today.get(Calendar.DAY_OF_MONTH));
		View dayView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Tapping the row's time selects the record, which brings up 编辑 and later 删除.
		tapIn(dayView, "00:05");
		tapIn(dayView, "编辑");
		assertTrue(AppDriver.shown(main) instanceof RecordFormFragment);
		// the form shows the stored record: a partner record in the bedroom
		assertTrue(((CheckBox) main.findViewById(R.id.record_form_p1)).isChecked());
		// Picking 酒店 must store place 3, and the edit must update the existing record rather than
		// add one, so the count stays 1.
		AppDriver.tapText(main, "酒店");
		AppDriver.tapText(main, "提交");
		assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
		List<Record> records = RecordManager.getInstance().loadRecords(main);
		assertEquals(1, records.size());
		assertEquals(3, records.get(0).getPlace());

		// The day dialog is reopened so its list reflects the edited record.
		tapDay(main, today.get(Calendar.DAY_OF_MONTH));
		Dialog again = ShadowDialog.getLatestDialog();
		View againView = again.getWindow().getDecorView();
		assertNotNull(AppDriver.findText(againView, "酒店"));
		tapIn(againView, "00:05");
		tapIn(againView, "删除");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isShowing());
		// getRecordCount reads the store directly, so the delete is checked apart from the list
		// and the dots.
		assertEquals(0, RecordManager.getInstance().getRecordCount(main));
		assertEquals(0, dots(dayCell(main, today.get(Calendar.DAY_OF_MONTH))));
	}

	/**
	 * Four records spread over yesterday, 20 days back and 60 days back drive the statistics
	 * numbers, the people pie and the chart lines. Unticking the once switch removes its line.
	 */
	@Test
	public void theStatisticsPageCountsTheMonthAndTheWeekAndItsLinesToggle() throws Exception {
		Calendar now = Calendar.getInstance();
		MainActivity main = start("3", () -> {
			// Two records yesterday (one partner, one solo), one 20 days back and one 60 days
			// back, all at the current time of day.
			store(shifted(-1), 0, false);
			store(shifted(-1), 1, true);
			store(shifted(-20), 1, false);
			store(shifted(-60), 2, false);
		});
		// Yesterday's two records fall in this week unless today begins a new week, in which case
		// this week's point is 0.
		int thisWeek = sameWeek(shifted(-1), now) ? 2 : 0;
		AppDriver.tapText(main, "统计");
		// total_text counts all 4 records, while month_text expects 3, leaving out the one 60 days
		// back.
		assertEquals("4", ((TextView) main.findViewById(R.id.total_text)).getText().toString());
		assertEquals("3", ((TextView) main.findViewById(R.id.month_text)).getText().toString());
		assertEquals("60", ((TextView) main.findViewById(R.id.time_text)).getText().toString());
		// the people pie: one solo record of four
		assertEquals("25%", ((TextView) main.findViewById(R.id.people_text3)).getText().toString());
		assertEquals("75%", ((TextView) main.findViewById(R.id.people_text4)).getText().toString());

		// the once line: one point a week, the week of today two points from the end; the weekly
		// line at the target
		LineChartView chart = (LineChartView) main.findViewById(R.id.statistics_chart);
		List<Line> lines = chart.getLineChartData().getLines();
		List<PointValue> once = lines.get(0).getValues();
		assertEquals(thisWeek, (int) once.get(once.size() - 3).getY());
		assertEquals(3f, lines.get(1).getValues().get(0).getY(), 0f);

		// unticking the once switch takes its line off the chart
		CheckedTextView onceCheck = (CheckedTextView) main.findViewById(R.id.statistics_once_check);
		// Idling lets the toggle redraw the chart before the lines are read again. Two lines
		// remain, and the target line is now first.
		onceCheck.performClick();
		AppDriver.idle();
		assertFalse(onceCheck.isChecked());
		lines = chart.getLineChartData().getLines();
		assertEquals(2, lines.size());
		assertEquals(3f, lines.get(0).getValues().get(0).getY(), 0f);
	}

	/**
	 * With no records every statistics section shows its empty tip. Three records without a place
	 * then fill the feel and position pies, but the place section stays empty.
	 */
	@Test
	public void theStatisticsPiesCountTheRecordsWithTheirChoiceAndEmptySectionsShowTheirTips() throws Exception {
		MainActivity main = start("3");
		AppDriver.tapText(main, "统计");
		// no records yet: every section shows its tip
		for (int id : new int[]{R.id.empty_layout, R.id.feel_empty_layout, R.id.place_empty_layout, R.id.position_empty_layout, R.id.people_empty_layout})
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.feel_layout).getVisibility());

		// three records, none with a place; the third with no position marked
		keep(shifted(-1), 0, "1,0,1,0,");
		keep(shifted(-2), 0, "1,0,0,0,");
		keep(shifted(-3), 3, "0,0,0,0,");
		// Leaving and returning to 统计 makes the page read the newly kept records.
		AppDriver.tapText(main, "日历");
		AppDriver.tapText(main, "统计");
		assertEquals(View.GONE, main.findViewById(R.id.empty_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.place_empty_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.place_layout).getVisibility());
		// feel: the share of records with each feel
		assertEquals("66%", text(main, R.id.feel_text1));
		assertEquals("0%", text(main, R.id.feel_text3));
		assertEquals("33%", text(main, R.id.feel_text7));
		// position: the share of marks, two records marking three
		assertEquals(View.VISIBLE, main.findViewById(R.id.position_layout).getVisibility());
		// Three marks in all: position 1 twice gives 2/3 = 66%, position 3 once gives 33%, and
		// position 2 none gives 0%.
		assertEquals("66%", text(main, R.id.position_text1));
		assertEquals("0%", text(main, R.id.position_text3));
		assertEquals("33%", text(main, R.id.position_text5));
	}

	/**
	 * The statistics page's 记录一次 button offers a choice, and 两个人 opens the partner form.
	 */
	@Test
	public void theStatisticsPageStartsAPartnerRecordFromItsButton() throws Exception {
		MainActivity main = start("3");
		AppDriver.tapText(main, "统计");
		AppDriver.tapText(main, "记录一次");
		Dialog choice = ShadowDialog.getLatestDialog();
		tapIn(choice.getWindow().getDecorView(), "两个人");
		assertFalse(choice.isShowing());
		assertTrue(AppDriver.shown(main) instanceof RecordFormFragment);
		// the partner form
		assertNotNull(AppDriver.findText(main, "安全套"));
		assertNull(AppDriver.findText(main, "跳蛋"));
	}

	/**
	 * A tap on a future day is refused with a toast, and the picker refuses the 30th of February
	 * and stays open. A future date then makes the form refuse it, keep its old date and reopen
	 * the picker.
	 */
	@Test
	public void thePickerRefusesAnImpossibleDateAndTheFormAFutureOne() throws Exception {
		MainActivity main = start("3");
		AppDriver.tapText(main, "日历");
		Calendar today = Calendar.getInstance();
		// A later day exists in this month only when today is not its last day, so this check is
		// skipped on a month's last day.
		if (today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// a day after today in the calendar
			tapDay(main, today.get(Calendar.DAY_OF_MONTH) + 1);
			assertEquals("未来的日子还不可以穿越过去呢", ShadowToast.getTextOfLatestToast());
		}
		tapFloating(main, "单身性行为");
		// The form's date before any picking, used later to prove the refused date was not taken.
		String before = dateText(main);

		AppDriver.tapText(main, before);
		Dialog picker = ShadowDialog.getLatestDialog();
		View pickerView = picker.getWindow().getDecorView();
		// Month index 1 is February (zero-based, like Calendar.MONTH) and day index 29 is the
		// 30th, a date that never exists.
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_month), 1);
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_day), 29);
		tapIn(pickerView, "确定");
		assertEquals("日期格式错误", ShadowToast.getTextOfLatestToast());
		// After the format error the picker stays open, so the next wheel moves happen in the same
		// dialog.
		assertTrue(picker.isShowing());

		// tomorrow (or, on the year's last day, an hour later), which the form refuses
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 1);
		if (later.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
			later = Calendar.getInstance();
			later.add(Calendar.HOUR_OF_DAY, 1);
		}
		// Month index is Calendar.MONTH, the day index is the day minus 1 and the hour index is
		// HOUR_OF_DAY. For example, the 15th at 21h is indexes 14 and 21.
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_month), later.get(Calendar.MONTH));
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_day), later.get(Calendar.DAY_OF_MONTH) - 1);
		scrollWheel((AbstractWheel) pickerView.findViewById(R.id.wheel_hours), later.get(Calendar.HOUR_OF_DAY));
		tapIn(pickerView, "确定");
		assertEquals("不能穿越哦！", ShadowToast.getTextOfLatestToast());
		// the form keeps its date and opens the picker again
		assertEquals(before, dateText(main));
		// The form's reopened picker is a new dialog object, which tells it apart from the one
		// just confirmed.
		assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- helpers ----

	/** The month number in the header of the month page on screen. */
	private static String shownMonth(MainActivity main) throws Exception {
		// Pages of the calendar carry their position as a tag, so findViewWithTag with the current
		// item finds the page on screen. Idling first lets a pending page change finish.
		AppDriver.idle();
		VerticalCalendarView calendar = (VerticalCalendarView) main.findViewById(R.id.calendarView);
		View page = calendar.findViewWithTag(calendar.getCurrentItem());
		return ((TextView) page.findViewById(R.id.month_header_month)).getText().toString();
	}

	/** Drags a finger up the calendar by half its height. */
	private static void swipeUp(View view) throws Exception {
		// The finger starts at three quarters of the height and moves up in ten steps of a
		// twentieth each, ending at one quarter. That is half the height over 200 ms, with the up
		// event at 220 ms.
		float x = view.getWidth() / 2f;
		float from = view.getHeight() * 0.75f;
		// All events share one down time, and their event times are offsets from it, as a real
		// gesture has.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from - i * view.getHeight() / 20f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, from - view.getHeight() / 2f, 0));
		AppDriver.idle();
	}

	/** Opens the floating "+" menu of the calendar and taps the button with that title. */
	private static void tapFloating(MainActivity main, String title) throws Exception {
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.actionsMenu);
		// the "+" button is the menu's last child, below the titled rows
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		AppDriver.idle();
		TextView label = AppDriver.findText(main, title);
		assertNotNull(title, label);
		// The label sits in a row whose last child is the button to tap.
		ViewGroup row = (ViewGroup) label.getParent();
		row.getChildAt(row.getChildCount() - 1).performClick();
		AppDriver.idle();
	}

	/**
	 * Starts the app as a new user and goes through the gender and persona steps (as HomeTest
	 * does) to the health tab's pager; target is a weekly target chosen earlier, null for none yet.
	 */
	private static MainActivity start(String target) throws Exception {
		// The empty callback stores no records.
		return start(target, () -> {
		});
	}

	/** As start(target), with records kept earlier (stored once the app has started). */
	private static MainActivity start(String target, Runnable records) throws Exception {
		// The target is stored before startMain, so the app already has it when the calendar first
		// opens.
		if (target != null)
			SharedPrefs.getInstance().putString("sex_willing_per_week", target);
		MainActivity main = AppDriver.startMain(false);
		// Records are seeded between launch and onboarding, so they are in the store before the
		// health tab's pages are shown.
		records.run();
		AppDriver.onboard(main);
		// Every test relies on starting from the tabs fragment that hosts the 日历 and 统计 pages.
		assertTrue(AppDriver.shown(main) instanceof ExerciseTabsFragment);
		return main;
	}

	/**
	 * Moves the current moment by whole days while keeping the time of day. Negative values go
	 * back, across month and year ends.
	 */
	private static Calendar shifted(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	/**
	 * Equal WEEK_OF_YEAR alone could match the same week number in different years, so the moments
	 * must also be less than 8 days apart. For example, two dates 2 days apart in week 10 match.
	 */
	private static boolean sameWeek(Calendar a, Calendar b) {
		return a.get(Calendar.WEEK_OF_YEAR) == b.get(Calendar.WEEK_OF_YEAR) && Math.abs(a.getTimeInMillis() - b.getTimeInMillis()) < 8L * 86400000;
	}

	/** A record kept earlier in the app's record store: feel, the first position, the bedroom. */
	private static void store(Calendar time, int feel, boolean solo) {
		// Place 0 is the bedroom the edit test expects, position "1,0,0,0," marks the first
		// position, and the other choices get -1.
		Record record = new Record();
		record.setRecordTime(time);
		record.setSubmitTime(Calendar.getInstance());
		record.setFeel(feel);
		record.setPosition("1,0,0,0,");
		record.setPlace(0);
		record.setSafety(-1);
		record.setDuration(-1);
		record.setToy(-1);
		record.setIsOnePerson(solo);
		assertTrue(RecordManager.getInstance().addRecord(RuntimeEnvironment.getApplication(), record));
		// The 2 ms pause keeps two records stored in a row from sharing a submit time to the
		// millisecond.
		SystemClock.sleep(2);
	}

	/** A record kept with a feel and the marked positions, and no place. */
	private static void keep(Calendar time, int feel, String position) {
		// Unlike store, this sets no one-person flag and stores place -1, so no record counts
		// toward the place pie.
		Record record = new Record();
		record.setRecordTime(time);
		record.setSubmitTime(Calendar.getInstance());
		record.setFeel(feel);
		record.setPosition(position);
		record.setPlace(-1);
		record.setSafety(-1);
		record.setDuration(-1);
		record.setToy(-1);
		assertTrue(RecordManager.getInstance().addRecord(RuntimeEnvironment.getApplication(), record));
		SystemClock.sleep(2);
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String dateText(MainActivity main) {
		return ((TextView) main.findViewById(R.id.record_form_date)).getText().toString();
	}

	/** The cell of that day in the month page on screen. */
	private static View dayCell(MainActivity main, int day) throws Exception {
		// The grid can show days of the neighbouring months. Matching starts only after the first
		// "1", so a 30 or 31 from the previous month is skipped. The first match after that is
		// returned, so a day is found in this month before any repeat in next month's tail.
		AppDriver.idle();
		VerticalCalendarView calendar = (VerticalCalendarView) main.findViewById(R.id.calendarView);
		View page = calendar.findViewWithTag(calendar.getCurrentItem());
		RecyclerView grid = (RecyclerView) page.findViewById(R.id.monthview);
		boolean inMonth = false;
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			String text = ((TextView) cell.findViewById(R.id.day_text)).getText().toString();
			if (text.equals("1"))
				inMonth = true;
			if (inMonth && text.equals(String.valueOf(day)))
				return cell;
		}
		// Reached when the day is not among the grid's laid-out children.
		throw new AssertionError("no cell for day " + day);
	}

	private static int dots(View cell) {
		// Each dot is a child view of dot_container, so the count is the number of dots drawn: two
		// for a partner and a solo record on one day.
		return ((ViewGroup) cell.findViewById(R.id.dot_container)).getChildCount();
	}

	private static void tapDay(MainActivity main, int day) throws Exception {
		dayCell(main, day).performClick();
		AppDriver.idle();
	}

	/** Drags the wheel an item at a time, as a finger would, until it rests on the index. */
	private static void scrollWheel(AbstractWheel wheel, int index) throws Exception {
		AppDriver.idle();
		// One fifth of the wheel's height is taken as the drag per item, at least 1 px, so an
		// unmeasured wheel still gets a nonzero step.
		int step = Math.max(1, wheel.getHeight() / 5);
		// Each pass drags up by one step with a down, two moves and an up over 1200 ms. It then
		// advances the main looper 500 ms so the wheel settles, and stops once the index is
		// reached or after 80 passes.
		for (int i = 0; i < 80 && wheel.getCurrentItem() != index; i++) {
			float x = wheel.getWidth() / 2f;
			float y = wheel.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, y - step / 2f, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y - step, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y - step, 0));
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		}
		// The wheel's height in the message shows whether the wheel was ever measured when the
		// index is missed.
		assertEquals("wheel " + wheel.getHeight(), index, wheel.getCurrentItem());
	}

	/** Taps the text in a dialog: the touch lands on its nearest clickable view. */
	private static void tapIn(View root, String text) throws Exception {
		// Climbs from the text view to the first clickable ancestor, stopping at the root if none
		// is clickable, and clicks that.
		View view = AppDriver.findText(root, text);
		assertNotNull("no " + text, view);
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		view.performClick();
		AppDriver.idle();
	}
}
