/*
 * Draws a vertical picker wheel of text items from a WheelAdapter and lets the user drag or fling
 * it to an item. Measuring builds StaticLayouts of the visible items and of the selected item.
 * Drawing shifts the item layout by scrollOffset, the pixels dragged since the current item was
 * last set. The gesture listener and scroll handler feed pixel deltas into doScroll, which turns
 * each whole item height into a change of currentItem and tells the change listeners. When motion
 * stops, scrollToNearestItem animates the leftover offset away and onScrollFinished drops the
 * layouts for a rebuild.
 */
package com.veltadex.zhixing.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.veltadex.zhixing.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view.
 */
public class WheelView extends View {

    /**
     * The stops are ints with a zero alpha byte, so both shadow gradients are fully transparent.
     */
    private static final int[] GRADIENT_COLORS = {
            0xFFFFFF, 0xFFFFFF, 0xFFFFFF
    };

    /** Top and bottom items offset (to hide that) */
    private static final int ITEM_OFFSET = 9;

    /** Left and right padding value */
    private static final int PADDING = 10;

    /** Space between the items and the label */
    private static final int LABEL_OFFSET = 8;

    /** Default count of visible items */
    private static final int DEF_VISIBLE_ITEMS = 5;

    // Wheel Values
    int currentItem = 0;

    private TextPaint selectedPaint;

    // Widths
    private int itemWidth = 0;

    /**
     * Width of the label column, set in computeWidth; it stays 0 when there is no label text.
     */
    private int labelWidth = 0;

    // Count of visible items
    private int visibleItems = DEF_VISIBLE_ITEMS;

    // Item height
    private int itemHeight = 0;

    // Center Line
    private Drawable centerDrawable;

    // Entries
    WheelAdapter adapter = null;

    // Layouts
    private StaticLayout itemsLayout;
    private StaticLayout labelLayout;
    /**
     * The current item drawn in selectedPaint over the middle line; it is null while scrolling.
     */
    private StaticLayout selectedItemLayout;

    // Label
    private String label;

    // Is wheel cyclic
    boolean cyclic = false;

    // Listeners
    private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();
    private List<Object> scrollingListeners = new LinkedList<Object>();

    // Fling detector
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

    // Scrolling
    Scroller scroller;
    /**
     * Pixels dragged past currentItem; positive moves toward earlier items. doScroll removes each
     * whole item height it turns into an item change, and resetLayouts zeroes it.
     */
    int scrollOffset;

    private TextPaint textPaint;

    private GradientDrawable topShadow;

    private GradientDrawable bottomShadow;

    // Scroll states
    private final int idleMessage = 0;

    /**
     * Id 1 marks the snap animation and id 0 marks a fling; WheelScrollHandler picks its final
     * step by the id.
     */
    private final int scrollMessage = 1;

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * creates the view.
     */
    Handler scrollHandler = new WheelScrollHandler(this);

    /**
     * The last Scroller Y already applied. The handler takes each step's delta against it, and
     * scrollToNearestItem sets it to 0 because startScroll begins at Y 0.
     */
    int flingStartY;

    /**
     * Set from the first drag step until onScrollFinished. While it is set, the middle item
     * belongs to the moving text and doScroll stops at the ends instead of clamping.
     */
    boolean isScrolling;

    public WheelView(Context context) {
        super(context);
        initialize(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Initializes class data
     */
    private void initialize(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still before dragging gets no long-press callback and
        // still produces onScroll calls.
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
    }

    /**
     * Sets the views adapter
     */
    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        resetLayouts();
        invalidate();
    }

    /**
     * Sets count of visible items
     */
    public final void setVisibleItems(int count) {
        visibleItems = DEF_VISIBLE_ITEMS;
        invalidate();
    }

    /**
     * Add wheel change listener
     */
    public final void addChangeListener(OnWheelChangedListener listener) {
        changeListeners.add(listener);
    }

    /**
     * Gets current value
     */
    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     */
    private void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }

