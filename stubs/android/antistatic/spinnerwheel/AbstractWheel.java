/*
 * Stand-in for android-spinnerwheel's antistatic.spinnerwheel.AbstractWheel (the wheel library,
 * no Maven artifact): a spinner wheel that shows a few items of its adapter around the current
 * one, scrolls them with a drag or a fling, comes to rest on the nearest item, may wrap around
 * (cyclic) and tells scroll listeners when a scroll starts and ends. Layouts use the concrete
 * WheelVerticalView.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

/**
 * This stub keeps only scroll listeners, with no changing or clicking listeners, so a new current
 * item, from setCurrentItem or a scroll, is reported to no one; the library wheel tells its
 * changing listeners. The count of visible items is also fixed at five here, where the library
 * sets it with setVisibleItems.
 */
public abstract class AbstractWheel extends View {

	/** Items shown at once (the current one in the middle). */
	private static final int VISIBLE_ITEMS = 5;

	/** Duration of the settle on the nearest item, ms. */
	private static final int SETTLE_DURATION = 300;

	private WheelViewAdapter viewAdapter;

	private boolean cyclic;

	private int currentItem;

	/** How far, in pixels, the items are moved down from their rest position. */
	private int scrollingOffset;

	private boolean scrollingPerformed;

	private boolean justifying;

	private int itemHeight;

	private float lastTouchY;

	private int lastScrollerY;

	private final Scroller scroller;

	private VelocityTracker velocityTracker;

	private final int minFlingVelocity;

	private final int maxFlingVelocity;

	/** Parent handed to the adapter for the item views (never attached to the window). */
	private final LinearLayout itemsParent;

	/** Item views kept between draws, one per visible slot. */
	private final View[] slotViews = new View[VISIBLE_ITEMS + 2];

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint dividerPaint = new Paint();

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// Stop a fling early once it comes near enough to rest.
			if (more && !justifying && Math.abs(y - scroller.getFinalY()) < getItemHeight() / 2) {
				scroller.forceFinished(true);
				more = false;
			}
			if (more) {
				postOnAnimation(this);
			} else if (!justifying) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		dividerPaint.setColor(0xFFCCCCCC);
		dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// No data set observer is registered on the adapter here, so later changes to its items
		// redraw nothing until something else invalidates the wheel; the library wheel registers
		// one and lays its items out again.
		this.viewAdapter = viewAdapter;
		for (int i = 0; i < slotViews.length; i++) {
			slotViews[i] = null;
		}
		itemHeight = 0;
		scrollingOffset = 0;
		if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/** A cyclic wheel goes round from the last item to the first and back. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Shows item index in the middle (wrapped round on a cyclic wheel, else kept in range). */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			// An out-of-range index on a non-cyclic wheel is clamped to the nearest end here,
			// whereas the library leaves the current item unchanged.
			index = Math.max(0, Math.min(count - 1, index));
		}
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		View view = getSlotView(0, 0);
		if (view != null) {
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	/** The adapter's view of item index, reusing the view last drawn in that slot. */
	private View getSlotView(int slot, int index) {
		if (viewAdapter == null) {
			return null;
		}
		View view = viewAdapter.getItem(index, slotViews[slot], itemsParent);
		if (view != null && view.getLayoutParams() == null) {
			// A text view set again after its measure asks its layout params whether to lay out anew.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		slotViews[slot] = view;
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int wantedHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		if (widthMode != MeasureSpec.EXACTLY) {
			int wantedWidth = 0;
			int count = Math.min(getItemsCount(), 50);
			for (int i = 0; i < count; i++) {
				View view = getSlotView(0, i);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					wantedWidth = Math.max(wantedWidth, view.getMeasuredWidth());
				}
			}
			wantedWidth += getPaddingLeft() + getPaddingRight();
			wantedWidth = Math.max(wantedWidth, getSuggestedMinimumWidth());
			width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, wantedWidth) : wantedWidth;
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, wantedHeight) : wantedHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int height = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View view = getSlotView(k + half, index);
			if (view == null) {
				continue;
			}
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
			int top = center - height / 2 + k * height + scrollingOffset;
			// Items further from the middle are drawn fainter.
			float distance = Math.abs(top + height / 2f - center) / (float) height;
			view.setAlpha(Math.max(0.25f, 1f - distance * 0.3f));
			canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
			canvas.translate(getPaddingLeft(), top);
			view.draw(canvas);
			canvas.restore();
		}
		// Lines above and below the middle item.
		float top = center - height / 2f;
		float bottom = center + height / 2f;
		canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
		canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(scrollStep);
			scroller.forceFinished(true);
			justifying = false;
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				startScrolling();
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (scrollingPerformed && Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				post(scrollStep);
			} else if (scrollingPerformed) {
				justify();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap above or below the middle moves to the item tapped.
				int center = getHeight() / 2;
				int items = (int) ((event.getY() - center + (event.getY() > center ? 1 : -1)
						* getItemHeight() / 2f) / getItemHeight());
				if (items != 0) {
					startScrolling();
					justifying = true;
					lastScrollerY = 0;
					scroller.startScroll(0, 0, 0, -items * getItemHeight(), SETTLE_DURATION);
					post(scrollStep);
				}
				performClick();
			}
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		justifying = false;
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Moves the items by delta pixels, changing the current item each time one passes the middle. */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int height = getItemHeight();
		scrollingOffset += delta;
		int shift = scrollingOffset / height;
		int position = currentItem - shift;
		if (cyclic) {
			position = ((position % count) + count) % count;
		} else if (position < 0) {
			shift = currentItem;
			position = 0;
		} else if (position >= count) {
			shift = currentItem - (count - 1);
			position = count - 1;
		}
		scrollingOffset -= shift * height;
		if (!cyclic) {
			// No scrolling past either end.
			if (position == 0 && scrollingOffset > 0) {
				scrollingOffset = 0;
			}
			if (position == count - 1 && scrollingOffset < 0) {
				scrollingOffset = 0;
			}
		}
		currentItem = position;
		invalidate();
	}

	/** Settles on the item nearest the middle, then reports the end of the scroll. */
	private void justify() {
		int height = getItemHeight();
		int distance;
		if (scrollingOffset > height / 2) {
			distance = height - scrollingOffset;
		} else if (scrollingOffset < -height / 2) {
			distance = -height - scrollingOffset;
		} else {
			distance = -scrollingOffset;
		}
		justifying = true;
		if (distance == 0) {
			finishScrolling();
			return;
		}
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
		post(scrollStep);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollStep);
		super.onDetachedFromWindow();
	}
}
