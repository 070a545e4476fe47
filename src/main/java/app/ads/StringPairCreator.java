/*
 * Recreates a StringPair from a parcel by reading two strings and then a string array, in the same
 * order the writer used.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.Objects;

public final class StringPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        // A null first string or a null array makes requireNonNull throw NullPointerException; the
        // second string may be null and is passed through.
        Objects.requireNonNull(readString);
        String readString2 = parcel.readString();
        String[] createStringArray = parcel.createStringArray();
        Objects.requireNonNull(createStringArray);
        zzfqk xzxsY = zzfqk.xzxsY(createStringArray);
        return new StringPair(readString, readString2, xzxsY);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StringPair[i];
    }
}
