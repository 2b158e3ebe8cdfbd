/*
 * Compat creator callbacks that rebuild ViewPager.SavedState from a parcel with a given class
 * loader and allocate arrays of that type. Reading goes through the library's own CREATOR, cast to
 * a ClassLoaderCreator, so the loader is passed along.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.ViewPager;

final class ViewPagerStateCreator implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        // The (Parcel, ClassLoader) constructor is package-private in support-v4; its CREATOR calls it.
        return ((Parcelable.ClassLoaderCreator<?>) ViewPager.SavedState.CREATOR).createFromParcel(source, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }

}
