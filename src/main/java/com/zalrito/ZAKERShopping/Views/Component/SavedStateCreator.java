/*
 * Parcelable creator for HomeWorkspace.SavedState: createFromParcel rebuilds one from a Parcel,
 * and newArray allocates an array of the given length, as the Parcelable protocol requires.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
        implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new HomeWorkspace.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new HomeWorkspace.SavedState[i];
    }

    SavedStateCreator()
    {
    }
}
