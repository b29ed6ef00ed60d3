package com.veltadex.zhixing.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A ViewPager whose pages are stacked top to bottom and paged with vertical drags and flings. It
 * keeps the adapter's pages within one page of the current one (the others are destroyed), reports
 * page changes to a ViewPager.OnPageChangeListener and keeps the current page across a saved
 * state. Child views whose class implements PagerMarker are decor views: they stay in place at the
 * top or bottom (by their layout gravity) while the pages move.
 * In this vertical pager ItemInfo.widthFactor and LayoutParams.widthFactor hold the share of the
 * pager's height that a page takes (PagerAdapter.getPageWidth).
 */
public class VerticalViewPager extends ViewGroup {

  private static final int DEFAULT_OFFSCREEN_PAGES = 1;
  private static final int MAX_SETTLE_DURATION = 600; // ms
  private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
  private static final int DEFAULT_GUTTER_SIZE = 16; // dips
  private static final int MIN_FLING_VELOCITY = 400; // dips
  private static final int CLOSE_ENOUGH = 2; // dips
  private static final int INVALID_POINTER = -1;

  private static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

  static final Comparator COMPARATOR = new ItemComparator();
  static final Interpolator sInterpolator = new EaseOutInterpolator();
  private static final ViewPositionComparator sPositionComparator = new ViewPositionComparator();

  private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
  private final ItemInfo tempItem = new ItemInfo();

  PagerAdapter adapter;
  int currentItem;
  private int restoredCurItem = -1;
  private Parcelable restoredAdapterState = null;
  private ClassLoader restoredClassLoader = null;
  private Scroller scroller;
  private PagerDataSetObserver observer;
  private int expectedAdapterCount;

  private int pageMargin;
  private float firstOffset = -Float.MAX_VALUE;
  private float lastOffset = Float.MAX_VALUE;
  private boolean inLayout;
  private boolean populatePending;
  private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;

  private boolean isBeingDragged;
  private boolean isUnableToDrag;
  private int defaultGutterSize;
  private int gutterSize;
  private int touchSlop;
  private float lastMotionX;
  private float lastMotionY;
  private float initialMotionX;
  private float initialMotionY;
  private int activePointerId = INVALID_POINTER;
  private VelocityTracker velocityTracker;
  private int minimumVelocity;
  private int maximumVelocity;
  private int flingDistance;
  private int closeEnough;
  private boolean firstLayout = true;
  private int decorChildCount;

  private ViewPager.OnPageChangeListener onPageChangeListener;
  private int scrollState = ViewPager.SCROLL_STATE_IDLE;

  private final Runnable endScrollRunnable = new ScrollResetRunnable(this);

  private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();

  public VerticalViewPager(Context context) {
    super(context);
    initViewPager();
  }

