/*
 * Shows statistics built from the user's records: summary counts, a weekly line chart and four pie
 * charts (feel, place, position, people). setupViews binds every view once and sets viewsReady;
 * onResume and refresh both call rebuildStatistics, which does nothing until that flag is set.
 * With zero records every section swaps to its empty layout. Otherwise the summary texts are
 * filled and buildWeeklyChart draws the chart. Each pie comes from a build*ChartData method that
 * counts RecordManager records into slice fractions; these become percentage labels whose tinted
 * backgrounds share the slice colours from getSliceColor. The two check views decide which lines
 * buildWeeklyChart adds.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Fragment for statistics of sex records.
 * 
 * If user has not added a record yet, will show empty tips.
 */
public final class StatisticsFragment extends BaseFragment {

    /**
     * Summary numbers, looked up inside summaryLayout in setupViews and written only when at least
     * one record exists.
     */
    private TextView totalCountText;
    private TextView recordTimeText;
    private TextView weeklyCountText;
    private TextView monthCountText;
    
    /**
     * Each category layout has an empty-tips twin; rebuildStatistics always makes exactly one of
     * each pair visible.
     */
    private RelativeLayout summaryLayout;
    private View chartLayout;
    private View emptyLayout;
    private RelativeLayout feelLayout;
    private RelativeLayout feelEmptyLayout;
    private RelativeLayout positionLayout;
    private RelativeLayout positionEmptyLayout;
    private RelativeLayout placeLayout;
    private RelativeLayout placeEmptyLayout;
    private RelativeLayout peopleLayout;
    private RelativeLayout peopleEmptyLayout;

    private LineChartView weeklyChart;
    
    /**
     * Read by buildWeeklyChart on every rebuild to decide whether the record-count line and the
     * weekly-target line are drawn.
     */
    private CheckedTextView onceCheck;
    private CheckedTextView weeklyCheck;
    
