package com.veltadex.zhixing.util.widget;

/**
 * @ClassName: WheelAdapter
 * @Description: Wheel adapter.
 */

public interface WheelAdapter {
	/**
	 * Gets items count
	 */
	public int getItemsCount();

	/**
	 * Gets a value item
	 *
	 * @param index
	 *            the item index
	 * @return the item or null
	 */
	public String getItem(int index);

	/**
	 * WheelView reads a positive value as the text width in characters.
	 */
	public int getCurrentIndex();
}
