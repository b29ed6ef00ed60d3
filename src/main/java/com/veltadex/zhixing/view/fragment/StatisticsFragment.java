/*
 * Drives a pager whose adapter holds a calendar view and a statistics view, plus a slide-in list
 * of records. setupViews wires the pager, tabs, listeners and record adapter. When no weekly
 * target is stored, it also opens a dialog chain to collect one. The static showStatistics fills
 * the statistics view from RecordManager: summary figures, a weekly count line chart, and three
 * pie charts for feel, place and position, each paired with an empty-state layout. showActionBar
 * slides the list in or out, and hideActionBar refreshes it. The lifecycle methods keep two
 * HandlerRegistry entries registered only between start/stop and resume/pause.
 */
package com.veltadex.zhixing.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DateUtil;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.notice2.ImageUpdateHandler;
import com.veltadex.zhixing.view.record.RecordAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.b.g;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.b;
import lecho.lib.hellocharts.model.c;
import lecho.lib.hellocharts.model.d;
import lecho.lib.hellocharts.model.n;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticsFragment extends BaseFragment {
    /**
     * Tag passed to Logger for this fragment's messages.
     */
    static final String TAG = StatisticsFragment.class.getSimpleName();

    /**
     * These fields are package-private so the listener classes in this package can read them
     * directly. All of them are assigned in setupViews, so they are null before it runs.
     */
    ViewPager viewPager;
    ImageView pageArrow;
    CalendarPagerAdapter pagerAdapter;
    RelativeLayout slideLayout;
    RecyclerView recyclerView;
    RecordAdapter recordAdapter;

    /**
     * Created once on the first onStart and reused afterwards. Its imageView is rebound from
     * rootView on every start.
     */
    private ImageUpdateHandler noticeHandler;
    /**
     * Built with the fragment itself, so the same listener instance is attached to the record
     * button in setupViews.
     */
    private View.OnClickListener toggleClickListener = new ToggleClickListener(this);

    /**
     * Static and driven entirely through the given fragment. It needs setupViews to have run and
     * the pager adapter's statisticsView to exist, because every lookup goes through
     * fragment.pagerAdapter.statisticsView. The record button listener is attached at the end in
     * both branches, so the button works in the empty state too.
     */
    static void showStatistics(StatisticsFragment fragment) {
        MobclickAgent.onEvent(fragment.getActivity(), "view_statistic");
        // Each section has a filled layout and an empty layout, and each branch below shows
        // exactly one of every pair.
        RelativeLayout summaryLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559142);
        RelativeLayout chartLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559147);
        RelativeLayout emptyLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559151);
        RelativeLayout feelLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559155);
        RelativeLayout emptyFeelLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559165);
        RelativeLayout positionLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559194);
        RelativeLayout emptyPositionLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559204);
        RelativeLayout placeLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559168);
        RelativeLayout emptyPlaceLayout = (RelativeLayout) fragment.pagerAdapter.statisticsView.findViewById(2131559182);
        // Zero records sends every section to its empty layout. Otherwise the summary and weekly
        // chart are built, and each pie section decides its own empty state from its own record
        // list.
        int recordCount = RecordManager.getInstance().getRecordCount(fragment.getActivity());
        if (recordCount != 0) {
            summaryLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.VISIBLE);
            // The summary texts that follow show the total count, getRecentRecordCount over 30
            // days, the days from the latest record to now via DateUtil.daysBetween, and the
            // weekly average truncated by the int cast (for example, 2.7 shows as 2).
            emptyLayout.setVisibility(View.GONE);
            ((TextView) summaryLayout.findViewById(2131559143)).setText(String.valueOf(recordCount));
            ((TextView) summaryLayout.findViewById(2131559145))
                    .setText(String.valueOf(RecordManager.getInstance().getRecentRecordCount(fragment.getActivity(), 30)));
            ((TextView) summaryLayout.findViewById(2131559144))
                    .setText("" + DateUtil.daysBetween(RecordManager.getInstance().getLatestRecord(fragment.getActivity())
                    .getRecordTime(), Calendar.getInstance()));
            ((TextView) summaryLayout.findViewById(2131559146))
                    .setText(String.valueOf((int) RecordManager.getInstance().getWeeklyAverage(fragment.getActivity())));
            LineChartView lineChart = (LineChartView) chartLayout.findViewById(2131559148);
            lineChart.a(lecho.lib.hellocharts.b.n.HORIZONTAL);
            lineChart.a(true);
            lineChart.a(true, g.HORIZONTAL);
            // Cloning means the following add and set change a copy, not the Calendar returned by
            // getRecordTime. The range starts at the Monday of the week two weeks before the first
            // record and ends at the Monday two weeks after now. Monday is placed within each week
            // as the Calendar's own week definition sets it.
            Calendar startWeek = (Calendar) RecordManager.getInstance().getFirstRecord(fragment.getActivity()).getRecordTime().clone();
            startWeek.add(Calendar.WEEK_OF_YEAR, -2);
            startWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            Calendar endWeek = Calendar.getInstance();
            endWeek.add(Calendar.WEEK_OF_YEAR, 2);
            endWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            ArrayList<lecho.lib.hellocharts.model.o> countValues = new ArrayList<>();
            ArrayList<lecho.lib.hellocharts.model.o> willingValues = new ArrayList<>();
            ArrayList<lecho.lib.hellocharts.model.o> boundValues = new ArrayList<>();
            // The weekly target is stored as a string, and "0" is used when nothing is stored.
            // maxY starts two above the target; for example, a target of 3 gives 5.
            int willingPerWeek = Integer.parseInt(SharedPrefs.getInstance().getString("sex_willing_per_week", "0"));
            int maxY = willingPerWeek + 2;
            ArrayList<d> weekAxisValues = new ArrayList<>();
            // week counts loop passes and ends as the number of weeks plotted. Both -1 values mark
            // "not seen yet".
            int week = 0;
            int maxCount = -1;
            int lastWeekOfYear = -1;
            while (true) {
                // Every pass clones startWeek and adds week weeks, so no date drift builds up
                // across passes. The loop stops at the first week whose date falls after endWeek,
                // which includes endWeek's time of day in the comparison.
                Calendar current = (Calendar) startWeek.clone();
                current.add(Calendar.WEEK_OF_YEAR, week);
                if (current.after(endWeek)) {
                    break;
                }
                int weekOfYear = current.get(Calendar.WEEK_OF_YEAR);
                int year = current.get(Calendar.YEAR);
                // If the week number drops compared with the previous pass while the date is still
                // in December, the lookup uses the next year. For example, a late-December Monday
                // that reports week 1 after week 52 is counted as week 1 of the following year.
                if (lastWeekOfYear != -1) {
                    if (lastWeekOfYear > weekOfYear && current.get(Calendar.MONTH) == Calendar.DECEMBER) {
                        year++;
                    }
                    lastWeekOfYear = weekOfYear;
                } else {
                    lastWeekOfYear = weekOfYear;
                }
                // The count for the week comes from RecordManager, keyed by week number and the
                // possibly adjusted year.
                int count = RecordManager.getInstance().getWeekRecordCount(fragment.getActivity(), weekOfYear, year);
                // The first pass seeds maxCount, and later passes keep the largest weekly count
                // seen.
                if (maxCount == -1) {
                    maxCount = count;
                } else if (count > maxCount) {
                    maxCount = count;
                }
                // Each pass adds one entry to each of three lists, all built from week and,
                // respectively, count, willingPerWeek and maxY. The count entry also carries its
                // number as char text, and the axis list gets the week's date from
                // DateUtil.formatDate. The boundValues entries use maxY before the raise that
                // happens after the loop.
                lecho.lib.hellocharts.model.o point = new lecho.lib.hellocharts.model.o(week, count);
                point.a(String.valueOf(count).toCharArray());
                countValues.add(point);
                weekAxisValues.add(new d(week, DateUtil.formatDate(current).toCharArray()));
                willingValues.add(new lecho.lib.hellocharts.model.o(week, willingPerWeek));
                boundValues.add(new lecho.lib.hellocharts.model.o(week, maxY));
                week++;
            }
            // The count series takes a color resource, and the target series uses the ARGB color
            // #33999999.
            lecho.lib.hellocharts.model.l countLine = new lecho.lib.hellocharts.model.l(countValues);
            countLine.a(fragment.getResources().getColor(2131492984));
            countLine.d(false);
            countLine.a(false);
            countLine.b(3);
            countLine.c(true);
            lecho.lib.hellocharts.model.l willingLine = new lecho.lib.hellocharts.model.l(willingValues);
            willingLine.a(Color.parseColor("#33999999"));
            willingLine.d(false);
            willingLine.b(2);
            willingLine.a(false);
            // transparent line that keeps room above the willing line
            lecho.lib.hellocharts.model.l boundLine = new lecho.lib.hellocharts.model.l(boundValues);
            boundLine.a(0);
            boundLine.a(false);
            boundLine.b(false);
            // The three series are added in this order: counts, target, bound.
            List<lecho.lib.hellocharts.model.l> lines = new ArrayList<>();
            lines.add(countLine);
            lines.add(willingLine);
            lines.add(boundLine);
            ArrayList<d> countAxisValues = new ArrayList<>();
            // The y axis grows to two above the busiest week only when that week beats the target.
            // A target of 3 with a busiest week of 5 gives maxY 7 and labels 0 to 6, while a
            // busiest week of 2 keeps maxY 5 and labels 0 to 4.
            if (maxCount > willingPerWeek) {
                maxY = maxCount + 2;
            }
            for (int j = 0; j < maxY; j++) {
                countAxisValues.add(new d(j));
            }
            lecho.lib.hellocharts.model.m lineData = new lecho.lib.hellocharts.model.m(lines);
            lineData.a(new c(weekAxisValues).a("(周)"));
            lineData.b(new c(countAxisValues).a(true).a("(次)"));
            lineChart.a(lineData);
            // The viewport is read back from the chart, its fields a and c are set from the final
            // week value and b from the final maxY, and then it is applied. For example, 12
            // plotted weeks give a = 7 and c = 12. The values are logged first.
            Viewport viewport = lineChart.e();
            viewport.a = week - 5;
            viewport.c = week;
            viewport.b = maxY;
            Logger.info(TAG, viewport.toString());
            lineChart.a(viewport, false);
            // Each pie section checks its own list from RecordManager, so one section can be empty
            // while the others show data.
            if (RecordManager.getInstance().getRecords(fragment.getActivity()).size() == 0) {
                emptyFeelLayout.setVisibility(View.VISIBLE);
                feelLayout.setVisibility(View.GONE);
            } else {
                emptyFeelLayout.setVisibility(View.GONE);
                feelLayout.setVisibility(View.VISIBLE);
                PieChartView pieChart = (PieChartView) feelLayout.findViewById(2131559156);
                // The slices are read back from the pie data in label order. Each percentage is
                // the value returned by b() on that slice, times 100 and truncated by the int
                // cast; for example, 0.375 shows as 37%. The code reads four labels and four
                // slices here.
                n pieData = fragment.buildFeelChart();
                List slices = pieData.k();
                pieChart.a(pieData);
                String[] labels = fragment.getResources().getStringArray(R.array.circle_label_feel_array);
                ((TextView) feelLayout.findViewById(2131559158)).setText(labels[0]);
                ((TextView) feelLayout.findViewById(2131559160)).setText(labels[1]);
                ((TextView) feelLayout.findViewById(2131559162)).setText(labels[2]);
                ((TextView) feelLayout.findViewById(2131559164)).setText(labels[3]);
                TextView percent0 = (TextView) feelLayout.findViewById(2131559157);
                percent0.setText((int) (((b) slices.get(0)).b() * 100.0F) + "%");
                // getChartBackground(i) tints with the same color getChartColor(i) gives slice i,
                // so each percentage badge matches its slice.
                percent0.setBackgroundDrawable(fragment.getChartBackground(0));
                TextView percent1 = (TextView) feelLayout.findViewById(2131559159);
                percent1.setText((int) (((b) slices.get(1)).b() * 100.0F) + "%");
                percent1.setBackgroundDrawable(fragment.getChartBackground(1));
                TextView percent2 = (TextView) feelLayout.findViewById(2131559161);
                percent2.setText((int) (((b) slices.get(2)).b() * 100.0F) + "%");
                percent2.setBackgroundDrawable(fragment.getChartBackground(2));
                TextView percent3 = (TextView) feelLayout.findViewById(2131559163);
                percent3.setText((int) (((b) slices.get(3)).b() * 100.0F) + "%");
                percent3.setBackgroundDrawable(fragment.getChartBackground(3));
            }
            if (RecordManager.getInstance().getPlaceRecords(fragment.getActivity()).size() == 0) {
                emptyPlaceLayout.setVisibility(View.VISIBLE);
                placeLayout.setVisibility(View.GONE);
            } else {
                emptyPlaceLayout.setVisibility(View.GONE);
                placeLayout.setVisibility(View.VISIBLE);
                PieChartView pieChart = (PieChartView) placeLayout.findViewById(2131559169);
                n pieData = fragment.buildPlaceChart();
                List slices = pieData.k();
                pieChart.a(pieData);
                // The place section reads six labels and six slices, indices 0 to 5, which are all
                // the indices getChartColor maps to a color resource.
                String[] labels = fragment.getResources().getStringArray(R.array.fragment_add_record_place_button_array);
                ((TextView) placeLayout.findViewById(2131559171)).setText(labels[0]);
                ((TextView) placeLayout.findViewById(2131559173)).setText(labels[1]);
                ((TextView) placeLayout.findViewById(2131559175)).setText(labels[2]);
                ((TextView) placeLayout.findViewById(2131559177)).setText(labels[3]);
                ((TextView) placeLayout.findViewById(2131559179)).setText(labels[4]);
                ((TextView) placeLayout.findViewById(2131559181)).setText(labels[5]);
                TextView percent0 = (TextView) placeLayout.findViewById(2131559170);
                percent0.setText((int) (((b) slices.get(0)).b() * 100.0F) + "%");
                percent0.setBackgroundDrawable(fragment.getChartBackground(0));
                TextView percent1 = (TextView) placeLayout.findViewById(2131559172);
                percent1.setText((int) (((b) slices.get(1)).b() * 100.0F) + "%");
                percent1.setBackgroundDrawable(fragment.getChartBackground(1));
                TextView percent2 = (TextView) placeLayout.findViewById(2131559174);
                percent2.setText((int) (((b) slices.get(2)).b() * 100.0F) + "%");
                percent2.setBackgroundDrawable(fragment.getChartBackground(2));
                TextView percent3 = (TextView) placeLayout.findViewById(2131559176);
                percent3.setText((int) (((b) slices.get(3)).b() * 100.0F) + "%");
                percent3.setBackgroundDrawable(fragment.getChartBackground(3));
                TextView percent4 = (TextView) placeLayout.findViewById(2131559178);
                percent4.setText((int) (((b) slices.get(4)).b() * 100.0F) + "%");
                percent4.setBackgroundDrawable(fragment.getChartBackground(4));
                TextView percent5 = (TextView) placeLayout.findViewById(2131559180);
                percent5.setText((int) (((b) slices.get(5)).b() * 100.0F) + "%");
                percent5.setBackgroundDrawable(fragment.getChartBackground(5));
            }
            if (RecordManager.getInstance().getPositionRecords(fragment.getActivity()).size() == 0) {
                emptyPositionLayout.setVisibility(View.VISIBLE);
                positionLayout.setVisibility(View.GONE);
            } else {
                emptyPositionLayout.setVisibility(View.GONE);
                positionLayout.setVisibility(View.VISIBLE);
                PieChartView pieChart = (PieChartView) positionLayout.findViewById(2131559195);
                n pieData = fragment.buildPositionChart();
                List slices = pieData.k();
                pieChart.a(pieData);
                // The position labels come from a raw resource id. The section reads four labels
                // to match the four fixed counters in buildPositionChart.
                String[] labels = fragment.getResources().getStringArray(2131427334);
                ((TextView) positionLayout.findViewById(2131559197)).setText(labels[0]);
                ((TextView) positionLayout.findViewById(2131559199)).setText(labels[1]);
                ((TextView) positionLayout.findViewById(2131559201)).setText(labels[2]);
                ((TextView) positionLayout.findViewById(2131559203)).setText(labels[3]);
                TextView percent0 = (TextView) positionLayout.findViewById(2131559196);
                percent0.setText((int) (((b) slices.get(0)).b() * 100.0F) + "%");
                percent0.setBackgroundDrawable(fragment.getChartBackground(0));
                TextView percent1 = (TextView) positionLayout.findViewById(2131559198);
                percent1.setText((int) (((b) slices.get(1)).b() * 100.0F) + "%");
                percent1.setBackgroundDrawable(fragment.getChartBackground(1));
                TextView percent2 = (TextView) positionLayout.findViewById(2131559200);
                percent2.setText((int) (((b) slices.get(2)).b() * 100.0F) + "%");
                percent2.setBackgroundDrawable(fragment.getChartBackground(2));
                TextView percent3 = (TextView) positionLayout.findViewById(2131559202);
                percent3.setText((int) (((b) slices.get(3)).b() * 100.0F) + "%");
                percent3.setBackgroundDrawable(fragment.getChartBackground(3));
            }
        } else {
            // With no records, every filled layout is hidden and every empty layout is shown. No
            // chart data is built.
            summaryLayout.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            feelLayout.setVisibility(View.GONE);
            emptyFeelLayout.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.GONE);
            emptyPositionLayout.setVisibility(View.VISIBLE);
            placeLayout.setVisibility(View.GONE);
            emptyPlaceLayout.setVisibility(View.VISIBLE);
        }
        ((Button) fragment.pagerAdapter.statisticsView.findViewById(2131558610)).setOnClickListener(new RecordClickListener(fragment));
    }

    @Override
    protected final int getLayoutId() {
        // Layout for the fragment's root view.
        return R.layout.fragment_statistics;
    }

    @Override
    public void onStart() {
        // Registered under "NoticeHandler" with a fresh imageView lookup, and removed under the
        // same key in onStop.
        if (noticeHandler == null) {
            noticeHandler = new ImageUpdateHandler();
        }
        noticeHandler.imageView = (ImageView) rootView.findViewById(R.id.notice);
        HandlerRegistry.getInstance().register("NoticeHandler", noticeHandler);
        super.onStart();
    }

    @Override
    public void onStop() {
        HandlerRegistry.getInstance().unregister("NoticeHandler");
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches onResume, so the analytics page start and end pair up.
        MobclickAgent.onPageEnd("性生活管理");
        // The "RefreshHandler" entry is registered only while the fragment is resumed.
        HandlerRegistry.getInstance().unregister("RefreshHandler");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("性生活管理");
        // Registers the inherited callbackManager, which setupViews fed with RefreshCallback
        // through registerCallback.
        HandlerRegistry.getInstance().register("RefreshHandler", callbackManager);
    }

    @Override
    protected final void setupViews() {
        // RefreshCallback is registered under 22551, so it can trigger hideActionBar later.
        registerCallback(22551, new RefreshCallback(this));
        pageArrow = (ImageView) findView(R.id.arrow);
        RadioGroup radioGroup = (RadioGroup) findView(R.id.tab_rg);
        RadioButton calendarTab = (RadioButton) findView(R.id.tab_calender);
        RadioButton statisticsTab = (RadioButton) findView(R.id.tab_statistics);
        viewPager = (ViewPager) findView(R.id.calendar_vp);
        // The adapter receives the fragment, and showStatistics and hideActionBar later reach its
        // statisticsView and calendarView through this field.
        pagerAdapter = new CalendarPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PagerChangeListener(this, calendarTab, statisticsTab));
        radioGroup.setOnCheckedChangeListener(new RadioTabListener(this));
        pageArrow.setOnClickListener(new ResetClickListener(this));
        // The default here is "" rather than the "0" used in showStatistics. So the dialogs open
        // only when no target is stored, or when it is stored as empty.
        if (SharedPrefs.getInstance().getString("sex_willing_per_week", "").equals("")) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View modeTabList = inflater.inflate(R.layout.calendar_active_dialog_layout, null);
            View willingList = inflater.inflate(R.layout.calendar_willing_dialog_layout, null);
            Button okButton = (Button) modeTabList.findViewById(R.id.calender_ok);
            Button saveButton = (Button) willingList.findViewById(R.id.save);
            AbstractWheel willingWeel = (AbstractWheel) willingList.findViewById(R.id.wheel_willing);
            // The wheel uses this adapter with blue 20-size text and wraps around because it is
            // cyclic. The scrolling listener receives saveButton.
            DayWheelAdapter dayWheelAdapter = new DayWheelAdapter(this, getActivity());
            dayWheelAdapter.setTextColor(Color.parseColor("#15c1ff"));
            dayWheelAdapter.setTextSize(20);
            willingWeel.setViewAdapter(dayWheelAdapter);
            willingWeel.setCyclic(true);
            willingWeel.addScrollingListener(new WheelEnableListener(this, saveButton));
            // dialog shows the first layout now. alertDialog and willingList go to
            // ShowDialogListener for the OK button, and SaveWillingClickListener receives the
            // adapter, wheel and alertDialog for saving.
            Dialog dialog = new AlertDialog.Builder(getActivity()).create();
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            okButton.setOnClickListener(new ShowDialogListener(this, dialog, alertDialog, willingList));
            saveButton.setOnClickListener(new SaveWillingClickListener(this, dayWheelAdapter, willingWeel, alertDialog));
            // The dialog can't be dismissed by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Size, content and gravity are set after show(), because an AlertDialog installs its
            // own content when it is first shown and would replace a view set earlier.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.message_dialog_width);
            layoutParams.height = getActivity().getResources().getDimensionPixelSize(R.dimen.message_dialog_height);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setContentView(modeTabList);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        findView(R.id.back).setOnClickListener(new BackClickListener(this));
        slideLayout = (RelativeLayout) findView(R.id.slide_list);
        findView(R.id.record).setOnClickListener(toggleClickListener);
        recyclerView = (RecyclerView) findView(R.id.lv_date_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recordAdapter = new RecordAdapter((MainActivity) getActivity());
        // The record list starts filtered to the current date.
        recordAdapter.filterByDate(Calendar.getInstance());
        recyclerView.setAdapter(recordAdapter);
        // Runs last, so slideLayout and recordAdapter are already set. The slide list's visibility
        // from the layout decides which animation plays.
        showActionBar();
    }

    @Override
    protected final void onExitAnimationEnd() {
        Logger.info(TAG, "on back");
        // Leaving the screen refreshes the calendar view and, if the slide list is showing, its
        // records.
        hideActionBar();
    }


    /**
     * Loads both animations on every call and starts the one matching the current visibility. GONE
     * plays move_in_record with ViewRevealAnimationListener, and VISIBLE plays move_out_record,
     * whose HideSlideListener sets GONE at the end. INVISIBLE starts neither.
     */
    final void showActionBar() {
        Animation showAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.move_in_record);
        showAnimation.setAnimationListener(new ViewRevealAnimationListener(this));

        Animation hideAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.move_out_record);
        hideAnimation.setAnimationListener(new HideSlideListener(this));
        if (slideLayout.getVisibility()==View.GONE) {
            slideLayout.startAnimation(showAnimation);
        }
        if (slideLayout.getVisibility()==View.VISIBLE) {
            slideLayout.startAnimation(hideAnimation);
        }
    }

    /**
     * Calls b() on the pager's calendarView. Then, only while the slide list is visible, it
     * refilters the record adapter by its current calendar and notifies it so the list shows
     * changed records.
     */
    final void hideActionBar() {
        pagerAdapter.calendarView.b();
        if (slideLayout.getVisibility()==View.VISIBLE) {
            recordAdapter.filterByDate(recordAdapter.getCalendar());
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts records per feel index in an array sized by the feel label array, then stores each
     * count as a fraction of all records, with the colors from getChartColor. getFeel must be a
     * valid label index. For example, 8 records with counts [2,4,2,0] give 0.25, 0.5, 0.25 and 0.
     * showStatistics calls this only when the record list is non-empty.
     */
    final n buildFeelChart() {
        ArrayList<Record> list = RecordManager.getInstance().getRecords(getActivity());
        int size = list.size();
        String[] labels = getResources().getStringArray(R.array.circle_label_feel_array);
        int totle = labels.length;
        List<b> values = new ArrayList<b>();
        int[] count = new int[totle];
        Arrays.fill(count, 0);
        for (Record record : list) {
            count[record.getFeel()]++;
        }
        for (int i = 0; i < totle; i++) {
            float part = count[i];
            values.add(new b(part / size, getChartColor(i)));
        }
        n data = new n(values);
        data.a(false);
        data.b(true);
        return data;
    }

    /**
     * Same scheme as buildFeelChart, but it uses the place records and indexes counts by getPlace
     * within the place label array. For example, 4 place records all at index 1 give 1.0 for index
     * 1 and 0 for the rest.
     */
    final n buildPlaceChart() {
        ArrayList<Record> list = RecordManager.getInstance().getPlaceRecords(getActivity());
        int size = list.size();
        String[] labels = getResources().getStringArray(R.array.fragment_add_record_place_button_array);
        int totle = labels.length;
        List<b> values = new ArrayList<b>();
        int[] count = new int[totle];
        Arrays.fill(count, 0);
        for (Record record : list) {
            count[record.getPlace()]++;
        }
        for (int i = 0; i < totle; i++) {
            float part = count[i];
            values.add(new b(part / size, getChartColor(i)));
        }
        n data = new n(values);
        data.a(false);
        data.b(true);
        return data;
    }

    /**
     * Each record's position is split on commas, and entry i equal to "1" adds to counter i; any
     * other value is ignored. A record can mark several positions, so the fractions are shares of
     * all marked flags, not of records. For example, "1,0,1,0" and "1,0,0,0" give counts
     * [2,0,1,0], a total of 3, and fractions 0.667, 0, 0.333 and 0.
     */
    final n buildPositionChart() {
        ArrayList<Record> list = RecordManager.getInstance().getPositionRecords(getActivity());
        List<b> values = new ArrayList<b>();
        int totle = 0;
        int[] count = new int[4];
        Arrays.fill(count, 0);
        for (Record record : list) {
            ArrayList<String> positions = TextHelper.split(record.getPosition(), ",");
            if (positions.get(0).equals("1")) {
                count[0]++;
            }
            if (positions.get(1).equals("1")) {
                count[1]++;
            }
            if (positions.get(2).equals("1")) {
                count[2]++;
            }
            if (positions.get(3).equals("1")) {
                count[3]++;
            }
        }
        // The total is summed after counting because it is the divisor for every slice.
        for (int i = 0; i < 4; i++) {
            totle += count[i];
        }
        for (int i = 0; i < 4; i++) {
            float part = count[i];
            values.add(new b(part / totle, getChartColor(i)));
        }
        n data = new n(values);
        data.a(false);
        data.b(true);
        return data;
    }

    /**
     * Indices 0 to 5 map to six color resources, and any other index falls back to white. The pie
     * slices and the percentage backgrounds both use this method, so they share colors.
     */
    private int getChartColor(int position) {
        int resultColor;
        Resources res = getResources();
        if (position == 0) {
            resultColor = res.getColor(R.color.color_cut_0_chart);
        } else if (position == 1) {
            resultColor = res.getColor(R.color.color_cut_1_chart);
        } else if (position == 2) {
            resultColor = res.getColor(R.color.color_cut_2_chart);
        } else if (position == 3) {
            resultColor = res.getColor(R.color.color_cut_3_chart);
        } else if (position == 4) {
            resultColor = res.getColor(R.color.color_cut_4_chart);
        } else if (position == 5) {
            resultColor = res.getColor(R.color.color_cut_5_chart);
        } else {
            resultColor = Color.WHITE;
        }
        return resultColor;
    }

    /**
     * Decodes the privacy_locker drawable on every call and wraps the copy that BitmapUtil.tint
     * returns for the color of the given index.
     */
    private Drawable getChartBackground(int position) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.privacy_locker);
        return new BitmapDrawable(getResources(), BitmapUtil.tint(bitmap, getChartColor(position)));
    }


}