        // For a cyclic wheel of 5 items, -2 becomes 3 and 7 becomes 2. A non-cyclic wheel ignores
        // out-of-range indices.
        if (index < 0 || index >= adapter.getItemsCount()) {
            if (cyclic) {
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else {
                return;
            }
        }
        if (index != currentItem) {
            // Layouts and offset are cleared so the next draw shows the new item centered.
            resetLayouts();

            int old = currentItem;
            currentItem = index;

            // Listeners run after currentItem changes, so getCurrentItem inside onChanged gives
            // the new value.
            for (OnWheelChangedListener listener : changeListeners) {
                listener.onChanged(this);
            }

            invalidate();
        }
    }

    /**
     * Sets the current item without animation. Does nothing when index is wrong.
     */
    public final void setCurrentItemSmooth(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Resets layouts
     */
    private void resetLayouts() {
        itemsLayout = null;
        selectedItemLayout = null;
        scrollOffset = 0;
    }

    /**
     * Returns item height
     */
    final int getItemHeight() {
        // Once itemsLayout has more than two lines, the height is measured as the gap between line
        // tops 1 and 2 and cached. Before that it falls back to the view height divided by
        // visibleItems, for example 300 / 5 = 60, without caching.
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return itemHeight;
        }

        return getHeight() / visibleItems;
    }

    /**
     * Returns the text of the item at the given index
     */
    private String getItemText(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        // Wraps like setCurrentItem. On a non-cyclic wheel an index past either end gives null,
        // which becomes a blank line.
        if ((index < 0 || index >= count)) {
            if (cyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return null;
            }
        }
        return adapter.getItem(index);
    }

