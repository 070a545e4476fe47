/*
 * Parcelable value holding a name, a width and height, start and end times, and an array of nested
 * BaseParcelable items. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, with the item count ahead of the items, so the two methods must change together.
 * equals compares all six fields, while hashCode leaves out items, which still keeps it consistent
 * with equals.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TrackInfo extends BaseParcelable {
    public static final Parcelable.Creator<TrackInfo> CREATOR = new ParcelCreator4();
    public final String name;
    public final int width;
    public final int height;
    public final long startTime;
    public final long endTime;
    public final BaseParcelable[] items;

    public TrackInfo(Parcel in) {
        super(Strings.StringDecoder.decode(""));
        final String value = in.readString();
        int sdkVersion = ArrayUtil.sdkVersion;
        this.name = value;
        this.width = in.readInt();
        this.height = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        final int length = in.readInt();
        this.items = new BaseParcelable[length];
        for (int i = 0; i < length; ++i) {
            // Each item is read with BaseParcelable's class loader, so every item class must be
            // loadable through that loader.
            items[i] = (BaseParcelable) in.readParcelable(BaseParcelable.class.getClassLoader());
        }
    }

    public TrackInfo(final String subId, final int width, final int height, final long startUs, final long endUs, final BaseParcelable[] items) {
        super(Strings.StringDecoder.decode(""));
        this.name = subId;
        this.width = width;
        this.height = height;
        this.startTime = startUs;
        this.endTime = endUs;
        this.items = items;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        } else if (o != null && TrackInfo.class == o.getClass()) {
            final TrackInfo groupName = (TrackInfo) o;
            // Only exact TrackInfo instances can be equal; items are compared element by element
            // with Arrays.equals and name through ArrayUtil.areEqual.
            return width == groupName.width && height == groupName.height && startTime == groupName.startTime && endTime == groupName.endTime && ArrayUtil.areEqual(name, groupName.name) && Arrays.equals(items, groupName.items);
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31, the usual 17-then-31 pattern; the long times are cut to their low 32
        // bits, so times differing only in their high bits hash alike.
        final int width = (this.width + 527) * 31 + this.height;
        final int n = (int) startTime;
        final int n2 = (int) endTime;
        final String name = this.name;
        return (((width * 31 + n) * 31 + n2) * 31 + ((name != null) ? name.hashCode() : 0));
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(this.name);
        out.writeInt(this.width);
        out.writeInt(this.height);
        out.writeLong(this.startTime);
        out.writeLong(this.endTime);
        // items must be non-null here, and its length is written before the entries so the reader
        // can size its array.
        out.writeInt(this.items.length);
        for (final BaseParcelable array : this.items) {
            out.writeParcelable(array, 0);
        }
    }
}
