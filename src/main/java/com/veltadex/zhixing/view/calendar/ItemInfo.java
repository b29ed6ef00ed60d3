/*
 * Mutable per-page record pairing a page object with its position, scrolling flag, width factor
 * and offset.
 */
package com.veltadex.zhixing.view.calendar;

final class ItemInfo {
  Object object;
  int position;
  boolean scrolling;
  float widthFactor;
  float offset;
}