    /**
     * Stays false until setupViews finishes, so rebuildStatistics never touches an unbound view
     * field.
     */
    private boolean viewsReady = false;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    /**
     * Binds every view once. Data is loaded later in rebuildStatistics, because the record counts can
     * change while this fragment is not shown.
     */
    @Override
    protected void setupViews() {
        
        disableAutoTitle(false);
        
        summaryLayout = (RelativeLayout) rootView.findViewById(R.id.summary_layout);
        chartLayout = rootView.findViewById(R.id.chart_layout);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        feelLayout = (RelativeLayout) rootView.findViewById(R.id.feel_layout);
        feelEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.feel_empty_layout);
        positionLayout = (RelativeLayout) rootView.findViewById(R.id.position_layout);
        positionEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.position_empty_layout);
        placeLayout = (RelativeLayout) rootView.findViewById(R.id.place_layout);
        placeEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.place_empty_layout);
        peopleLayout = (RelativeLayout) rootView.findViewById(R.id.people_layout);
        peopleEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.people_empty_layout);

        // These ids are searched under summaryLayout, not rootView, so they must sit inside the
        // summary layout.
        totalCountText = (TextView) summaryLayout.findViewById(R.id.total_text);
        monthCountText = (TextView) summaryLayout.findViewById(R.id.month_text);
        recordTimeText = (TextView) summaryLayout.findViewById(R.id.time_text);
        weeklyCountText = (TextView) summaryLayout.findViewById(R.id.weekly_text);
        
        weeklyChart = (LineChartView) chartLayout.findViewById(R.id.statistics_chart);
        onceCheck = (CheckedTextView) findView(R.id.statistics_once_check);
        weeklyCheck = (CheckedTextView) findView(R.id.statistics_weekly_check);
        
        // Both check views share the single checkListener instance declared at the end of the
        // class.
        onceCheck.setOnClickListener(checkListener);
        weeklyCheck.setOnClickListener(checkListener);

        Button enterButton = (Button) rootView.findViewById(R.id.enter_button);
        enterButton.setOnClickListener(new EnterRecordClickListener(this));
        
        // Set last, after every field above is assigned, so the guard in rebuildStatistics only
        // opens once all views exist.
        viewsReady = true;
    }
    
    @Override
    public void onResume() {
        
        super.onResume();
        // Rebuilds on every resume so records added or removed while the fragment was hidden show
        // up.
        rebuildStatistics();
    }
    
    public void refresh() {
        // Public entry for callers outside the fragment; it follows the same path as onResume and
        // returns early if views are not bound yet.
        rebuildStatistics();
    }
    
    private void rebuildStatistics() {
        
        // refresh can be called before setupViews has run, so the view fields may still be null
        // here.
        if (!viewsReady) return;

        // The total count alone picks the branch; the category lists are fetched separately below
        // and can each be empty even when this is positive.
        int count = RecordManager.getInstance().getRecordCount(getActivity());
        
        if (count == 0) {
            
            // With no records at all, the summary and chart are hidden and the general empty
            // layout plus every category's empty layout are shown.
            summaryLayout.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            feelLayout.setVisibility(View.GONE);
            feelEmptyLayout.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.GONE);
            positionEmptyLayout.setVisibility(View.VISIBLE);
            placeLayout.setVisibility(View.GONE);
            placeEmptyLayout.setVisibility(View.VISIBLE);
            peopleLayout.setVisibility(View.GONE);
            peopleEmptyLayout.setVisibility(View.VISIBLE);
            
        } else {
            
            summaryLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            
            totalCountText.setText(String.valueOf(count));
            
            // Set month record count
            monthCountText.setText(String.valueOf(RecordManager.getInstance().getRecentRecordCount(getActivity(), 30)));
            
            // Record days
            recordTimeText.setText(""
                    + DateUtils.daysBetween(RecordManager.getInstance().getFirstRecord(getActivity()).getRecordTime(),
                            Calendar.getInstance()));
            
            // The weekly average is truncated by the int cast, so 2.8 is shown as 2.
            weeklyCountText.setText(String.valueOf((int) RecordManager.getInstance().getWeeklyAverage(getActivity())));
            
            buildWeeklyChart();
            
            // Feel pie chart
            ArrayList<Record> feels = RecordManager.getInstance().getFeelRecords(getActivity());
            // A category with no records shows its own empty tips even though other sections have
            // data.
            if (feels.size() == 0) {
                feelEmptyLayout.setVisibility(View.VISIBLE);
                feelLayout.setVisibility(View.GONE);
            }
            else {
                
                int percent = 0;

                feelEmptyLayout.setVisibility(View.GONE);
                feelLayout.setVisibility(View.VISIBLE);
                
                PieChartView pie = (PieChartView) feelLayout.findViewById(R.id.feel_pie);
                // buildFeelChartData fetches the feel records again itself; vals holds one
                // fraction per feel_array entry, in array order.
                PieChartData pieData = buildFeelChartData();
                List<SliceValue> vals = pieData.getValues();
                pie.setPieChartData(pieData);
                
                // Labels use the even-numbered text ids and percentages use the odd ones; indices
                // 0 to 3 are read, so feel_array needs at least four entries.
                String[] feelArr = this.getResources().getStringArray(R.array.feel_array);
                ((TextView) feelLayout.findViewById(R.id.feel_text2)).setText(feelArr[0]);
                ((TextView) feelLayout.findViewById(R.id.feel_text4)).setText(feelArr[1]);
                ((TextView) feelLayout.findViewById(R.id.feel_text6)).setText(feelArr[2]);
                ((TextView) feelLayout.findViewById(R.id.feel_text8)).setText(feelArr[3]);
                
                TextView feel1Text = (TextView) feelLayout.findViewById(R.id.feel_text1);
                // The fraction times 100 is truncated, for example 3 of 7 records gives 0.4286 and
                // shows 42%, so the four labels can add up to less than 100.
                percent = (int) (vals.get(0).getValue() * 100);
                feel1Text.setText(percent + "%");
                // Each label gets an indicator tinted with the same colour index as its slice, so
                // it works as a legend.
                feel1Text.setBackgroundDrawable(getSliceBackground(0));

                TextView feel2Text = (TextView) feelLayout.findViewById(R.id.feel_text3);
                percent = (int) (vals.get(1).getValue() * 100);
                feel2Text.setText(percent + "%");
                feel2Text.setBackgroundDrawable(getSliceBackground(1));

                TextView feel3Text = (TextView) feelLayout.findViewById(R.id.feel_text5);
                percent = (int) (vals.get(2).getValue() * 100);
                feel3Text.setText(percent + "%");
                feel3Text.setBackgroundDrawable(getSliceBackground(2));
                
                TextView feel4Text = (TextView) feelLayout.findViewById(R.id.feel_text7);
                percent = (int) (vals.get(3).getValue() * 100);
                feel4Text.setText(percent + "%");
                feel4Text.setBackgroundDrawable(getSliceBackground(3));
            }
            
            // Place pie chart
            ArrayList<Record> places = RecordManager.getInstance().getPlaceRecords(getActivity());
            if (places.size() == 0) {
                placeEmptyLayout.setVisibility(View.VISIBLE);
                placeLayout.setVisibility(View.GONE);
            }
            else {
                
                int percent = 0;

                placeEmptyLayout.setVisibility(View.GONE);
                placeLayout.setVisibility(View.VISIBLE);
                
                PieChartView pie = (PieChartView) placeLayout.findViewById(R.id.place_pie);
                // Place slices follow place_array order; six labels and six slices are read, so
                // the array needs at least six entries, which matches the six colours
                // getSliceColor knows.
                PieChartData pieData = buildPlaceChartData();
                List<SliceValue> vals = pieData.getValues();
                pie.setPieChartData(pieData);

                // Set text labels
                String[] placeArr = this.getResources().getStringArray(R.array.place_array);
                ((TextView) placeLayout.findViewById(R.id.place_text2)).setText(placeArr[0]);
                ((TextView) placeLayout.findViewById(R.id.place_text4)).setText(placeArr[1]);
                ((TextView) placeLayout.findViewById(R.id.place_text6)).setText(placeArr[2]);
                ((TextView) placeLayout.findViewById(R.id.place_text8)).setText(placeArr[3]);
                ((TextView) placeLayout.findViewById(R.id.place_text10)).setText(placeArr[4]);
                ((TextView) placeLayout.findViewById(R.id.place_text12)).setText(placeArr[5]);
                
                // Set percentage labels
                TextView pos1Text = (TextView) placeLayout.findViewById(R.id.place_text1);
                // Same truncated-percentage rule as the feel chart: 1 of 3 records shows 33%.
                percent = (int) (vals.get(0).getValue() * 100);
                pos1Text.setText(percent + "%");
                pos1Text.setBackgroundDrawable(getSliceBackground(0));

                TextView pos2Text = (TextView) placeLayout.findViewById(R.id.place_text3);
                percent = (int) (vals.get(1).getValue() * 100);
                pos2Text.setText(percent + "%");
                pos2Text.setBackgroundDrawable(getSliceBackground(1));

                TextView pos3Text = (TextView) placeLayout.findViewById(R.id.place_text5);
                percent = (int) (vals.get(2).getValue() * 100);
                pos3Text.setText(percent + "%");
                pos3Text.setBackgroundDrawable(getSliceBackground(2));
                
                TextView pos4Text = (TextView) placeLayout.findViewById(R.id.place_text7);
                percent = (int) (vals.get(3).getValue() * 100);
                pos4Text.setText(percent + "%");
                pos4Text.setBackgroundDrawable(getSliceBackground(3));

                TextView pos5Text = (TextView) placeLayout.findViewById(R.id.place_text9);
                percent = (int) (vals.get(4).getValue() * 100);
                pos5Text.setText(percent + "%");
                pos5Text.setBackgroundDrawable(getSliceBackground(4));

                TextView pos6Text = (TextView) placeLayout.findViewById(R.id.place_text11);
                percent = (int) (vals.get(5).getValue() * 100);
                pos6Text.setText(percent + "%");
                pos6Text.setBackgroundDrawable(getSliceBackground(5));
            }
            
            // Position pie chart
            ArrayList<Record> positions = RecordManager.getInstance().getPositionRecords(getActivity());
            if (positions.size() == 0) {
                positionEmptyLayout.setVisibility(View.VISIBLE);
                positionLayout.setVisibility(View.GONE);
            }
            else {
                
                int percent = 0;

                positionEmptyLayout.setVisibility(View.GONE);
                positionLayout.setVisibility(View.VISIBLE);
                
                PieChartView pie = (PieChartView) positionLayout.findViewById(R.id.position_pie);
                // Position fractions are shares of all ticked positions, not of records, because
                // one record can tick several positions.
                PieChartData pieData = buildPositionChartData();
                List<SliceValue> vals = pieData.getValues();
                pie.setPieChartData(pieData);

                // Set text labels
                String[] positionArr = this.getResources().getStringArray(R.array.position_array);
                ((TextView) positionLayout.findViewById(R.id.position_text2)).setText(positionArr[0]);
                ((TextView) positionLayout.findViewById(R.id.position_text4)).setText(positionArr[1]);
                ((TextView) positionLayout.findViewById(R.id.position_text6)).setText(positionArr[2]);
                ((TextView) positionLayout.findViewById(R.id.position_text8)).setText(positionArr[3]);
                
                // Set percentage labels
                TextView pos1Text = (TextView) positionLayout.findViewById(R.id.position_text1);
                // If the records tick no position at all, every fraction is 0f/0 (NaN), and
                // casting NaN to int gives 0, so each label shows 0%.
                percent = (int) (vals.get(0).getValue() * 100);
                pos1Text.setText(percent + "%");
                pos1Text.setBackgroundDrawable(getSliceBackground(0));

                TextView pos2Text = (TextView) positionLayout.findViewById(R.id.position_text3);
                percent = (int) (vals.get(1).getValue() * 100);
                pos2Text.setText(percent + "%");
                pos2Text.setBackgroundDrawable(getSliceBackground(1));

                TextView pos3Text = (TextView) positionLayout.findViewById(R.id.position_text5);
                percent = (int) (vals.get(2).getValue() * 100);
                pos3Text.setText(percent + "%");
                pos3Text.setBackgroundDrawable(getSliceBackground(2));
                
                TextView pos4Text = (TextView) positionLayout.findViewById(R.id.position_text7);
                percent = (int) (vals.get(3).getValue() * 100);
                pos4Text.setText(percent + "%");
                pos4Text.setBackgroundDrawable(getSliceBackground(3));
            }
            
            // People pie chart
            ArrayList<Record> people = RecordManager.getInstance().getPeopleRecords(getActivity());
            if (people.size() == 0) {
                peopleEmptyLayout.setVisibility(View.VISIBLE);
                peopleLayout.setVisibility(View.GONE);
            }
            else {
                
                int percent = 0;
                
                peopleEmptyLayout.setVisibility(View.GONE);
                peopleLayout.setVisibility(View.VISIBLE);

                PieChartView pie = (PieChartView) peopleLayout.findViewById(R.id.people_pie);
                // Two slices: records marked as one person, and all others.
                PieChartData pieData = buildPeopleChartData();
                List<SliceValue> vals = pieData.getValues();
                pie.setPieChartData(pieData);
                
                String[] peopleArr = this.getResources().getStringArray(R.array.people_array);
                
                TextView people1Title = (TextView) peopleLayout.findViewById(R.id.people_text1);
                TextView people2Title = (TextView) peopleLayout.findViewById(R.id.people_text2);
                
                // Titles come from the first two people_array entries, in the same order as slices
                // 0 and 1.
                people1Title.setText(peopleArr[0]);
                people2Title.setText(peopleArr[1]);

                TextView people1Text = (TextView) peopleLayout.findViewById(R.id.people_text3);
                TextView people2Text = (TextView) peopleLayout.findViewById(R.id.people_text4);
                
                // For example 3 one-person records out of 4 give 0.75 and 0.25, shown as 75% and
                // 25%.
                percent = (int) (vals.get(0).getValue() * 100);
                people1Text.setText(percent + "%");
                percent = (int) (vals.get(1).getValue() * 100);
                people2Text.setText(percent + "%");
                
                people1Text.setBackgroundDrawable(getSliceBackground(0));
                people2Text.setBackgroundDrawable(getSliceBackground(1));
            }
        }
    }
    
    /**
     * Draws one point per week from two weeks before the chart start record to two weeks after
     * now, together with a flat target line and an invisible line that sets the y range. It then
     * scrolls the view to the last five weeks.
     */
    void buildWeeklyChart() {
        
        // Horizontal zoom and container scrolling let a long run of weeks be browsed inside the
        // narrow viewport set at the end.
        weeklyChart.setZoomType(lecho.lib.hellocharts.gesture.ZoomType.HORIZONTAL);
        weeklyChart.setInteractive(true);
        weeklyChart.setContainerScrollEnabled(true, lecho.lib.hellocharts.gesture.ContainerScrollType.HORIZONTAL);
        
        // Set x range by caculate first time to now, 
        Calendar firstTime = (Calendar) RecordManager.getInstance().getChartStartRecord(getActivity())
                .getRecordTime().clone();

        // Minus 2 weeks to create an enough x axis
        firstTime.add(Calendar.WEEK_OF_YEAR, -2);
        // Change to the Monday of that week
        firstTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // The right end is two weeks after now, moved to the Monday of that week as this
        // Calendar's week fields define it.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.WEEK_OF_YEAR, +2);
        last.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        
        // week stays fixed at the start Monday; each pass clones it and adds index weeks, so each
        // point is computed from the start rather than by chaining additions.
        Calendar week = (Calendar) firstTime.clone(); ;
        Calendar nextWeek;
        
        ArrayList<PointValue> onceValues = new ArrayList<PointValue>();
        ArrayList<PointValue> weeklyValues = new ArrayList<PointValue>();
        ArrayList<PointValue> minusValues = new ArrayList<PointValue>();

        // The weekly target comes from the shared preferences as a string, defaulting to "0";
        // Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
        int n = Integer.parseInt(
                SharedPrefs.getInstance().getString("sex_willing_per_week", "0"));
        // Initial top of the y range is two above the target; it is raised below if any week's
        // count exceeds the target.
        int upMax = n + 2;
        
        int index = 0;
        // -1 means no week read yet; the first count always replaces it, and later counts only
        // raise it.
        int max = -1;

        ArrayList<AxisValue> xVals = new ArrayList<AxisValue>();
        
        // For a start record ten weeks ago the start is twelve weeks back and the end two weeks
        // ahead, giving about fifteen weekly points; the loop ends at the first week after last.
        while (true) {

            // Caculate the week count that time, and add points
            nextWeek = (Calendar) week.clone();
            nextWeek.add(Calendar.WEEK_OF_YEAR, index);

            if (nextWeek.after(last)) {
                break;
            }
            
            // Week number and year together select the bucket that getWeekRecordCount counts.
            int weekNum = nextWeek.get(Calendar.WEEK_OF_YEAR);
            int year = nextWeek.get(Calendar.YEAR);
            // A week 1 that starts in December belongs to the next year.
            if (weekNum == 1 && nextWeek.get(Calendar.MONTH) == Calendar.DECEMBER) {
                year = year + 1;
            }
            int count = RecordManager.getInstance().getWeekRecordCount(getActivity(), weekNum, year);
            if (max == -1) {
                max = count;
            } else {
                if (count > max) max = count;
            }
            
            PointValue value;
            // x is the week index, y the record count, and the count doubles as the point's label
            // text.
            value = new PointValue(index, count);
            value.setLabel(String.valueOf(count)
                    .toCharArray());
            onceValues.add(value);
            
            // Format nextWeek to string.
            xVals.add(new AxisValue(index, DateUtils
                    .formatWeekStart(nextWeek).toCharArray()));
    
            // The target line stays flat at n in every week.
            value = new PointValue(index, n);
            weeklyValues.add(value);

            // These points use the initial n + 2, even when upMax is raised after the loop.
            value = new PointValue(index, upMax);
            minusValues.add(value);
            
            index++;
        }
        
        // Only this line shows value labels; point markers are off on every line.
        Line onceLine = new Line(onceValues);
        onceLine.setColor(getResources().getColor(R.color.statistics_once_line));
        onceLine.setHasLabelsOnlyForSelected(false);
        onceLine.setHasPoints(false);
        onceLine.setStrokeWidth(3);
        onceLine.setHasLabels(true);
        
        Line weeklyLine = new Line(weeklyValues);
        weeklyLine.setColor(getResources().getColor(R.color.statistics_weekly_line));
        weeklyLine.setHasLabelsOnlyForSelected(false);
        weeklyLine.setStrokeWidth(2);
        weeklyLine.setHasPoints(false);
        
        // Transparent line that keeps the y range above the data
        Line upMaxLine = new Line(minusValues);
        // Colour 0 is fully transparent and drawing is off, so this line is invisible; its only
        // job is to stretch the data range up to n + 2.
        upMaxLine.setColor(0);
        upMaxLine.setHasPoints(false);
        upMaxLine.setHasLines(false);
        
        List<Line> allLines = new ArrayList<Line>();
        // Unchecked lines are left out entirely, but the invisible range line is always added, so
        // the chart never gets an empty line list.
        if (onceCheck.isChecked()) {
            allLines.add(onceLine);
        }
        if (weeklyCheck.isChecked()) {
            allLines.add(weeklyLine);
        }
        allLines.add(upMaxLine);

        ArrayList<AxisValue> axisVals = new ArrayList<AxisValue>();
        
        // For example, with target 3 and a busiest week of 5, upMax becomes 7; otherwise it stays
        // at target + 2.
        if (max > n) {
            upMax = max + 2;
        }
        
        // The y axis gets one labelled value per whole number from 0 to upMax - 1, with grid lines
        // enabled below.
        for (int i=0; i < upMax; i++) {
            AxisValue xValue = new AxisValue(i);
            axisVals.add(xValue);
        }
        
        LineChartData data = new LineChartData(allLines);

        // Bottom-axis labels are the week-start strings collected in the loop; both axes carry
        // short unit names.
        data.setAxisXBottom(new Axis(xVals).setName("(\u5468)"));

        data.setAxisYLeft(new Axis(axisVals).setHasLines(true).setName("(\u6b21)"));

        weeklyChart.setLineChartData(data);
        // Set x range viewport
        Viewport port = new Viewport(weeklyChart.getMaximumViewport());
        port.left = index - 5;
        port.right = index;
        port.top = upMax;
        
        weeklyChart.setCurrentViewport(port);
    }
    
    /**
     * Counts records into slot 0 when they are one-person and into slot 1 otherwise. Each slot
     * becomes a fraction of all people records; any people_array entries past the second get a
     * zero slice. rebuildStatistics calls it only after getPeopleRecords returned a non-empty
     * list, so the divisor is positive there.
     */
    private PieChartData buildPeopleChartData() {
        
        ArrayList<Record> records = RecordManager.getInstance().getPeopleRecords(getActivity());
        
        List<SliceValue> values = new ArrayList<SliceValue>();
        
        String[] values1 = this.getResources().getStringArray(R.array.people_array);
        int length1 = values1.length;
        
        int[] counts = new int[length1];
        // Records are fetched again here rather than passed in, so the total matches the list
        // counted below.
        int totalCount = records.size();
        
        Arrays.fill(counts, 0);
        
        for (Record r : records) {
            if (r.getIsOnePerson()) {
                counts[0]++;
            }
            else {
                counts[1]++;
            }
        }

        for (int i = 0; i < length1; i++) {
            int div = counts[i];
            int y = div;
            // The float cast keeps the fraction, for example 1 / 4 gives 0.25; integer division
            // would give 0.
            SliceValue bu = new SliceValue((float) y / totalCount,
                    getSliceColor(i));
            values.add(bu);
        }

        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);

        return data;
    }
    
    /**
     * Counts each record's feel value as an index into feel_array order, then turns each count
     * into a fraction of all feel records. A feel value outside 0 to length - 1 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private PieChartData buildFeelChartData() {

        ArrayList<Record> records = RecordManager.getInstance().getFeelRecords(getActivity());

        List<SliceValue> values = new ArrayList<SliceValue>();

        String[] values1 = this.getResources().getStringArray(R.array.feel_array);
        int length1 = values1.length;

        int[] valuesList = new int[length1];
        int totalCount = records.size();
        Arrays.fill(valuesList, 0);

        for (Record r : records) {
            int feel = r.getFeel();
            valuesList[feel]++;
        }

        for (int i = 0; i < length1; i++) {
            int div = valuesList[i];
            int y = div;
            // For example feels 0, 0, 2, 3 give counts 2, 0, 1, 1 and fractions 0.5, 0, 0.25,
            // 0.25.
            SliceValue bu = new SliceValue((float) y / totalCount,
                    getSliceColor(i));
            values.add(bu);
        }

        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);

        return data;
    }
    
    /**
     * Works like the feel chart, with each record's place value indexing place_array order; the
     * place value must lie within that array's length.
     */
    private PieChartData buildPlaceChartData() {

        ArrayList<Record> records = RecordManager.getInstance().getPlaceRecords(getActivity());

        List<SliceValue> values = new ArrayList<SliceValue>();

        String[] values1 = this.getResources().getStringArray(R.array.place_array);
        int length1 = values1.length;

        int[] valuesList = new int[length1];
        int totalCount = records.size();
        Arrays.fill(valuesList, 0);

        for (Record r : records) {
            int place = r.getPlace();
            valuesList[place]++;
        }

        for (int i = 0; i < length1; i++) {
            int div = valuesList[i];
            int y = div;
            SliceValue bu = new SliceValue((float) y / totalCount,
                    getSliceColor(i));
            values.add(bu);
        }

        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);

        return data;
    }
    
    /**
     * Each record's position is a comma-separated flag string; a field equal to "1" counts that
     * position, and several can be set at once. The divisor is the total number of flags, not
     * records. The string needs at least four fields, or the list get throws
     * IndexOutOfBoundsException.
     */
    private PieChartData buildPositionChartData() {

        // Position count is fixed to 4
        ArrayList<Record> records = RecordManager.getInstance().getPositionRecords(getActivity());

        List<SliceValue> values = new ArrayList<SliceValue>();

        int length = 4;

        int[] valuesList = new int[length];
        int totalCount = 0;
        Arrays.fill(valuesList, 0);

        // For example "1,0,1,0" and "1,0,0,0" give counts 2, 0, 1, 0, a total of 3, and fractions
        // 0.667, 0, 0.333, 0.
        for (Record r : records) {
            String posi = r.getPosition();
            ArrayList<String> posiList = TextHelper.split(posi, ",");
            if (posiList.get(0).equals("1")) {
                valuesList[0]++;
            }
            if (posiList.get(1).equals("1")) {
                valuesList[1]++;
            }
            if (posiList.get(2).equals("1")) {
                valuesList[2]++;
            }
            if (posiList.get(3).equals("1")) {
                valuesList[3]++;
            }
        }
        
        for (int i = 0; i < length; i++) {
            totalCount = totalCount + valuesList[i];
        }

        for (int i = 0; i < length; i++) {
            int div = valuesList[i];
            int y = div;
            SliceValue bu = new SliceValue((float) y / totalCount,
                    getSliceColor(i));
            values.add(bu);
        }

        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);

        return data;
    }

    /**
     * Maps slice indices 0 to 5 to six chart colours shared by the pies and their legend labels;
     * any other index returns -1, which as an ARGB int is opaque white.
     */
    private int getSliceColor(int position) {
        Resources res =this.getResources();
        if (position == 0) {
            return res.getColor(R.color.chart_data1);
        } else if (position == 1) {
            return res.getColor(R.color.chart_data2);
        } else if (position == 2) {
            return res.getColor(R.color.chart_data3);
        } else if (position == 3) {
            return res.getColor(R.color.chart_data4);
        } else if (position == 4) {
            return res.getColor(R.color.chart_data5);
        } else if (position == 5) {
            return res.getColor(R.color.chart_data6);
        }
        return -1;
    }
    
    private Drawable getSliceBackground(int position) {
        // The indicator bitmap is decoded again on every call, once per percentage label.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.indicator_shape);
        // The bitmap is passed to BitmapUtil.tint with the slice's colour and the result is
        // wrapped for use as a view background.
        return new BitmapDrawable(getResources(), BitmapUtil.tint(icon,
                getSliceColor(position)));
    }
    
    /**
     * Created together with the fragment, so it already exists when setupViews attaches it to both
     * check views.
     */
    private View.OnClickListener checkListener = new BackClickListener(this);
}
