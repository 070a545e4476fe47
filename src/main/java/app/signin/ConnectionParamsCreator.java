/*
 * Rebuilds a ServiceConnectionInfo from a parcel written as tagged fields. It reads headers until
 * the position reaches the end returned by h and dispatches on each field id. It then passes the
 * end to LwcRF and builds the object from whatever fields were present.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.availability.ConnectionResult;

/**
 * Creator for ServiceConnectionInfo.
 */
public final class ConnectionParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end position bounds the loop below.
        int headerEnd = SafeParcelReader.h(parcel);
        int id = 0;
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        boolean pendingIntent = false;
        boolean callbackAsync = false;
        // Fields may come in any order; each loop pass reads one header int and then its field.
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits as the field id, so a header of 0x00080003 selects
            // case 3.
            switch ((char) header) {
                case 1:
                    id = SafeParcelReader.olw(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.W(parcel, header);
                    break;
                case 3:
                    connectionResult = SafeParcelReader.B(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.CJD(parcel, header);
                    break;
                case 5:
                    callbackAsync = SafeParcelReader.CJD(parcel, header);
                    break;
                // Ids other than 1 to 5 are passed to W2.
                default:
                    SafeParcelReader.W2(parcel, header);
            }
        }
        SafeParcelReader.LwcRF(parcel, headerEnd);
        // Fields absent from the parcel keep their defaults: 0, null and false.
        return new ServiceConnectionInfo(id, binder, connectionResult, pendingIntent, callbackAsync);
    }

    @Override
    public final Object[] newArray(int size) {
        // Used by the platform to size arrays of this type.
        return new ServiceConnectionInfo[size];
    }
}
