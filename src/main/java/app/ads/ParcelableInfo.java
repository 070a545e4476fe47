/*
 * Holds a code, a name and major and minor numbers, written to a Parcel in SafeParcel form and
 * recreated by ParcelCreator6.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ParcelableInfo extends SafeParcel.AbstractParcelable {
  public static final Parcelable.Creator<ParcelableInfo> CREATOR = new ParcelCreator6();
  public final int code;
  public final int major;
  public final String name;
  public final int minor;

  public ParcelableInfo(int code, int major, String name, int minor) {
    this.code = code;
    this.major = major;
    this.name = name;
    this.minor = minor;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Major, name and minor take ids 1 to 3; code is written last under id 1000, unlike its first
    // place in the constructor.
    int beginHeader = SafeParcel.ParcelWriter.beginHeader(dest, 20293);
    SafeParcel.ParcelWriter.writeInt(dest, 1, major);
    SafeParcel.ParcelWriter.writeString(dest, 2, name);
    SafeParcel.ParcelWriter.writeInt(dest, 3, minor);
    SafeParcel.ParcelWriter.writeInt(dest, 1000, code);
    SafeParcel.ParcelWriter.finishHeader(dest, beginHeader);
  }

}
