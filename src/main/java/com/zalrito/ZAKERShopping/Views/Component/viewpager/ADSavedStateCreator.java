/*
 * Parcel creator callbacks that rebuild ADViewPager.SavedState with the supplied class loader and
 * allocate arrays of it.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class ADSavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ADViewPager.SavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of i null slots for the caller to fill.
        return new ADViewPager.SavedState[i];
    }
}
