/*
 * Package-private interface that declares no members.
 */
package com.veltadex.zhixing.view.calendar;

interface PagerMarker {
}
