/*
 * Updates the feel row's images when one is selected and stores the chosen index in the form's
 * feel field.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.widget.ImageView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.record.SelectListener;

final class FeelSelectListener implements SelectListener {

	FeelSelectListener(RecordFormFragment recordFormFragment) {
		owner = recordFormFragment;
	}

	@Override
	public void onSelected(int position) {
		// Each of the first four children gets its active drawable if it is the chosen one and its
		// inactive drawable otherwise; for position 2, child 2 shows the serious active image and
		// the rest show inactive ones. Children past index 3 are left unchanged.
		for (int i = 0; i < owner.feelLayout.getChildCount(); i++) {
			ImageView view = (ImageView) owner.feelLayout.getChildAt(i);
			switch (i) {
			case 0:
				if (i == position)
					view.setImageResource(R.drawable.vfeel_excited_active);
				else
					view.setImageResource(R.drawable.vfeel_excited_inactive);
				break;
			case 1:
				if (i == position)
					view.setImageResource(R.drawable.vfeel_happy_active);
				else
					view.setImageResource(R.drawable.vfeel_happy_inactive);
				break;
			case 2:
				if (i == position)
					view.setImageResource(R.drawable.vfeel_serious_active);
				else
					view.setImageResource(R.drawable.vfeel_serious_inactive);
				break;
			case 3:
				if (i == position)
					view.setImageResource(R.drawable.vfeel_unsatisfied_active);
				else
					view.setImageResource(R.drawable.vfeel_unsatisfied_inactive);
				break;
			}
		}

		owner.feel = position;
	}

	final RecordFormFragment owner;

}
