/*
 * Parcelable creator for ItemParcel: reading delegates to ItemParcel's Parcel constructor, and
 * newArray returns an array of nulls.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemParcelCreator implements Parcelable.Creator<ItemParcel> {
    @Override
    public final ItemParcel createFromParcel(Parcel parcel) {
        return new ItemParcel(parcel);
    }

    @Override
    public final ItemParcel[] newArray(int i) {
        return new ItemParcel[i];
    }
}
