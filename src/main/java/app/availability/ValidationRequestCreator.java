/*
 * Rebuilds a ValidationRequest from a SafeParcelable-formatted Parcel. It reads the object header
 * to learn where the data ends, then reads the package name, certificate binder and two key flags
 * by field id until that point.
 */
package app.availability;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ValidationRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      boolean allowTestKeys = false;
      boolean allowDebugKeys = false;
      // Fields absent from the parcel keep these defaults, so a request can arrive with a null
      // package name or binder.
      IBinder certificateBinder = null;
      String packageName = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of the header hold the field id: 1 is packageName, 2 the certificate
         // binder, 3 allowTestKeys, 4 allowDebugKeys; other ids are skipped.
         char fieldId = (char) header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     allowDebugKeys = SafeParcelReader.readBoolean(parcel, header);
                  }
               } else {
                  allowTestKeys = SafeParcelReader.readBoolean(parcel, header);
               }
            } else {
               // The certificate travels as an IBinder, and the constructor that takes a binder
               // receives it as is.
               certificateBinder = SafeParcelReader.readIBinder(parcel, header);
            }
         } else {
            packageName = SafeParcelReader.createString(parcel, header);
         }
      }

      // Fails if reading stopped anywhere other than the end given by the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ValidationRequest(packageName, certificateBinder, allowTestKeys, allowDebugKeys);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ValidationRequest[size];
   }
}
