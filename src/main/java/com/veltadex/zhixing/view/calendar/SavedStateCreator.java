/*
 * Rebuilds VerticalViewPager.SavedState from a Parcel with the given class loader, and allocates
 * typed arrays of it, for the support library's parcelable creator callbacks.
 */
package com.veltadex.zhixing.view.calendar;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new VerticalViewPager.SavedState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
