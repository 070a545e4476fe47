/*
 * Immutable value that carries two flags, a label, a count, a byte payload, two string arrays and
 * a timestamp through an Android Parcel. writeToParcel writes each field under its own numbered id
 * inside an object header, and CREATOR is the Parcelable entry point used to rebuild instances.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class AdParcel extends AbstractParcelable {
    public static final Parcelable.Creator<AdParcel> CREATOR = new AdParcelCreator();
    public final boolean active;
    public final String label;
    public final int count;
    public final byte[] payload;
    public final String[] names;
    public final String[] values;
    public final boolean enabled;
    public final long timestamp;

    public AdParcel(boolean enabled, String label, int count, byte[] payload, String[] names, String[] values, boolean active, long timestamp) {
        this.enabled = enabled;
        this.label = label;
        this.count = count;
        this.payload = payload;
        this.names = names;
        this.values = values;
        this.active = active;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position is kept so that finishObjectHeader can close the header after all
        // eight fields are written; those two calls must bracket the writes.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The layout is set by these ids, not by the order in which the fields are declared. For
        // example, enabled is written as id 1 although active is declared first, so an id or type
        // change here must be matched wherever the parcel is read.
        ParcelWriter.writeBoolean(parcel, 1, this.enabled);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.writeInt(parcel, 3, this.count);
        ParcelWriter.writeByteArray(parcel, 4, this.payload);
        ParcelWriter.writeStringArray(parcel, 5, this.names);
        ParcelWriter.writeStringArray(parcel, 6, this.values);
        ParcelWriter.writeBoolean(parcel, 7, this.active);
        ParcelWriter.writeLong(parcel, 8, this.timestamp);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