  public VerticalViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViewPager();
  }

  private void initViewPager() {
    setWillNotDraw(false);
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    setFocusable(true);
    setChildrenDrawingOrderEnabled(true);
    Context context = getContext();
    scroller = new Scroller(context, sInterpolator);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    float density = context.getResources().getDisplayMetrics().density;
    touchSlop = configuration.getScaledPagingTouchSlop();
    minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
    maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
    closeEnough = (int) (CLOSE_ENOUGH * density);
    defaultGutterSize = (int) (DEFAULT_GUTTER_SIZE * density);
    // Named in full: View.AccessibilityDelegate would be meant otherwise.
    ViewCompat.setAccessibilityDelegate(this, new com.veltadex.zhixing.view.calendar.AccessibilityDelegate(this));
    if (ViewCompat.getImportantForAccessibility(this) == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
      ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(endScrollRunnable);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    firstLayout = true;
  }

  /**
   * Changes the scroll state (ViewPager.SCROLL_STATE_*) and reports it to the listener.
   */
  void setScrollState(int newState) {
    if (scrollState == newState) {
      return;
    }
    scrollState = newState;
    if (onPageChangeListener != null) {
      onPageChangeListener.onPageScrollStateChanged(newState);
    }
  }

  public void setAdapter(PagerAdapter newAdapter) {
    if (adapter != null) {
      adapter.unregisterDataSetObserver(observer);
      adapter.startUpdate(this);
      for (int i = 0; i < items.size(); i++) {
        ItemInfo ii = items.get(i);
        adapter.destroyItem(this, ii.position, ii.object);
      }
      adapter.finishUpdate(this);
      items.clear();
      removeNonDecorViews();
      currentItem = 0;
      scrollTo(0, 0);
    }

    adapter = newAdapter;
    expectedAdapterCount = 0;

    if (adapter != null) {
      if (observer == null) {
        observer = new PagerDataSetObserver(this, (byte) 0);
      }
      adapter.registerDataSetObserver(observer);
      populatePending = false;
      boolean wasFirstLayout = firstLayout;
      firstLayout = true;
      expectedAdapterCount = adapter.getCount();
      if (restoredCurItem >= 0) {
        adapter.restoreState(restoredAdapterState, restoredClassLoader);
        setCurrentItemInternal(restoredCurItem, false, true);
        restoredCurItem = -1;
        restoredAdapterState = null;
        restoredClassLoader = null;
      } else if (!wasFirstLayout) {
        populate();
      } else {
        requestLayout();
      }
    }
  }

  private void removeNonDecorViews() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      if (!lp.isDecor) {
        removeViewAt(i);
        i--;
      }
    }
  }

  public PagerAdapter getAdapter() {
    return adapter;
  }

  private int getClientHeight() {
    return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
  }

  /**
   * Jumps or, after the first layout, scrolls smoothly to the page.
   */
  public void setCurrentItem(int item) {
    populatePending = false;
    setCurrentItemInternal(item, !firstLayout, false);
  }

  public void setCurrentItem(int item, boolean smoothScroll) {
    populatePending = false;
    setCurrentItemInternal(item, smoothScroll, false);
  }

  public int getCurrentItem() {
    return currentItem;
  }

  void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
    setCurrentItemInternal(item, smoothScroll, always, 0);
  }

  void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
    if (adapter == null || adapter.getCount() <= 0) {
      return;
    }
    if (!always && currentItem == item && items.size() != 0) {
      return;
    }

    if (item < 0) {
      item = 0;
    } else if (item >= adapter.getCount()) {
      item = adapter.getCount() - 1;
    }
    int pageLimit = offscreenPageLimit;
    if (item > (currentItem + pageLimit) || item < (currentItem - pageLimit)) {
      // The pages in between are passed over: keep the present ones until the scroll ends.
      for (int i = 0; i < items.size(); i++) {
        items.get(i).scrolling = true;
      }
    }
    boolean dispatchSelected = currentItem != item;

    if (firstLayout) {
      // Nothing is laid out yet: the first layout scrolls to the page.
      currentItem = item;
      if (dispatchSelected && onPageChangeListener != null) {
        onPageChangeListener.onPageSelected(item);
      }
      requestLayout();
    } else {
      populate(item);
      scrollToItem(item, smoothScroll, velocity, dispatchSelected);
    }
  }

  private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
    ItemInfo curInfo = infoForPosition(item);
    int destY = 0;
    if (curInfo != null) {
      int height = getClientHeight();
      destY = (int) (height * Math.max(firstOffset, Math.min(curInfo.offset, lastOffset)));
    }
    if (smoothScroll) {
      smoothScrollTo(0, destY, velocity);
      if (dispatchSelected && onPageChangeListener != null) {
        onPageChangeListener.onPageSelected(item);
      }
    } else {
      if (dispatchSelected && onPageChangeListener != null) {
        onPageChangeListener.onPageSelected(item);
      }
      completeScroll(false);
      scrollTo(0, destY);
      pageScrolled(destY);
    }
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    onPageChangeListener = listener;
  }

  /**
   * 0 gives 0 and 1 about 0.62: how much the distance lengthens a settle.
   */
  private float distanceInfluenceForSnapDuration(float f) {
    f -= 0.5f;
    f *= 0.3f * Math.PI / 2.0f;
    return (float) Math.sin(f);
  }

  void smoothScrollTo(int x, int y, int velocity) {
    if (getChildCount() == 0) {
      return;
    }
    int sx = getScrollX();
    int sy = getScrollY();
    int dx = x - sx;
    int dy = y - sy;
    if (dx == 0 && dy == 0) {
      completeScroll(false);
      populate();
      setScrollState(ViewPager.SCROLL_STATE_IDLE);
      return;
    }

    setScrollState(ViewPager.SCROLL_STATE_SETTLING);

    int height = getClientHeight();
    int halfHeight = height / 2;
    float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
    float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration(distanceRatio);

    int duration;
    velocity = Math.abs(velocity);
    if (velocity > 0) {
      duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
    } else {
      float pageHeight = height * adapter.getPageWidth(currentItem);
      float pageDelta = (float) Math.abs(dy) / (pageHeight + pageMargin);
      duration = (int) ((pageDelta + 1) * 100);
    }
    duration = Math.min(duration, MAX_SETTLE_DURATION);

    scroller.startScroll(sx, sy, dx, dy, duration);
    ViewCompat.postInvalidateOnAnimation(this);
  }

  ItemInfo addNewItem(int position, int index) {
    ItemInfo ii = new ItemInfo();
    ii.position = position;
    ii.object = adapter.instantiateItem(this, position);
    ii.widthFactor = adapter.getPageWidth(position);
    if (index < 0 || index >= items.size()) {
      items.add(ii);
    } else {
      items.add(index, ii);
    }
    return ii;
  }

  /**
   * The adapter's data changed: moves or drops pages as getItemPosition says.
   */
  @SuppressWarnings("unchecked")
  void dataSetChanged() {
    int adapterCount = adapter.getCount();
    expectedAdapterCount = adapterCount;
    boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < adapterCount;
    int newCurrItem = currentItem;

    boolean isUpdating = false;
    for (int i = 0; i < items.size(); i++) {
      ItemInfo ii = items.get(i);
      int newPos = adapter.getItemPosition(ii.object);

      if (newPos == PagerAdapter.POSITION_UNCHANGED) {
        continue;
      }

      if (newPos == PagerAdapter.POSITION_NONE) {
        items.remove(i);
        i--;
        if (!isUpdating) {
          adapter.startUpdate(this);
          isUpdating = true;
        }
        adapter.destroyItem(this, ii.position, ii.object);
        needPopulate = true;
        if (currentItem == ii.position) {
          newCurrItem = Math.max(0, Math.min(currentItem, adapterCount - 1));
        }
        continue;
      }

      if (ii.position != newPos) {
        if (ii.position == currentItem) {
          newCurrItem = newPos;
        }
        ii.position = newPos;
        needPopulate = true;
      }
    }

    if (isUpdating) {
      adapter.finishUpdate(this);
    }

    Collections.sort(items, COMPARATOR);

    if (needPopulate) {
      for (int i = 0; i < getChildCount(); i++) {
        LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
        if (!lp.isDecor) {
          lp.widthFactor = 0.f;
        }
      }
      setCurrentItemInternal(newCurrItem, false, true);
      requestLayout();
    }
  }

  void populate() {
    populate(currentItem);
  }

  /**
   * Makes newCurrentItem current: instantiates the pages within the offscreen limit around it,
   * destroys the others and works out each page's offset.
   */
  void populate(int newCurrentItem) {
    ItemInfo oldCurInfo = null;
    if (currentItem != newCurrentItem) {
      oldCurInfo = infoForPosition(currentItem);
      currentItem = newCurrentItem;
    }

    if (adapter == null) {
      return;
    }
    // A fling or settle is under way: populate when it ends.
    if (populatePending) {
      return;
    }
    // Not attached yet: the first layout populates.
    if (getWindowToken() == null) {
      return;
    }

    adapter.startUpdate(this);

    int pageLimit = offscreenPageLimit;
    int startPos = Math.max(0, currentItem - pageLimit);
    int count = adapter.getCount();
    int endPos = Math.min(count - 1, currentItem + pageLimit);

    if (count != expectedAdapterCount) {
      throw new IllegalStateException("The adapter's contents changed without a call to "
          + "PagerAdapter#notifyDataSetChanged: expected " + expectedAdapterCount
          + " pages, found " + count);
    }

    int curIndex;
    ItemInfo curItem = null;
    for (curIndex = 0; curIndex < items.size(); curIndex++) {
      ItemInfo ii = items.get(curIndex);
      if (ii.position >= currentItem) {
        if (ii.position == currentItem) {
          curItem = ii;
        }
        break;
      }
    }

    if (curItem == null && count > 0) {
      curItem = addNewItem(currentItem, curIndex);
    }

    if (curItem != null) {
      float extraHeightTop = 0.f;
      int itemIndex = curIndex - 1;
      ItemInfo ii = itemIndex >= 0 ? items.get(itemIndex) : null;
      int clientHeight = getClientHeight();
      float topHeightNeeded = clientHeight <= 0 ? 0
          : 2.f - curItem.widthFactor + (float) getPaddingTop() / (float) clientHeight;
      for (int pos = currentItem - 1; pos >= 0; pos--) {
        if (extraHeightTop >= topHeightNeeded && pos < startPos) {
          if (ii == null) {
            break;
          }
          if (pos == ii.position && !ii.scrolling) {
            items.remove(itemIndex);
            adapter.destroyItem(this, pos, ii.object);
            itemIndex--;
            curIndex--;
            ii = itemIndex >= 0 ? items.get(itemIndex) : null;
          }
        } else if (ii != null && pos == ii.position) {
          extraHeightTop += ii.widthFactor;
          itemIndex--;
          ii = itemIndex >= 0 ? items.get(itemIndex) : null;
        } else {
          ii = addNewItem(pos, itemIndex + 1);
          extraHeightTop += ii.widthFactor;
          curIndex++;
          ii = itemIndex >= 0 ? items.get(itemIndex) : null;
        }
      }

      float extraHeightBottom = curItem.widthFactor;
      itemIndex = curIndex + 1;
      if (extraHeightBottom < 2.f) {
        ii = itemIndex < items.size() ? items.get(itemIndex) : null;
        float bottomHeightNeeded = clientHeight <= 0 ? 0
            : (float) getPaddingBottom() / (float) clientHeight + 2.f;
        for (int pos = currentItem + 1; pos < count; pos++) {
          if (extraHeightBottom >= bottomHeightNeeded && pos > endPos) {
            if (ii == null) {
              break;
            }
            if (pos == ii.position && !ii.scrolling) {
              items.remove(itemIndex);
              adapter.destroyItem(this, pos, ii.object);
              ii = itemIndex < items.size() ? items.get(itemIndex) : null;
            }
          } else if (ii != null && pos == ii.position) {
            extraHeightBottom += ii.widthFactor;
            itemIndex++;
            ii = itemIndex < items.size() ? items.get(itemIndex) : null;
          } else {
            ii = addNewItem(pos, itemIndex);
            itemIndex++;
            extraHeightBottom += ii.widthFactor;
            ii = itemIndex < items.size() ? items.get(itemIndex) : null;
          }
        }
      }

      calculatePageOffsets(curItem, curIndex, oldCurInfo);
    }

    adapter.setPrimaryItem(this, currentItem, curItem != null ? curItem.object : null);
    adapter.finishUpdate(this);

    // Pages added since the last measure get their height share and position.
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      lp.childIndex = i;
      if (!lp.isDecor && lp.widthFactor == 0.f) {
        ItemInfo ii = infoForChild(child);
        if (ii != null) {
          lp.widthFactor = ii.widthFactor;
          lp.position = ii.position;
        }
      }
    }
    sortChildDrawingOrder();
  }

  private void calculatePageOffsets(ItemInfo curItem, int curIndex, ItemInfo oldCurInfo) {
    int count = adapter.getCount();
    int height = getClientHeight();
    float marginOffset = height > 0 ? (float) pageMargin / height : 0;
    // Carry the offsets over from the old current page.
    if (oldCurInfo != null) {
      int oldCurPosition = oldCurInfo.position;
      if (oldCurPosition < curItem.position) {
        int itemIndex = 0;
        ItemInfo ii;
        float offset = oldCurInfo.offset + oldCurInfo.widthFactor + marginOffset;
        for (int pos = oldCurPosition + 1; pos <= curItem.position && itemIndex < items.size(); pos++) {
          ii = items.get(itemIndex);
          while (pos > ii.position && itemIndex < items.size() - 1) {
            itemIndex++;
            ii = items.get(itemIndex);
          }
          while (pos < ii.position) {
            offset += adapter.getPageWidth(pos) + marginOffset;
            pos++;
          }
          ii.offset = offset;
          offset += ii.widthFactor + marginOffset;
        }
      } else if (oldCurPosition > curItem.position) {
        int itemIndex = items.size() - 1;
        ItemInfo ii;
        float offset = oldCurInfo.offset;
        for (int pos = oldCurPosition - 1; pos >= curItem.position && itemIndex >= 0; pos--) {
          ii = items.get(itemIndex);
          while (pos < ii.position && itemIndex > 0) {
            itemIndex--;
            ii = items.get(itemIndex);
          }
          while (pos > ii.position) {
            offset -= adapter.getPageWidth(pos) + marginOffset;
            pos--;
          }
          offset -= ii.widthFactor + marginOffset;
          ii.offset = offset;
        }
      }
    }

    // The rest of the pages, from the current one outwards.
    int itemCount = items.size();
    float offset = curItem.offset;
    int pos = curItem.position - 1;
    firstOffset = curItem.position == 0 ? curItem.offset : -Float.MAX_VALUE;
    lastOffset = curItem.position == count - 1 ? curItem.offset + curItem.widthFactor - 1 : Float.MAX_VALUE;
    for (int i = curIndex - 1; i >= 0; i--, pos--) {
      ItemInfo ii = items.get(i);
      while (pos > ii.position) {
        offset -= adapter.getPageWidth(pos--) + marginOffset;
      }
      offset -= ii.widthFactor + marginOffset;
      ii.offset = offset;
      if (ii.position == 0) {
        firstOffset = offset;
      }
    }
    offset = curItem.offset + curItem.widthFactor + marginOffset;
    pos = curItem.position + 1;
    for (int i = curIndex + 1; i < itemCount; i++, pos++) {
      ItemInfo ii = items.get(i);
      while (pos < ii.position) {
        offset += adapter.getPageWidth(pos++) + marginOffset;
      }
      if (ii.position == count - 1) {
        lastOffset = offset + ii.widthFactor - 1;
      }
      ii.offset = offset;
      offset += ii.widthFactor + marginOffset;
    }
  }

  /**
   * The saved state: the current page and the adapter's state.
   */
  public static class SavedState extends View.BaseSavedState {
    int position;
    Parcelable adapterState;
    ClassLoader loader;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(position);
      out.writeParcelable(adapterState, flags);
    }

    @Override
    public String toString() {
      return "VerticalViewPager.SavedState{" + Integer.toHexString(System.identityHashCode(this))
          + " position=" + position + "}";
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SavedState> CREATOR =
        ParcelableCompat.newCreator(new SavedStateCreator());

    SavedState(Parcel in, ClassLoader loader) {
      super(in);
      if (loader == null) {
        loader = getClass().getClassLoader();
      }
      position = in.readInt();
      adapterState = in.readParcelable(loader);
      this.loader = loader;
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    ss.position = currentItem;
    if (adapter != null) {
      ss.adapterState = adapter.saveState();
    }
    return ss;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    if (adapter != null) {
      adapter.restoreState(ss.adapterState, ss.loader);
      setCurrentItemInternal(ss.position, false, true);
    } else {
      restoredCurItem = ss.position;
      restoredAdapterState = ss.adapterState;
      restoredClassLoader = ss.loader;
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (!checkLayoutParams(params)) {
      params = generateLayoutParams(params);
    }
    LayoutParams lp = (LayoutParams) params;
    lp.isDecor |= child instanceof PagerMarker;
    if (inLayout) {
      if (lp.isDecor) {
        throw new IllegalStateException("Cannot add pager decor view during layout");
      }
      lp.needsMeasure = true;
      addViewInLayout(child, index, params);
    } else {
      super.addView(child, index, params);
    }
  }

  @Override
  public void removeView(View view) {
    if (inLayout) {
      removeViewInLayout(view);
    } else {
      super.removeView(view);
    }
  }

  ItemInfo infoForChild(View child) {
    for (int i = 0; i < items.size(); i++) {
      ItemInfo ii = items.get(i);
      if (adapter.isViewFromObject(child, ii.object)) {
        return ii;
      }
    }
    return null;
  }

  ItemInfo infoForPosition(int position) {
    for (int i = 0; i < items.size(); i++) {
      ItemInfo ii = items.get(i);
      if (ii.position == position) {
        return ii;
      }
    }
    return null;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The pager fills what its parent offers.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

    int measuredHeight = getMeasuredHeight();
    int maxGutterSize = measuredHeight / 10;
    gutterSize = Math.min(maxGutterSize, defaultGutterSize);

    int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int childHeightSize = measuredHeight - getPaddingTop() - getPaddingBottom();

    // Decor views first: those at the top or bottom take their height from the pages.
    int size = getChildCount();
    for (int i = 0; i < size; ++i) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp != null && lp.isDecor) {
          int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
          boolean consumeVertical = vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM;
          int widthSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
              lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
          int heightSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
              lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
          child.measure(widthSpec, heightSpec);
          if (consumeVertical) {
            childHeightSize -= child.getMeasuredHeight();
          }
        }
      }
    }

    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

    // Pages may be added or removed here.
    inLayout = true;
    populate();
    inLayout = false;

    size = getChildCount();
    for (int i = 0; i < size; ++i) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp == null || !lp.isDecor) {
          float factor = lp == null ? 1.f : lp.widthFactor;
          int heightSpec = MeasureSpec.makeMeasureSpec((int) (childHeightSize * factor), MeasureSpec.EXACTLY);
          child.measure(childWidthMeasureSpec, heightSpec);
        }
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (h != oldh) {
      recomputeScrollPosition(h, oldh, pageMargin, pageMargin);
    }
  }

  private void recomputeScrollPosition(int height, int oldHeight, int margin, int oldMargin) {
    if (oldHeight > 0 && !items.isEmpty()) {
      int heightWithMargin = height - getPaddingTop() - getPaddingBottom() + margin;
      int oldHeightWithMargin = oldHeight - getPaddingTop() - getPaddingBottom() + oldMargin;
      int ypos = getScrollY();
      float pageOffset = (float) ypos / oldHeightWithMargin;
      int newOffsetPixels = (int) (pageOffset * heightWithMargin);

      scrollTo(getScrollX(), newOffsetPixels);
      if (!scroller.isFinished()) {
        int newDuration = scroller.getDuration() - scroller.timePassed();
        ItemInfo targetInfo = infoForPosition(currentItem);
        if (targetInfo != null) {
          scroller.startScroll(0, newOffsetPixels, 0, (int) (targetInfo.offset * height), newDuration);
        }
      }
    } else {
      ItemInfo ii = infoForPosition(currentItem);
      float scrollOffset = ii != null ? Math.min(ii.offset, lastOffset) : 0;
      int scrollPos = (int) (scrollOffset * (height - getPaddingTop() - getPaddingBottom()));
      if (scrollPos != getScrollY()) {
        completeScroll(false);
        scrollTo(getScrollX(), scrollPos);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    int width = r - l;
    int height = b - t;
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    int scrollY = getScrollY();

    int decorCount = 0;

    // Decor views first, since they take room from the pages.
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.isDecor) {
          int childLeft = decorLeft(child, lp, paddingLeft, width - paddingRight);
          int childTop;
          switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
              childTop = paddingTop;
              paddingTop += child.getMeasuredHeight();
              break;
            case Gravity.CENTER_VERTICAL:
              childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
              break;
            case Gravity.BOTTOM:
              childTop = height - paddingBottom - child.getMeasuredHeight();
              paddingBottom += child.getMeasuredHeight();
              break;
            default:
              childTop = paddingTop;
              break;
          }
          childTop += scrollY;
          child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
              childTop + child.getMeasuredHeight());
          decorCount++;
        }
      }
    }

    int childWidth = width - paddingLeft - paddingRight;
    int childHeight = height - paddingTop - paddingBottom;
    // Then the pages.
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        ItemInfo ii;
        if (!lp.isDecor && (ii = infoForChild(child)) != null) {
          int topOffset = (int) (childHeight * ii.offset);
          int childLeft = paddingLeft;
          int childTop = paddingTop + topOffset;
          if (lp.needsMeasure) {
            // Added during layout: measure it now.
            lp.needsMeasure = false;
            int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec((int) (childHeight * lp.widthFactor),
                MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
          }
          child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
              childTop + child.getMeasuredHeight());
        }
      }
    }
    decorChildCount = decorCount;

    if (firstLayout) {
      scrollToItem(currentItem, false, 0, false);
    }
    firstLayout = false;
  }

  private static int decorLeft(View child, LayoutParams lp, int left, int right) {
    switch (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.CENTER_HORIZONTAL:
        return Math.max(left + (right - left - child.getMeasuredWidth()) / 2, left);
      case Gravity.RIGHT:
        return right - child.getMeasuredWidth();
      default:
        return left;
    }
  }

  @Override
  public void computeScroll() {
    if (!scroller.isFinished() && scroller.computeScrollOffset()) {
      int oldX = getScrollX();
      int oldY = getScrollY();
      int x = scroller.getCurrX();
      int y = scroller.getCurrY();

      if (oldX != x || oldY != y) {
        scrollTo(x, y);
        if (!pageScrolled(y)) {
          scroller.abortAnimation();
          scrollTo(x, 0);
        }
      }

      // Keep on drawing until the animation has finished.
      ViewCompat.postInvalidateOnAnimation(this);
      return;
    }

    // Done with scroll, clean up state.
    completeScroll(true);
  }

  private boolean pageScrolled(int ypos) {
    if (items.size() == 0) {
      onPageScrolled(0, 0, 0);
      return false;
    }
    ItemInfo ii = infoForCurrentScrollPosition();
    int height = getClientHeight();
    int heightWithMargin = height + pageMargin;
    float marginOffset = (float) pageMargin / height;
    int currentPage = ii.position;
    float pageOffset = (((float) ypos / height) - ii.offset) / (ii.widthFactor + marginOffset);
    int offsetPixels = (int) (pageOffset * heightWithMargin);

    onPageScrolled(currentPage, pageOffset, offsetPixels);
    return true;
  }

  /**
   * The pages moved: keeps the decor views in place and tells the listener.
   */
  protected void onPageScrolled(int position, float offset, int offsetPixels) {
    if (decorChildCount > 0) {
      int scrollY = getScrollY();
      int paddingTop = getPaddingTop();
      int paddingBottom = getPaddingBottom();
      int height = getHeight();
      int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.isDecor) {
          continue;
        }
        int childTop;
        switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
          case Gravity.TOP:
            childTop = paddingTop;
            paddingTop += child.getHeight();
            break;
          case Gravity.CENTER_VERTICAL:
            childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
            break;
          case Gravity.BOTTOM:
            childTop = height - paddingBottom - child.getMeasuredHeight();
            paddingBottom += child.getMeasuredHeight();
            break;
          default:
            childTop = paddingTop;
            break;
        }
        childTop += scrollY;
        int childOffset = childTop - child.getTop();
        if (childOffset != 0) {
          child.offsetTopAndBottom(childOffset);
        }
      }
    }

    if (onPageChangeListener != null) {
      onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
    }
  }

  private void completeScroll(boolean postEvents) {
    boolean needPopulate = scrollState == ViewPager.SCROLL_STATE_SETTLING;
    if (needPopulate) {
      scroller.abortAnimation();
      int oldX = getScrollX();
      int oldY = getScrollY();
      int x = scroller.getCurrX();
      int y = scroller.getCurrY();
      if (oldX != x || oldY != y) {
        scrollTo(x, y);
        if (y != oldY) {
          pageScrolled(y);
        }
      }
    }
    populatePending = false;
    for (int i = 0; i < items.size(); i++) {
      ItemInfo ii = items.get(i);
      if (ii.scrolling) {
        needPopulate = true;
        ii.scrolling = false;
      }
    }
    if (needPopulate) {
      if (postEvents) {
        ViewCompat.postOnAnimation(this, endScrollRunnable);
      } else {
        endScrollRunnable.run();
      }
    }
  }

  private boolean isGutterDrag(float y, float dy) {
    return (y < gutterSize && dy > 0) || (y > getHeight() - gutterSize && dy < 0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction() & MotionEvent.ACTION_MASK;

    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      resetTouch();
      return false;
    }

    if (action != MotionEvent.ACTION_DOWN) {
      if (isBeingDragged) {
        return true;
      }
      if (isUnableToDrag) {
        return false;
      }
    }

    switch (action) {
      case MotionEvent.ACTION_MOVE: {
        int pointerId = activePointerId;
        if (pointerId == INVALID_POINTER) {
          break;
        }
        int pointerIndex = ev.findPointerIndex(pointerId);
        if (pointerIndex < 0) {
          break;
        }
        float y = ev.getY(pointerIndex);
        float dy = y - lastMotionY;
        float yDiff = Math.abs(dy);
        float x = ev.getX(pointerIndex);
        float xDiff = Math.abs(x - initialMotionX);

        if (dy != 0 && !isGutterDrag(lastMotionY, dy)
            && canScroll(this, false, (int) dy, (int) x, (int) y)) {
          // A child can scroll this way: leave the drag to it.
          lastMotionX = x;
          lastMotionY = y;
          isUnableToDrag = true;
          return false;
        }
        if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
          isBeingDragged = true;
          requestParentDisallowInterceptTouchEvent(true);
          setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
          lastMotionY = dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
          lastMotionX = x;
        } else if (xDiff > touchSlop) {
          // A sideways drag is not ours.
          isUnableToDrag = true;
        }
        if (isBeingDragged) {
          performDrag(y);
          ViewCompat.postInvalidateOnAnimation(this);
        }
        break;
      }

      case MotionEvent.ACTION_DOWN: {
        lastMotionX = initialMotionX = ev.getX();
        lastMotionY = initialMotionY = ev.getY();
        activePointerId = ev.getPointerId(0);
        isUnableToDrag = false;

        scroller.computeScrollOffset();
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING
            && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > closeEnough) {
          // A touch catches a settling page.
          scroller.abortAnimation();
          populatePending = false;
          populate();
          isBeingDragged = true;
          requestParentDisallowInterceptTouchEvent(true);
          setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
        } else {
          completeScroll(false);
          isBeingDragged = false;
        }
        break;
      }

      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(ev);
        break;
    }

    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);

    return isBeingDragged;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
      return false;
    }

    if (adapter == null || adapter.getCount() == 0) {
      return false;
    }

    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);

    int action = ev.getAction();
    boolean needsInvalidate = false;

    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        scroller.abortAnimation();
        populatePending = false;
        populate();

        lastMotionX = initialMotionX = ev.getX();
        lastMotionY = initialMotionY = ev.getY();
        activePointerId = ev.getPointerId(0);
        break;
      }
      case MotionEvent.ACTION_MOVE:
        if (!isBeingDragged) {
          int pointerIndex = ev.findPointerIndex(activePointerId);
          if (pointerIndex == -1) {
            needsInvalidate = resetTouch();
            break;
          }
          float y = ev.getY(pointerIndex);
          float yDiff = Math.abs(y - lastMotionY);
          float x = ev.getX(pointerIndex);
          float xDiff = Math.abs(x - lastMotionX);
          if (yDiff > touchSlop && yDiff > xDiff) {
            isBeingDragged = true;
            requestParentDisallowInterceptTouchEvent(true);
            lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
            lastMotionX = x;
            setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
          }
        }
        if (isBeingDragged) {
          int activePointerIndex = ev.findPointerIndex(activePointerId);
          if (activePointerIndex >= 0) {
            performDrag(ev.getY(activePointerIndex));
            needsInvalidate = true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (isBeingDragged) {
          velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
          int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
          populatePending = true;
          int height = getClientHeight();
          int scrollY = getScrollY();
          ItemInfo ii = infoForCurrentScrollPosition();
          float marginOffset = (float) pageMargin / height;
          int currentPage = ii.position;
          float pageOffset = (((float) scrollY / height) - ii.offset) / (ii.widthFactor + marginOffset);
          int activePointerIndex = ev.findPointerIndex(activePointerId);
          float y = activePointerIndex >= 0 ? ev.getY(activePointerIndex) : lastMotionY;
          int totalDelta = (int) (y - initialMotionY);
          int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
          setCurrentItemInternal(nextPage, true, true, initialVelocity);
          needsInvalidate = resetTouch();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (isBeingDragged) {
          scrollToItem(currentItem, true, 0, false);
          needsInvalidate = resetTouch();
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN: {
        int index = ev.getActionIndex();
        lastMotionY = ev.getY(index);
        activePointerId = ev.getPointerId(index);
        break;
      }
      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(ev);
        int index = ev.findPointerIndex(activePointerId);
        if (index >= 0) {
          lastMotionY = ev.getY(index);
        }
        break;
    }
    if (needsInvalidate) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
    return true;
  }

  private boolean resetTouch() {
    activePointerId = INVALID_POINTER;
    isBeingDragged = false;
    isUnableToDrag = false;
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    return true;
  }

  private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
    ViewParent parent = getParent();
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
  }

  private void performDrag(float y) {
    float deltaY = lastMotionY - y;
    lastMotionY = y;

    float oldScrollY = getScrollY();
    float scrollY = oldScrollY + deltaY;
    int height = getClientHeight();

    float topBound = height * firstOffset;
    float bottomBound = height * lastOffset;

    ItemInfo firstItem = items.get(0);
    ItemInfo lastItem = items.get(items.size() - 1);
    if (firstItem.position != 0) {
      topBound = firstItem.offset * height;
    }
    if (lastItem.position != adapter.getCount() - 1) {
      bottomBound = lastItem.offset * height;
    }

    if (scrollY < topBound) {
      scrollY = topBound;
    } else if (scrollY > bottomBound) {
      scrollY = bottomBound;
    }
    // Keep the fraction of a pixel for the next move.
    lastMotionY += scrollY - (int) scrollY;
    scrollTo(getScrollX(), (int) scrollY);
    pageScrolled((int) scrollY);
  }

  /**
   * The page at the scroll position: the last page whose top is at or above it.
   */
  private ItemInfo infoForCurrentScrollPosition() {
    int height = getClientHeight();
    float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
    float marginOffset = height > 0 ? (float) pageMargin / height : 0;
    int lastPos = -1;
    float lastItemOffset = 0.f;
    float lastWidth = 0.f;
    boolean first = true;

    ItemInfo lastItem = null;
    for (int i = 0; i < items.size(); i++) {
      ItemInfo ii = items.get(i);
      float offset;
      if (!first && ii.position != lastPos + 1) {
        // A page not instantiated: stand in for it.
        ii = tempItem;
        ii.offset = lastItemOffset + lastWidth + marginOffset;
        ii.position = lastPos + 1;
        ii.widthFactor = adapter.getPageWidth(ii.position);
        i--;
      }
      offset = ii.offset;

      float topBound = offset;
      float bottomBound = offset + ii.widthFactor + marginOffset;
      if (first || scrollOffset >= topBound) {
        if (scrollOffset < bottomBound || i == items.size() - 1) {
          return ii;
        }
      } else {
        return lastItem;
      }
      first = false;
      lastPos = ii.position;
      lastItemOffset = offset;
      lastWidth = ii.widthFactor;
      lastItem = ii;
    }

    return lastItem;
  }

  private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
    int targetPage;
    if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
      targetPage = velocity > 0 ? currentPage : currentPage + 1;
    } else {
      float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
      targetPage = (int) (currentPage + pageOffset + truncator);
    }

    if (items.size() > 0) {
      ItemInfo firstItem = items.get(0);
      ItemInfo lastItem = items.get(items.size() - 1);
      // Only go to pages that are instantiated.
      targetPage = Math.max(firstItem.position, Math.min(targetPage, lastItem.position));
    }

    return targetPage;
  }

  private void onSecondaryPointerUp(MotionEvent ev) {
    int pointerIndex = ev.getActionIndex();
    int pointerId = ev.getPointerId(pointerIndex);
    if (pointerId == activePointerId) {
      // The active pointer went up: follow another one.
      int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      lastMotionY = ev.getY(newPointerIndex);
      activePointerId = ev.getPointerId(newPointerIndex);
      if (velocityTracker != null) {
        velocityTracker.clear();
      }
    }
  }

  /**
   * Whether the pages can move up (direction &lt; 0) or down (direction &gt; 0).
   */
  boolean canScroll(int direction) {
    if (adapter == null) {
      return false;
    }

    int height = getClientHeight();
    int scrollY = getScrollY();
    if (direction < 0) {
      return (scrollY > (int) (height * firstOffset));
    } else if (direction > 0) {
      return (scrollY < (int) (height * lastOffset));
    } else {
      return false;
    }
  }

  @Override
  public boolean canScrollVertically(int direction) {
    return canScroll(direction);
  }

  /**
   * Whether v or one of its children under (x, y) can scroll vertically by dy.
   */
  protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
    if (v instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) v;
      int scrollX = v.getScrollX();
      int scrollY = v.getScrollY();
      int count = group.getChildCount();
      for (int i = count - 1; i >= 0; i--) {
        View child = group.getChildAt(i);
        if (y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
            && x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
            && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
          return true;
        }
      }
    }

    return checkV && ViewCompat.canScrollVertically(v, -dy);
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams();
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return generateDefaultLayoutParams();
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams && super.checkLayoutParams(p);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  /**
   * Children's layout parameters: pages fill the pager; decor views are placed by gravity.
   */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    /** A decor view stays in place while the pages move. */
    public boolean isDecor;

    /** Gravity of a decor view. */
    public int gravity;

    /** Share of the pager's height that the page takes. */
    float widthFactor = 0.f;

    /** Added during layout: measure before it is laid out. */
    boolean needsMeasure;

    /** Adapter position of the page. */
    int position;

    int childIndex;

    public LayoutParams() {
      super(MATCH_PARENT, MATCH_PARENT);
    }

    public LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
      gravity = a.getInteger(0, Gravity.TOP);
      a.recycle();
    }
  }

  /**
   * Children are drawn in page position order, decor views last (over the pages).
   */
  @Override
  protected int getChildDrawingOrder(int childCount, int i) {
    if (drawingOrderedChildren.size() != childCount) {
      sortChildDrawingOrder();
    }
    return indexOfChild(drawingOrderedChildren.get(i));
  }

  @SuppressWarnings("unchecked")
  private void sortChildDrawingOrder() {
    drawingOrderedChildren.clear();
    for (int i = 0; i < getChildCount(); i++) {
      drawingOrderedChildren.add(getChildAt(i));
    }
    Collections.sort(drawingOrderedChildren, sPositionComparator);
  }
}
