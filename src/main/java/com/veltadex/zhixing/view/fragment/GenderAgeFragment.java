/*
 * Asks for gender and birth year before the next onboarding step. Two radio buttons and a wheel
 * feed updateNextButton, which GenderClickListener calls on each gender tap and
 * WheelChangeListener calls when a scroll ends. The same GenderClickListener handles the next
 * button and reads the package-private fields here. isFirstTime decides where that listener goes
 * after saving.
 */
package com.veltadex.zhixing.view.fragment;

import android.graphics.Color;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.R;

public class GenderAgeFragment extends BaseFragment {
	RadioButton radioMale, radioFemale;
	AbstractWheel agePicker;
	AgeWheelAdapter ageAdapter;
	private Button nextButton;
	/**
	 * One listener instance serves both radio buttons and the next button, telling them apart by
	 * view id.
	 */
	private OnClickListener clickListener = new GenderClickListener(this);
	/**
	 * Read by GenderClickListener: true moves on to UserSelectFragment after saving, false
	 * navigates up instead; setFirstTime changes it.
	 */
	boolean isFirstTime = true;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_gender_age;
	}

	@Override
	protected final void setupViews() {
		radioMale = (RadioButton) rootView.findViewById(R.id.radioMale);
		radioFemale = (RadioButton) rootView.findViewById(R.id.radioFemale);
		nextButton = (Button) rootView.findViewById(R.id.btnNext);
		
		radioMale.setOnClickListener(clickListener);
		radioFemale.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		
		agePicker = (AbstractWheel) rootView.findViewById(R.id.agePicker);
		ageAdapter = new AgeWheelAdapter(this, getActivity());
		ageAdapter.setTextColor(Color.parseColor("#ffffff"));
		agePicker.setViewAdapter(ageAdapter);
		// Cyclic, so scrolling past 2000 wraps to the prompt at index 0, which disables the next
		// button again.
		agePicker.setCyclic(true);
		agePicker.addScrollingListener(new WheelChangeListener(this));
		
		// Sets the button state for the initial selection before any listener has fired.
		updateNextButton();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		hideActionBarPermanently(false);
		setActivityLock(true);
	}

	public final void setFirstTime(boolean flag)
	{
		isFirstTime = flag;
	}

	// Enables the next button only when a gender and a birth year are selected
	final void updateNextButton() {
		// Index 0 is the prompt row, not a year.
		if ((!radioMale.isChecked() && !radioFemale.isChecked()) || agePicker.getCurrentItem() == 0)
			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);
	}
}
