/*
 * A single-method callback. The view passed is the tapped NicknameSelectView, whose isChecked
 * already holds the new state.
 */
package com.veltadex.zhixing.view.widget;

import android.view.View;

/**
 * Told by a NicknameSelectView after the user has toggled it.
 */
public interface OnSelectListener {
	void onSelected(View view);
}
