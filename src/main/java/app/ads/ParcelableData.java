/*
 * Parcelable value with an int type, an optional byte payload and int flags, written as numbered
 * fields 1 to 3 inside one header block; CREATOR builds instances from parcels.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import parcelhelpers.ParcelWriter;
import parcelhelpers.ParcelableBase;

public final class ParcelableData extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableData> CREATOR = new ParcelableDataCreator();
    public final int type;
    public final byte[] payload;
    public final int flags;

    public ParcelableData() {
        // The no-argument form gives type 1, flags 1 and no payload.
        this.type = 1;
        this.payload = null;
        this.flags = 1;
    }

    public ParcelableData(int i, byte[] bArr, int i2) {
        this.type = i;
        // The payload is copied, so later changes to the caller's array do not reach this object;
        // null stays null.
        this.payload = bArr == null ? null : Arrays.copyOf(bArr, bArr.length);
        this.flags = i2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.type);
        ParcelWriter.writeByteArray(parcel, 2, this.payload);
        ParcelWriter.writeInt(parcel, 3, this.flags);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
