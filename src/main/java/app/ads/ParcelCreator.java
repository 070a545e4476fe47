/*
 * Rebuilds a ViewRenderer from a Parcel in SafeParcel layout. It reads headers one by one until
 * the parcel position reaches end and fills a local value according to each header's field id. Any
 * field missing from the parcel keeps its default of null or false. newArray returns an array
 * typed as ViewRenderer.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    return new ViewRenderer[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.h(parcel);
    String firstString = null;
    String secondString = null;
    ArrayList<String> firstList = null;
    ArrayList<String> secondList = null;
    // These defaults are passed to the constructor unchanged when their field id never appears.
    boolean firstFlag = false;
    boolean secondFlag = false;
    boolean thirdFlag = false;
    boolean fourthFlag = false;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch ((char) header) {
        case 2:
          firstString = SafeParcelReader.G1F(parcel, header);
          break;
        case 3:
          secondString = SafeParcelReader.G1F(parcel, header);
          break;
        case 4:
          firstFlag = SafeParcelReader.CJD(parcel, header);
          break;
        case 5:
          secondFlag = SafeParcelReader.CJD(parcel, header);
          break;
        case 6:
          firstList = SafeParcelReader.SQ(parcel, header);
          break;
        case 7:
          thirdFlag = SafeParcelReader.CJD(parcel, header);
          break;
        case 8:
          fourthFlag = SafeParcelReader.CJD(parcel, header);
          break;
        case 9:
          secondList = SafeParcelReader.SQ(parcel, header);
          break;
        default:
          // Any id other than 2 to 9 goes to W2 and sets no field.
          SafeParcelReader.W2(parcel, header);
          break;
      }
    }
    SafeParcelReader.LwcRF(parcel, end);
    // The constructor's argument order differs from the id order. The lists from ids 6 and 9 go
    // fifth and eighth, and the flags from ids 4, 5, 7 and 8 go third, fourth, sixth and seventh.
    return new ViewRenderer(firstString, secondString, firstFlag, secondFlag, firstList, thirdFlag, fourthFlag, secondList);
  }
}
