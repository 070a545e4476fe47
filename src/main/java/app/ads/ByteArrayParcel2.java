/*
 * Parcelable holder of a version number and a byte payload. It is written in the safe-parcel
 * layout, with the version as field 1 and the payload as field 2.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ByteArrayParcel2 extends ParcelableBase {
    public static final Parcelable.Creator<ByteArrayParcel2> CREATOR = new ByteArrayParcel2Creator();

    public final byte[] payload;

    public final int version;

    public ByteArrayParcel2(int version, byte[] payload) {
        this.version = version;
        this.payload = payload;
    }

    public ByteArrayParcel2(byte[] payload) {
        // Defaults the version to 1.
        this(1, payload);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // 20293 marks the start of a safe-parcel object header
        int beginPos = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 1, version);
        ParcelWriter.writeByteArray(dest, 2, payload);
        // Must come after both field writes, so that the header opened at beginPos covers them.
        ParcelWriter.finishObjectHeader(dest, beginPos);
    }
}
