/*
 * Saved view state for CirclePageIndicator that holds one int, the last raw page position, written
 * after the superclass state. The parcel constructor reads in the same order writeToParcel writes,
 * and CREATOR rebuilds instances from a parcel.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class CirclePageIndicatorSavedState extends View.BaseSavedState
{
  public static final Parcelable.Creator<CirclePageIndicatorSavedState> CREATOR = new CirclePagerCreator();
  int currentPage;

  /**
   * The byte argument is not read; this package-visible constructor only opens up the private
   * parcel constructor.
   */
  CirclePageIndicatorSavedState(Parcel parcel, byte marker)
  {
    this(parcel);
  }

  public CirclePageIndicatorSavedState(Parcelable superState)
  {
    super(superState);
  }

  private CirclePageIndicatorSavedState(Parcel parcel)
  {
    super(parcel);
    this.currentPage = parcel.readInt();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.currentPage);
  }
}
