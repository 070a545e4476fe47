/*
 * Rebuilds an AdParcel from a parcel. The code first takes an end position from
 * SafeParcelReader.h, then reads field headers in a loop until the parcel position reaches that
 * end. It passes each header to the reader call that matches the header's field id, and finally
 * calls LwcRF with the end position. The seven collected values are then passed to the AdParcel
 * constructor.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = SafeParcelReader.h(p);
        // A field that never appears in the stream keeps its default here: null, 0 or false.
        String first = null;
        Bundle extras = null;
        byte[] data = null;
        String second = null;
        String third = null;
        int number = 0;
        boolean flag = false;
        while (p.dataPosition() < end) {
            int header = p.readInt();
            // Casting the int header to char keeps its low 16 bits, and those bits are the field
            // id that is switched on. Each reader still receives the full header.
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.G1F(p, header);
                    break;
                case 2:
                    number = SafeParcelReader.olw(p, header);
                    break;
                case 3:
                    extras = SafeParcelReader.SXt7(p, header);
                    break;
                case 4:
                    data = SafeParcelReader.A(p, header);
                    break;
                case 5:
                    flag = SafeParcelReader.CJD(p, header);
                    break;
                case 6:
                    second = SafeParcelReader.G1F(p, header);
                    break;
                case 7:
                    third = SafeParcelReader.G1F(p, header);
                    break;
                // An id outside 1 to 7 is not stored; its header goes to W2 instead.
                default:
                    SafeParcelReader.W2(p, header);
                    break;
            }
        }
        SafeParcelReader.LwcRF(p, end);
        // The constructor arguments follow field-id order 1 to 7.
        return new AdParcel(first, number, extras, data, flag, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdParcel[size];
    }
}
