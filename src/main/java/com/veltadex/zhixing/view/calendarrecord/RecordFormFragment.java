/*
 * Form for entering or editing one record. setupViews builds a feel row of four images and four
 * choice rows from string arrays, hooks each row to a listener that writes the chosen index into a
 * package-private field, and hides rows depending on onePerson. FormClickListener reads those
 * fields and the checkboxes at submit. The setters must be called before the views are set up,
 * since setupViews reads onePerson, record and recordTime; -1 in an index field means nothing was
 * chosen.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.record.SingleSelectFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

public class RecordFormFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_record_form;
	}

	@Override
	protected void setupViews() {
		feelLayout = (SingleSelectFlowLayout) findView(R.id.record_form_feel_flow_layout);
		// Sizes of -2 are WRAP_CONTENT. The four images are added in a fixed order, so child
		// indices 0 to 3 match the excited, happy, serious and unsatisfied cases in
		// FeelSelectListener; they show the normal drawables until a choice is made.
		ImageView imageView1 = new ImageView(getActivity());
		imageView1.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		imageView1.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
		imageView1.setImageResource(R.drawable.vfeel_excited_normal);
		ImageView imageView12 = new ImageView(getActivity());
		imageView12.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		imageView12.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
		imageView12.setImageResource(R.drawable.vfeel_happy_normal);
		ImageView imageView13 = new ImageView(getActivity());
		imageView13.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		imageView13.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
		imageView13.setImageResource(R.drawable.vfeel_serious_normal);
		ImageView imageView14 = new ImageView(getActivity());
		imageView14.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		imageView14.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
		imageView14.setImageResource(R.drawable.vfeel_unsatisfied_normal);
		feelLayout.addView(imageView1);
		feelLayout.addView(imageView12);
		feelLayout.addView(imageView13);
		feelLayout.addView(imageView14);
		feelLayout.setOnSelectListener(new FeelSelectListener(this));
		climaxBox = (CheckBox) findView(R.id.record_form_climax);
		// Box order p1 to p4 fixes the digit order of the position string built at submit and
		// parsed in fillFromRecord.
		positionBoxes = (new CheckBox[] {
				(CheckBox) findView(R.id.record_form_p1),
				(CheckBox) findView(R.id.record_form_p2),
				(CheckBox) findView(R.id.record_form_p3),
				(CheckBox) findView(R.id.record_form_p4) });
		// Must run before the solo branch hides safetyLayout and before fillFromRecord clicks its
		// children.
		initSafetyLayout();
		initPlaceLayout();
		// initDurationLayout builds the duration choices and initToyLayout the toy choices. Both must
		// run before fillFromRecord clicks their children and before the partner branch hides
		// toyLayout.
		initDurationLayout();
		initToyLayout();
		toolBox = (CheckBox) findView(R.id.record_form_tool);
		submitButton = (Button) findView(R.id.record_form_submit);
		submitButton.setOnClickListener(clickListener);
		dateText = (TextView) findView(R.id.record_form_date);
		dateText.setText(DateUtils.formatDate(recordTime.getTime()));
		dateText.setOnClickListener(clickListener);
		// Runs only after every row and box exists, since it clicks row children and sets checkbox
		// states.
		if (record != null)
			fillFromRecord();
		// Solo records hide the partner rows, safety and tool; partner records hide toy
		// and the solo-only rows.
		if(onePerson){
			findView(R.id.one_person_1).setVisibility(View.GONE);
			findView(R.id.one_person_2).setVisibility(View.GONE);
			findView(R.id.one_person_3).setVisibility(View.GONE);
			findView(R.id.two_person_1).setVisibility(View.GONE);
			findView(R.id.two_person_2).setVisibility(View.GONE);
			safetyLayout.setVisibility(View.GONE);
			findView(R.id.two_person_3).setVisibility(View.GONE);
			findView(R.id.two_person_4).setVisibility(View.GONE);
			toolBox.setVisibility(View.GONE);
		}
		else {
			findView(R.id.two_person_5).setVisibility(View.GONE);
			findView(R.id.one_person_4).setVisibility(View.GONE);
			toyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the toy row with one text item per string in the array, so an item's index equals its
	 * array index, which ToySelectListener stores. The loop inflates a fresh item in its update
	 * step, so each string gets its own view, and the item inflated after the last string is never
	 * added. An empty array leaves the row with no children.
	 */
	private void initToyLayout(){
		String actionBars[] = getResources().getStringArray(R.array.spinner_items_action_bar);
		toyLayout = (SingleSelectFlowLayout) findView(R.id.record_form_toy_layout);
		toyLayout.setItemBackgrounds(R.drawable.selector_button_active, R.drawable.selector_button_normal);
		TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_record_type, null);
		String s;
		for (Iterator<String> iterator1 = Arrays.asList(actionBars).iterator(); iterator1.hasNext(); textView = (TextView) View
				.inflate(getActivity(), R.layout.item_record_type, null)) {
			s = iterator1.next();
			textView.setText(s);
			toyLayout.addView(textView);
		}

		toyLayout.setOnSelectListener(new ToySelectListener(this));
	}

	/**
	 * Same pattern as initToyLayout for the duration array; the indices go to
	 * DurationSelectListener.
	 */
	private void initDurationLayout(){
		String actionBars[] = getResources().getStringArray(R.array.spinner_items_duration);
		durationLayout = (SingleSelectFlowLayout) findView(R.id.record_form_duration_layout);
		durationLayout.setItemBackgrounds(R.drawable.selector_button_active, R.drawable.selector_button_normal);
		TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_record_type, null);
		String s;
		for (Iterator<String> iterator1 = Arrays.asList(actionBars).iterator(); iterator1.hasNext(); textView = (TextView) View
				.inflate(getActivity(), R.layout.item_record_type, null)) {
			s = iterator1.next();
			textView.setText(s);
			durationLayout.addView(textView);
		}

		durationLayout.setOnSelectListener(new DurationSelectListener(this));
	}

	/**
	 * Same pattern for the place array; the indices go to PlaceSelectListener.
	 */
	private void initPlaceLayout() {
		String places[] = getResources().getStringArray(
				R.array.spinner_items_q6);
		placeLayout = (SingleSelectFlowLayout) findView(R.id.record_form_place_layout);
		placeLayout.setItemBackgrounds(R.drawable.selector_button_active,
				R.drawable.selector_button_normal);
		TextView textView = (TextView) View
				.inflate(getActivity(), R.layout.item_record_type, null);
		String s;
		for (Iterator<String> iterator1 = Arrays.asList(places).iterator(); iterator1
				.hasNext(); textView = (TextView) View.inflate(getActivity(),
				R.layout.item_record_type, null)) {
			s = iterator1.next();
			textView.setText(s);
			placeLayout.addView(textView);
		}

		placeLayout.setOnSelectListener(new PlaceSelectListener(this));
	}

	/**
	 * Same pattern for the safety array; the indices go to SafetySelectListener.
	 */
	private void initSafetyLayout() {
		String safeties[] = getResources().getStringArray(
				R.array.spinner_items_q8);
		safetyLayout = (SingleSelectFlowLayout) findView(R.id.record_form_safety_layout);
		safetyLayout.setItemBackgrounds(R.drawable.selector_button_active,
				R.drawable.selector_button_normal);
		TextView textView = (TextView) View
				.inflate(getActivity(), R.layout.item_record_type, null);
		String s;
		for (Iterator<String> iterator1 = Arrays.asList(safeties).iterator(); iterator1
				.hasNext(); textView = (TextView) View.inflate(getActivity(),
				R.layout.item_record_type, null)) {
			s = iterator1.next();
			textView.setText(s);
			safetyLayout.addView(textView);
		}

		safetyLayout.setOnSelectListener(new SafetySelectListener(this));
	}

	/**
	 * Copies the saved record's values into the fields and restores the controls. Saved indices
	 * must be within each row's child count. onePerson is not taken from the record, so the
	 * caller's setOnePerson still decides which rows are shown.
	 */
	private void fillFromRecord() {
		recordTime = record.getRecordTime();
		feel = record.getFeel();
		climax = record.isClimax();
		tool = record.isTool();
		safety = record.getSafety();
		duration = record.getDuration();
		place = record.getPlace();
		position = record.getPosition();
		toy = record.getToy();
		dateText.setText(DateUtils.formatDate(recordTime.getTime()));
		// Clicking the saved child selects it the same way a tap would; -1 skips the row.
		if (feel != -1)
			feelLayout.getChildAt(feel).performClick();
		climaxBox.setChecked(climax);
		// Expects at least four comma-separated entries, one per box; for "1,0,1,0," boxes 1 and 3
		// end up checked.
		ArrayList<String> positionStrings = TextHelper.split(position, ",");
		for (int i = 0; i < positionBoxes.length; i++)
			positionBoxes[i].setChecked(positionStrings.get(i)
					.equals("1"));

		if (safety != -1)
			safetyLayout.getChildAt(safety).performClick();
		if (place != -1)
			placeLayout.getChildAt(place).performClick();
		if (duration != -1)
			durationLayout.getChildAt(duration).performClick();
		if(toy != -1)
			toyLayout.getChildAt(toy).performClick();
		toolBox.setChecked(tool);
	}

	/**
	 * Chooses between the solo layout (true) and the partner layout (false); it is read only in
	 * setupViews.
	 */
	public final void setOnePerson(boolean pers) {
		onePerson = pers;
	}
	
	/**
	 * Puts the form in edit mode: setupViews fills the form from this record, and submit updates
	 * it instead of adding a new one.
	 */
	public final void setRecord(Record record) {
		this.record = record;
	}

	/**
	 * The Calendar is kept as given, not copied; DatePickListener later replaces it with a new
	 * one.
	 */
	public final void setRecordTime(Calendar calendar) {
		recordTime = calendar;
	}

	/**
	 * One instance handles both the date text and the submit button; it is created with the
	 * fragment, before any view exists.
	 */
	private View.OnClickListener clickListener = new FormClickListener(this);
	CheckBox climaxBox;
	private Button submitButton;
	CheckBox toolBox;
	boolean climax;
	boolean tool;
	Record record;
	private static final String tag = (RecordFormFragment.class
			.getSimpleName());
	SingleSelectFlowLayout feelLayout;
	CheckBox positionBoxes[];
	private SingleSelectFlowLayout safetyLayout;
	private SingleSelectFlowLayout placeLayout;
	private SingleSelectFlowLayout durationLayout;
	private SingleSelectFlowLayout toyLayout;
	TextView dateText;
	/**
	 * Defaults to creation time and is replaced by setRecordTime, fillFromRecord or
	 * DatePickListener.
	 */
	Calendar recordTime = Calendar.getInstance();
	int feel;
	int place;
	String position;
	int safety;
	int duration;
	int toy;
	boolean onePerson;
	{
		feel = -1;
		safety = -1;
		place = -1;
		duration = -1;
		toy = -1;
		onePerson = false;
	}
}
