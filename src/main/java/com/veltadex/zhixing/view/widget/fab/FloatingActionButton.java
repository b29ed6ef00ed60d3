/*
 * Draws a fixed-size round button. updateBackground rebuilds a two-state background of antialiased
 * ovals whenever either colour changes, the icon is centred without scaling, and the title also
 * serves as the content description. FloatingActionsMenu reads the title when the button is added,
 * so it must be set before then.
 */
package com.veltadex.zhixing.view.widget.fab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round floating action button: a filled circle in the normal colour (the pressed colour while
 * pressed) with the icon in its middle. The title is shown beside it by FloatingActionsMenu.
 */
public class FloatingActionButton extends ImageButton {

	/**
	 * The size in dp; onMeasure turns it into pixels with truncation, e.g. 112 at density 2 or 84
	 * at density 1.5.
	 */
	private static final int SIZE_DP = 56;

	private int colorNormal = 0xFFFF8A65;

	private int colorPressed = 0xFFE64A19;

	private String title;

	public FloatingActionButton(Context context) {
		this(context, null);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CENTER draws the icon at its own size in the middle, so the icon is never scaled.
		setScaleType(ScaleType.CENTER);
		updateBackground();
	}

	public void setIcon(int resId) {
		setImageResource(resId);
	}

	public void setIconDrawable(Drawable iconDrawable) {
		setImageDrawable(iconDrawable);
	}

	public void setColorNormal(int color) {
		colorNormal = color;
		updateBackground();
	}

	public void setColorNormalResId(int colorResId) {
		setColorNormal(getResources().getColor(colorResId));
	}

	public void setColorPressed(int color) {
		colorPressed = color;
		updateBackground();
	}

	public void setColorPressedResId(int colorResId) {
		setColorPressed(getResources().getColor(colorResId));
	}

	public void setTitle(String title) {
		this.title = title;
		setContentDescription(title);
	}

	public String getTitle() {
		return title;
	}

	private void updateBackground() {
		StateListDrawable background = new StateListDrawable();
		// The pressed entry must come first: a StateListDrawable uses the first entry that
		// matches, and the empty state set below matches every state.
		background.addState(new int[] { android.R.attr.state_pressed }, circle(colorPressed));
		background.addState(new int[] {}, circle(colorNormal));
		setBackgroundDrawable(background);
	}

	private static Drawable circle(int color) {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setAntiAlias(true);
		drawable.getPaint().setColor(color);
		return drawable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both measure specs are ignored, so the button is always this square size, whatever its
		// layout params ask for.
		int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(size, size);
	}
}
