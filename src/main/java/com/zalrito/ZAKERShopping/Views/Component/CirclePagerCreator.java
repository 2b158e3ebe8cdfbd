/*
 * Parcelable creator that rebuilds CirclePageIndicatorSavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Parcel;
import android.os.Parcelable;

final class CirclePagerCreator implements Parcelable.Creator {

	CirclePagerCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// The extra (byte) 0 argument selects the parcel-reading constructor overload.
		return new CirclePageIndicatorSavedState(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CirclePageIndicatorSavedState[size];
	}
}
