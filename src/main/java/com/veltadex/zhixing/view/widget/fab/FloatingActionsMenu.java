/*
 * Keeps its own "+" button as the last child of a vertical column, pinned to the bottom right, and
 * inserts each added button, in a row with an optional title label, just above it. Every child
 * except the "+" gets one shared visibility, set by setExpanded from the expanded flag. The "+"
 * calls toggle when tapped and turns as the menu opens.
 */
package com.veltadex.zhixing.view.widget.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A round "+" button that opens (expands) a column of floating action buttons above it, each with
 * its title beside it, and closes them again (collapses) on the next tap.
 */
public class FloatingActionsMenu extends LinearLayout {

	/**
	 * Created in the constructor and never removed; setExpanded tells it apart from the rows by
	 * identity.
	 */
	private final FloatingActionButton addButton;

	private boolean expanded;

	public FloatingActionsMenu(Context context) {
		this(context, null);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		addButton = new FloatingActionButton(context);
		addButton.setIconDrawable(new PlusDrawable(context));
		addButton.setContentDescription("+");
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds the button above the others, with its title on its left; it shows while the menu is
	 * expanded.
	 */
	public void addButton(FloatingActionButton button) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// One 8dp spacing, e.g. 16 px at density 2. It is used as the label's right margin and
		// side padding, half of it as the label's top and bottom padding, and as the gap under
		// each row.
		int margin = (int) (8 * getResources().getDisplayMetrics().density);
		// The label is built from the title as it is at this moment; a title set after adding
		// never reaches the menu.
		if (!TextUtils.isEmpty(button.getTitle())) {
			TextView label = new TextView(getContext());
			label.setText(button.getTitle());
			label.setTextColor(0xFFFFFFFF);
			label.setBackgroundColor(0xB3000000);
			label.setPadding(margin, margin / 2, margin, margin / 2);
			LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			labelParams.rightMargin = margin;
			row.addView(label, labelParams);
		}
		row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A row added while the menu is open is shown at once; otherwise it stays hidden until the
		// next expand.
		row.setVisibility(expanded ? VISIBLE : GONE);
		LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams.bottomMargin = margin;
		// Inserting at the index of the "+" puts the new row directly above it. With rows A and B
		// already added, the order becomes A, B, new row, "+".
		addView(row, indexOfChild(addButton), rowParams);
	}

	public void expand() {
		setExpanded(true);
	}

	public void collapse() {
		setExpanded(false);
	}

	public void toggle() {
		setExpanded(!expanded);
	}

	public boolean isExpanded() {
		return expanded;
	}

	private void setExpanded(boolean expanded) {
		this.expanded = expanded;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != addButton) {
				child.setVisibility(expanded ? VISIBLE : GONE);
			}
		}
		// The "+" is turned 45 degrees while the menu is open, and collapsing turns it back.
		addButton.setRotation(expanded ? 45f : 0f);
	}

	/**
	 * White "+" sign of the menu's button.
	 */
	private static final class PlusDrawable extends Drawable {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		private final int size;

		PlusDrawable(Context context) {
			float density = context.getResources().getDisplayMetrics().density;
			// The sign is 14dp wide and high with 2dp strokes. As its intrinsic size, this lets
			// the CENTER-scaled button draw it unscaled.
			size = (int) (14 * density);
			paint.setColor(0xFFFFFFFF);
			paint.setStrokeWidth(2 * density);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			float cx = b.exactCenterX();
			float cy = b.exactCenterY();
			// Both strokes are size long and centred on the bounds, so the sign stays centred
			// whatever bounds the button gives it.
			float half = size / 2f;
			canvas.drawLine(cx - half, cy, cx + half, cy, paint);
			canvas.drawLine(cx, cy - half, cx, cy + half, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return size;
		}

		@Override
		public int getIntrinsicHeight() {
			return size;
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
