/*
 * Rebuilds an EntryInfo from a header-framed parcel by reading tagged fields up to the object's
 * end position, then passing the collected values to the constructor.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the read loop.
        int valEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults, zero or null, and -1 for progress. For example, a
        // parcel holding only fields 1 and 6 yields progress -1 and both times 0.
        long stopTime = 0L;
        long startTime = 0L;
        int entryType = 0;
        int flags = 0;
        int maxZoomLevel = 0;
        int minZoomLevel = 0;
        String alternateUrl = null;
        String webUrl = null;
        int progress = -1;
        while (parcel.dataPosition() < valEnd) {
            int valHeader = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which carry the field id.
            switch ((char) valHeader) {
                case 1:
                    entryType = SafeParcelReader.readInt(parcel, valHeader);
                    break;
                case 2:
                    flags = SafeParcelReader.readInt(parcel, valHeader);
                    break;
                case 3:
                    maxZoomLevel = SafeParcelReader.readInt(parcel, valHeader);
                    break;
                case 4:
                    stopTime = SafeParcelReader.readLong(parcel, valHeader);
                    break;
                case 5:
                    startTime = SafeParcelReader.readLong(parcel, valHeader);
                    break;
                case 6:
                    webUrl = SafeParcelReader.createString(parcel, valHeader);
                    break;
                case 7:
                    alternateUrl = SafeParcelReader.createString(parcel, valHeader);
                    break;
                case 8:
                    minZoomLevel = SafeParcelReader.readInt(parcel, valHeader);
                    break;
                case 9:
                    progress = SafeParcelReader.readInt(parcel, valHeader);
                    break;
                // Unknown ids are skipped, not rejected, so a writer with extra fields still
                // parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, valHeader);
            }
        }
        // Throws if the reads overran or stopped short of the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, valEnd);
        return new EntryInfo(entryType, flags, maxZoomLevel, stopTime, startTime, webUrl, alternateUrl, minZoomLevel, progress);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns EntryInfo[] to match the type that createFromParcel builds.
        return new EntryInfo[size];
    }
}