    /**
     * Builds text depending on current value
     */
    private String buildVisibleText(boolean extraText) {
        StringBuilder itemsText = new StringBuilder();
        // With 5 visible items, visibles is 3, so lines run from currentItem - 3 to currentItem +
        // 3. That makes seven lines: one extra line above and one below, so a partly scrolled row
        // still shows text.
        int visibles = visibleItems / 2 + 1;
        // Number of item on the left of the middle one
        for (int i = currentItem - visibles; i <= currentItem + visibles; i++) {
            // Outside a drag the middle line is left blank, because the selected item is drawn
            // over it separately.
            if (extraText || i != currentItem) {
                String text = getItemText(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            // Newlines only separate lines, so a null item leaves a blank line and the lines after
            // it keep their positions.
            if (i < currentItem + visibles) {
                itemsText.append("\n");
            }
        }
        return itemsText.toString();
    }

    /**
     * Calculates maximum width for current items
     */
    private int getMaxTextLength() {
        WheelAdapter adapter = this.adapter;
        if (adapter == null) {
            return 0;
        }
        // A positive value is taken directly as the text length in characters, and the scan is
        // skipped.
        int adapterLength = adapter.getCurrentIndex();
        if (adapterLength > 0) {
            return adapterLength;
        }

        String maxText = null;
        int addItems = visibleItems / 2;
        // Scans from two items above the current one up to currentItem + visibleItems - 1, clamped
        // to the adapter. With currentItem 0 and 5 visible items, it checks items 0 to 4.
        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getItemsCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }
        return maxText != null ? maxText.length() : 0;
    }

    /**
     * Creates paints and drawables on first use
     */
    private void initPaint() {

        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            textPaint.setTextSize(45);
        }

        if (selectedPaint == null) {
            selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
                    | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            selectedPaint.setTextSize(45);
            selectedPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(
                    R.drawable.wheel_val);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    GRADIENT_COLORS);
        }
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    GRADIENT_COLORS);
        }
    }

    /**
     * Calculates control width and creates text layouts
     */
    private int computeWidth(int widthSize, int widthMode) {
        initPaint();
        setBackgroundResource(R.drawable.wheel_bg);
        // Maximum width
        int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            // The width is estimated as character count times the rounded-up width of "0". For
            // example, 4 characters at 25 px give 100, and 10 is added below.
            itemWidth = (int) (maxLength * FloatMath.ceil(Layout.getDesiredWidth("0", textPaint)));
        } else {
            itemWidth = 0;
        }
        itemWidth += 10; // make it some more

        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, selectedPaint));
        }

        // An EXACTLY size, or an AT_MOST limit smaller than the wheel needs, makes the widths
        // shrink to fit widthSize.
        boolean recalculate = false;
        if (widthMode == MeasureSpec.EXACTLY) {
            // Fixed width
            recalculate = true;
        } else {
            // Adjust width to contain wheel
            int width = itemWidth + labelWidth + PADDING * 2;
            if (labelWidth > 0) {
                width += LABEL_OFFSET;
            }

            // Check against our minimum width
            width = Math.max(width, getSuggestedMinimumWidth());

            if (widthMode == MeasureSpec.AT_MOST && widthSize < width) {
                recalculate = true;
            } else {
                widthSize = width;
            }
        }

        if (recalculate) {
            // Reduce the size
            int width = widthSize - LABEL_OFFSET - PADDING * 2;
            // With no room the label is dropped and the item gets width + LABEL_OFFSET. If that is
            // not positive, no layouts are built.
            if (width <= 0) {
                labelWidth = itemWidth = 0;
            }
            if (labelWidth > 0) {
                itemWidth = (int) ((double) itemWidth * width / (itemWidth + labelWidth));
                labelWidth = width - itemWidth;
            } else {
                itemWidth = width + LABEL_OFFSET; // Nothing to show - expand
                // itemWidth
            }
        }

        if (itemWidth > 0) {
            buildLayouts(itemWidth, labelWidth);
        }

        return widthSize;
    }

    /**
     * Build layouts
     *
     * @param itemWidth
     *            item iWidth
     * @param labelWidth
     *            label iWidth
     */
    private void buildLayouts(int itemWidth, int labelWidth) {
        // A layout no wider than needed is widened in place and keeps its text, so item changes
        // must null it through resetLayouts first.
        if (itemsLayout != null && itemsLayout.getWidth() <= itemWidth) {
            itemsLayout.increaseWidthTo(itemWidth);
        } else {
            // The middle item is in this text only while scrolling, so the whole column moves as
            // one during a drag. Each line gets 45 px of added spacing. With a label the items
            // align to the opposite edge, beside the label.
            itemsLayout = new StaticLayout(buildVisibleText(isScrolling), textPaint, itemWidth,
                    labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
                    1,
                    45,
                    false);
        }

        // While scrolling the selected item is not drawn separately, since it is part of the
        // moving text.
        if (isScrolling) {
            this.selectedItemLayout = null;
        } else if (this.selectedItemLayout == null || this.selectedItemLayout.getWidth() > itemWidth) {
            String text = adapter != null ? adapter.getItem(currentItem) : null;
            if (text == null) {
                text = "";
            }
            this.selectedItemLayout = new StaticLayout(text, this.selectedPaint, itemWidth,
                    labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_CENTER, 1,
                    45,
                    false);
        } else {
            this.selectedItemLayout.increaseWidthTo(itemWidth);
        }

        // 显示文字的label
        if (labelWidth > 0) {
            if (labelLayout != null && labelLayout.getWidth() <= labelWidth) {
                labelLayout.increaseWidthTo(labelWidth);
            } else {
                labelLayout = new StaticLayout(label, selectedPaint, labelWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1,
                        45,
                        false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width
        int width = computeWidth(widthSize, widthMode);

        // Height
        int height;
        // Unless the height is fixed, it is visibleItems item heights less 18 and 45. For example,
        // 5 × 100 − 18 − 45 = 437, or 0 before any layout exists. AT_MOST then caps it.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Check against our minimum height
            height = itemsLayout == null ? 0
                    : Math.max(getItemHeight() * visibleItems - ITEM_OFFSET * 2 - 45, getSuggestedMinimumHeight());

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layouts cleared by resetLayouts are rebuilt here. If no width was ever computed,
        // computeWidth runs with the current width as an exact size.
        if (itemsLayout == null) {
            if (itemWidth == 0) {
                computeWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                buildLayouts(itemWidth, labelWidth);
            }
        }

        if (itemWidth > 0) {
            canvas.save();
            // Skip padding space and hide a part of top and bottom items
            canvas.translate(PADDING, -ITEM_OFFSET);
            canvas.save();
            canvas.translate(0, -itemsLayout.getLineTop(1) + scrollOffset);
            textPaint.setColor(0xFF999999);
            textPaint.drawableState = getDrawableState();
            itemsLayout.draw(canvas);

            canvas.restore();
            selectedPaint.setColor(0xF0333333);
            selectedPaint.drawableState = getDrawableState();

            // Center Text Rect
            Rect rect = new Rect();
            // Line visibleItems / 2 (2 for five items) of the unshifted layout gives the band for
            // the selected item and label. This band is where the shifted text's middle line
            // lands.
            itemsLayout.getLineBounds(visibleItems / 2, rect);

            // label
            if (labelLayout != null) {
                canvas.save();
                canvas.translate(itemsLayout.getWidth() + LABEL_OFFSET, rect.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }

            if (selectedItemLayout != null) {
                canvas.save();
                canvas.translate(0, rect.top + scrollOffset);
                selectedItemLayout.draw(canvas);
                canvas.restore();
            }

            canvas.restore();
        }

        // Draw center drawable
        int mcenter = getHeight() / 2;
        int mOffset = getItemHeight() / 2;
        // The center bar is one item height tall around the view's middle and reaches 2000 px past
        // the right edge. Each shadow covers one visibleItems share of the height.
        centerDrawable.setBounds(-PADDING, mcenter - mOffset, getWidth() + 2000,
                mcenter + mOffset);
        centerDrawable.draw(canvas);

        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WheelAdapter adapter = this.adapter;
        // The snap runs only when the detector did not consume ACTION_UP, as after a slow drag or
        // a tap. A fling consumes it and snaps later through the handler. Returning true keeps the
        // gesture's later events coming.
        if (adapter != null && !gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            scrollToNearestItem();
        }
        return true;
    }

    /**
     * Scrolls the wheel by the given delta and updates the current item
     */
    void doScroll(int delta) {
        // Example with item height 60 and currentItem 5: a total offset of 130 gives count 2 and
        // pos 3, leaving 130 − 120 = 10 px.
        scrollOffset += delta;
        int count = scrollOffset / getItemHeight();
        int pos = currentItem - count;
        if (cyclic && adapter.getItemsCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            pos %= adapter.getItemsCount();
        } else if (isScrolling) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemsCount()) {
                count = currentItem - adapter.getItemsCount() + 1;
                pos = adapter.getItemsCount() - 1;
            }
        } else {
            // Outside a drag pos is clamped but count is not, so the whole-item part of the offset
            // is always removed.
            pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
        }
        // setCurrentItem zeroes scrollOffset through resetLayouts, so the value is saved here and
        // used below.
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // update offset
        scrollOffset = offset - getItemHeight() * count;
        // An offset beyond the view height is folded back. For example, height 300 and offset 700
        // give 700 % 300 + 300 = 400.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    final void sendScrollMessage(int message) {
        removeScrollMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    final void removeScrollMessages() {
        scrollHandler.removeMessages(idleMessage);
        scrollHandler.removeMessages(scrollMessage);
    }

    final void scrollToNearestItem() {
        WheelAdapter adapter = this.adapter;
        if (adapter != null) {
            flingStartY = 0;
            int delta = scrollOffset;
            int offset = getItemHeight();
            // Past half an item the wheel moves on to the neighbor instead of back. With height 60
            // and offset 40, delta becomes 40 − 61 = −21, so the offset grows to 61 and crosses a
            // whole item. An offset of 20 instead scrolls back to 0.
            boolean needToIncrease = delta > 0 ? currentItem < adapter.getItemsCount()
                    : currentItem > 0;
            if ((cyclic || needToIncrease) && Math.abs(delta) > (float) offset / 2) {
                if (delta < 0) {
                    delta += offset + 1;
                } else {
                    delta -= offset + 1;
                }
            }
            // An offset of 1 px or less ends at once. Otherwise a 400 ms animation runs under
            // message 1, and its end calls onScrollFinished.
            if (Math.abs(delta) > 1) {
                scroller.startScroll(0, 0, 0, delta, 400);
                sendScrollMessage(scrollMessage);
            } else {
                onScrollFinished();
            }
        }
    }

    final void onScrollStarted() {
        if (!isScrolling) {
            isScrolling = true;

            for (Object listener : scrollingListeners) {

            }
        }
    }

    final void onScrollFinished() {
        if (isScrolling) {
            for (Object listener : scrollingListeners) {

            }
            isScrolling = false;
        }

        // This runs even when no scroll was active, so each tap release or finished snap recenters
        // the text and rebuilds the selected layout.
        resetLayouts();
        invalidate();
    }
}
