package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ParcelableTriple2(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableTriple2[size];
    }
}
