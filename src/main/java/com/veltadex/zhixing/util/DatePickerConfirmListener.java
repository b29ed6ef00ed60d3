/*
 * Confirms a year, month and day chosen in a picker dialog. Indexes held by the shared DialogUtils
 * pick strings from the three arrays, and a strict parse checks that the combination exists. A
 * real date goes to the text view in Chinese form, and its indexes are saved in SharedPrefs. An
 * impossible one opens an error dialog. The picker dialog closes either way.
 */
package com.veltadex.zhixing.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class DatePickerConfirmListener implements OnClickListener {

	final DialogUtils dialogUtils;
	final String[] years;
	final String[] months;
	final String[] days;
	final TextView dateText;
	final FragmentActivity activity;
	final Dialog dialog;

	DatePickerConfirmListener(DialogUtils dialogUtils, String[] years,
							  String[] months, String[] days, TextView dateText, FragmentActivity activity,
							  Dialog dialog) {
		this.dialogUtils = dialogUtils;
		this.years = years;
		this.months = months;
		this.days = days;
		this.dateText = dateText;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		String year = years[dialogUtils.yearIndex];
		String month = months[dialogUtils.monthIndex];
		String day = days[dialogUtils.dayIndex];
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Non-lenient parsing rejects combinations such as day 31 in a 30-day month instead of
			// rolling them into the next month; the parsed Date itself is discarded.
			sdf.setLenient(false);
			sdf.parse(year + "-" + month + "-" + day);
			dateText.setText(year + "年" + month + "月" + day
							+ "日");

			SharedPrefs
					.getInstance()
					.putInt("current_myear_index",
							dialogUtils.yearIndex);
			SharedPrefs
					.getInstance()
					.putInt("current_mmonth_index",
							dialogUtils.monthIndex);
			SharedPrefs
					.getInstance()
					.putInt("current_mday_index",
							dialogUtils.dayIndex);
		} catch (ParseException ex) {
			LayoutInflater factory = activity
					.getLayoutInflater();// 获取布局填充对象
			final View layout = factory.inflate(R.layout.dialog_customlayout,
					null);

			final AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			// This local dialog shadows the picker dialog field only inside the catch block, so
			// the dismiss after the try still closes the picker.
			final Dialog dialog = builder.create();
			TextView dialogContent = (TextView) layout
					.findViewById(R.id.dialog_content);
			TextView title = (TextView) layout.findViewById(R.id.dialog_title);
			RelativeLayout btn = (RelativeLayout) layout
					.findViewById(R.id.confirm);

			title.setText("错误提示");
			dialogContent.setText("您输入的日期不存在");
			btn.setOnClickListener(new RegisterSuccessListener(dialogUtils,
					"错误提示", dialog));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
		}
		dialog.dismiss();
	}
}
