/*
 * Recreates ParcelData from a Parcel and allocates typed ParcelData arrays for unmarshalling.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** A {@link android.os.Parcelable.Creator} for {@link ParcelData}. */
public final class ParcelDataCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return new ParcelData(in);
  }

  @Override
  public Object[] newArray(int size) {
    return new ParcelData[size];
  }
}
