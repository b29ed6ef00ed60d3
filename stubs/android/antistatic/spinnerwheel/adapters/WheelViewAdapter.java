/*
 * Stand-in for android-spinnerwheel's antistatic.spinnerwheel.adapters.WheelViewAdapter (the
 * wheel library, no Maven artifact): what a wheel asks of its adapter.
 */
package antistatic.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	/** Number of items on the wheel. */
	int getItemsCount();

	/**
	 * The view of item index; convertView is an earlier view of this adapter that may be reused.
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
