/*
 * A checkable image that shows one of two drawables for its state. Each tap flips the state and
 * then calls the select listener with the view itself; setChecked called from code changes only
 * the image.
 */
package com.veltadex.zhixing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.veltadex.zhixing.R;

/**
 * Round check box of the nickname dialog. A tap toggles it and then tells the select listener.
 */
public class NicknameSelectView extends ImageView implements Checkable, View.OnClickListener {

	private boolean checked;

	private OnSelectListener selectListener;

	public NicknameSelectView(Context context) {
		this(context, null);
	}

	public NicknameSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is its own click listener, so a later setOnClickListener call would replace
		// this one and stop the toggling.
		setOnClickListener(this);
		updateImage();
	}

	public void setSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		updateImage();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public void onClick(View v) {
		toggle();
		// The listener is optional and is called after the new state and image are set, so
		// isChecked already returns the new value.
		if (selectListener != null) {
			selectListener.onSelected(this);
		}
	}

	private void updateImage() {
		setImageResource(checked ? R.drawable.nickname_select_checked : R.drawable.nickname_select_unchecked);
	}
}
