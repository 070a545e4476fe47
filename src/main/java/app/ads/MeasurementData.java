/*
 * Parcelable value object holding three version ints and two int arrays, with value equality over
 * all five fields. writeToParcel and the Parcel constructor use the same order, three ints then
 * two arrays, and they must stay in sync. CREATOR is the platform's entry point for rebuilding
 * instances from a parcel.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class MeasurementData extends BaseParcelable {
   public static final Parcelable.Creator<MeasurementData> CREATOR = new ParcelCreator9();
   public final int majorVersion;
   public final int minorVersion;
   public final int patchVersion;
   public final int[] firstArray;
   public final int[] secondArray;

   public MeasurementData(int majorVersion, int minorVersion, int patchVersion, int[] firstArray, int[] secondArray) {
      super(Strings.StringDecoder.decode(""));
      this.majorVersion = majorVersion;
      this.minorVersion = minorVersion;
      this.patchVersion = patchVersion;
      this.firstArray = firstArray;
      this.secondArray = secondArray;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if(this == other) {
         return true;
      } else if(other != null && MeasurementData.class == other.getClass()) {
         MeasurementData data = (MeasurementData)other;
         return this.majorVersion == data.majorVersion && this.minorVersion == data.minorVersion && this.patchVersion == data.patchVersion && Arrays.equals(this.firstArray, data.firstArray) && Arrays.equals(this.secondArray, data.secondArray);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Starts from 17*31 = 527. For versions 1, 2, 3 and null arrays (hash 0): 528*31+2 = 16370,
      // then *31+3 = 507473, then *31 = 15731663, then *31 = 487681553.
      return ((((527 + this.majorVersion) * 31 + this.minorVersion) * 31 + this.patchVersion) * 31 + Arrays.hashCode(this.firstArray)) * 31 + Arrays.hashCode(this.secondArray);
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.majorVersion);
      parcel.writeInt(this.minorVersion);
      parcel.writeInt(this.patchVersion);
      // writeIntArray stores the length before the elements, and -1 for null, so a null array
      // comes back as null from createIntArray.
      parcel.writeIntArray(this.firstArray);
      parcel.writeIntArray(this.secondArray);
   }

   public MeasurementData(Parcel parcel) {
      super(Strings.StringDecoder.decode(""));
      this.majorVersion = parcel.readInt();
      this.minorVersion = parcel.readInt();
      this.patchVersion = parcel.readInt();
      int[] values = parcel.createIntArray();
      int defaultValue = ArrayUtil.DEFAULT_VALUE;
      this.firstArray = values;
      this.secondArray = parcel.createIntArray();
   }
}
