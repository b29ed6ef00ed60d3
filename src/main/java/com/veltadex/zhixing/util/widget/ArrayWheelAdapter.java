/*
 * Serves an array's elements to a WheelView as strings built with toString.
 */
package com.veltadex.zhixing.util.widget;

/**
 * @ClassName: ArrayWheelAdapter
 * @Description: Adapter for string based wheel.
 */
public final class ArrayWheelAdapter<T> implements WheelAdapter {

	// items
	private T[] items;
	// current index
	private int currentIndex;

	/**
	 * Constructor
	 */
	private ArrayWheelAdapter(T[] items, int currentIndex) {
		this.items = items;
		// currentIndex starts at -1. WheelView uses getCurrentIndex as a preset text length only
		// when it is positive, so wheels on this adapter measure their visible items.
		this.currentIndex = -1;
	}

	/**
	 * Constructor
	 */
	public ArrayWheelAdapter(T[] items) {
		this(items, -1);
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index yields null rather than an exception.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}
}
