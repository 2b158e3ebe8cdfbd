package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Compat creator that passes the unparcelling class loader on to ViewPager.SavedState.
 */
final class SavedStateCreator2 implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new ViewPager.SavedState(source, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }

}
