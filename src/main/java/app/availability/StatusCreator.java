/*
 * Rebuilds a ParcelableResult from a SafeParcelable-formatted Parcel. It reads the object header
 * to learn where the object's data ends, reads fields by id until that point, and then builds the
 * result.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields absent from the parcel keep these defaults: 0, null and false.
      int secondValue = 0;
      int firstValue = 0;
      String text = null;
      boolean flag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of the header hold the field id: 1 is flag, 2 text, 3 firstValue, 4
         // secondValue; any other id is skipped, so extra fields do not break parsing.
         char fieldId = (char) header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     secondValue = SafeParcelReader.readInt(parcel, header);
                  }
               } else {
                  firstValue = SafeParcelReader.readInt(parcel, header);
               }
            } else {
               text = SafeParcelReader.createString(parcel, header);
            }
         } else {
            flag = SafeParcelReader.readBoolean(parcel, header);
         }
      }

      // Fails if reading stopped anywhere other than the end given by the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ParcelableResult(flag, text, firstValue, secondValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelableResult[size];
   }
}
