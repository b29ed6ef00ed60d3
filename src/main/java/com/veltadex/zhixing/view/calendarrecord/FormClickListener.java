/*
 * Central click handler for the record form's date text, submit button and action-bar back button.
 * Submit gathers the checkbox states and the indices stored by the select listeners into a new
 * Record, then either updates the record being edited or adds a new one through RecordManager.
 * Success closes the form through the back action, while failure keeps it open with a toast.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.record.RecordManager;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

final class FormClickListener implements View.OnClickListener {

	FormClickListener(RecordFormFragment recordFormFragment) {
		owner = recordFormFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_form_date:
			// The picker starts at the current recordTime, and DatePickListener writes the result
			// back.
			DatePickListener l = new DatePickListener(this);
			DialogUtils.showDateTimePicker(owner.getActivity(), l, owner.recordTime);
			break;
		case R.id.record_form_submit:
			owner.climax = owner.climaxBox.isChecked();
			owner.tool = owner.toolBox.isChecked();
			int positionCount = 0;
			StringBuilder positionBuilder = new StringBuilder();
			CheckBox boxes[];
			// Each box adds one digit and a comma in box order, so checks on boxes 1 and 3 give
			// "1,0,1,0," with a trailing comma and positionCount 2.
			int length = (boxes = owner.positionBoxes).length;
			for (int i = 0; i < length; i++) {
				CheckBox checkBox = boxes[i];
				positionBuilder.append(checkBox.isChecked() ? 1 : 0);
				positionBuilder.append(",");
				if(checkBox.isChecked()) positionCount++;
			}

			owner.position = positionBuilder.toString();
			Record record = new Record();
			record.setSubmitTime(Calendar.getInstance());
			record.setDuration(owner.duration);
			record.setSafety(owner.safety);
			record.setTool(owner.tool);
			record.setClimax(owner.climax);
			record.setFeel(owner.feel);
			record.setPlace(owner.place);
			record.setPosition(owner.position);
			record.setRecordTime(owner.recordTime);
			record.setIsOnePerson(owner.onePerson);
			record.setToy(owner.toy);
			boolean result;
			// A form opened with setRecord edits that record; otherwise the record is new.
			if (owner.record != null)
				result = RecordManager.getInstance().updateRecord(owner.getActivity(), owner.record, record);
			else
				result = RecordManager.getInstance().addRecord(owner.getActivity(), record);
			if (result) {
				Toast.makeText(owner.getActivity(), "记录成功", Toast.LENGTH_SHORT).show();
				owner.getActivity().onBackPressed();
			} else {
				Toast.makeText(owner.getActivity(), "啊哦，记录出错了，请重试", Toast.LENGTH_SHORT).show();
			}
			// Analytics run whether or not saving succeeded; each optional field is logged only
			// when its index is not -1.
			MobclickAgent.onEvent(owner.getActivity(), "submit_record");
			if(owner.duration != -1) MobclickAgent.onEvent(owner.getActivity(),  "duration");
			if(owner.safety != -1) MobclickAgent.onEvent(owner.getActivity(), "safety");
			if(owner.feel != -1) MobclickAgent.onEvent(owner.getActivity(), "feel");
			if(owner.place != -1) MobclickAgent.onEvent(owner.getActivity(), "place");
			MobclickAgent.onEventValue(owner.getActivity(), "position", new HashMap<String, String>(), positionCount);
			break;
		case R.id.actionbar_back:
			owner.getActivity().onBackPressed();
			break;
		}
	}

	final RecordFormFragment owner;

}
