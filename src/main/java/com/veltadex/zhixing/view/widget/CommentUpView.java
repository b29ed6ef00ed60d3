package com.veltadex.zhixing.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.veltadex.zhixing.R;

/**
 * Floating "+1" badge shown when a post is liked: the tribe's liking icon and label rise and fade
 * out, then the listener's onAnimationEnd runs.
 */
public class CommentUpView extends LinearLayout {

	private static final long DURATION = 800;

	private final ImageView iconView;

	private final TextView labelView;

	public CommentUpView(Context context) {
		this(context, null);
	}

	public CommentUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.icon_comment_up);
		addView(iconView, new LayoutParams(iconSize, iconSize));
		labelView = new TextView(context);
		labelView.setText("+1");
		labelView.setTextColor(0xFFFF5E8C);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	/**
	 * A null bitmap keeps the icon shown before.
	 */
	public void setIcon(Bitmap icon) {
		if (icon != null) {
			iconView.setImageBitmap(icon);
		}
	}

	public void animateOut(Animator.AnimatorListener listener) {
		float distance = Math.max(getHeight(), iconView.getLayoutParams().height) * 2;
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(this, "translationY", 0f, -distance),
				ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
		set.setDuration(DURATION);
		// Both animators set their start values, so a view hidden at the end shows again in place.
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
	}
}
