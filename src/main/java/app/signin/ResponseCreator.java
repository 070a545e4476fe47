/*
 * Rebuilds a SafeParcelBundle from tagged parcel fields. It reads a Bundle for id 1, a
 * SignatureEntry array for id 2, an int for id 3 and a ResolutionInfo for id 4. Fields are read
 * until the end position from h, and fields absent from the parcel stay null or 0.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.availability.SignatureEntry;

/**
 * Creator for SafeParcelBundle.
 */
public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerEnd = SafeParcelReader.h(parcel);
        Bundle bundle = null;
        SignatureEntry[] entries = null;
        ResolutionInfo resolutionInfo = null;
        // Stays 0 when field 3 is absent.
        int SignatureLength = 0;
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits, so 0x00100002 reads the entries array.
            switch ((char) header) {
                case 1:
                    bundle = SafeParcelReader.SXt7(parcel, header);
                    break;
                case 2:
                    entries = SafeParcelReader.Sbp8V(parcel, header, SignatureEntry.CREATOR);
                    break;
                case 3:
                    SignatureLength = SafeParcelReader.olw(parcel, header);
                    break;
                case 4:
                    resolutionInfo = SafeParcelReader.B(parcel, header, ResolutionInfo.CREATOR);
                    break;
                default:
                    // Any other id is passed to W2, and the loop moves on.
                    SafeParcelReader.W2(parcel, header);
            }
        }
        SafeParcelReader.LwcRF(parcel, headerEnd);
        // The constructor arguments follow field ids 1 to 4 in order.
        return new SafeParcelBundle(bundle, entries, SignatureLength, resolutionInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelBundle[size];
    }
}
