/*
 * Holds an immutable result made of a success flag, an optional message and two integer codes, and
 * writes it to a Parcel as four numbered fields inside a header block. The constructor stores type
 * and category as indexes derived from Checks.typeIndex and Categories.categoryIndex.
 * StatusCreator is registered as its Parcelable CREATOR.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

import flags.Categories;
import flags.Checks;
import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class ParcelableResult extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR;
    public final boolean success;
    @Nullable
    public final String message;
    public final int type;
    public final int category;
    
    static {
        CREATOR = new StatusCreator();
    }
    
    public ParcelableResult(final boolean success, final String message, final int n, final int n2) {
        this.success = success;
        this.message = message;
        // Both indexes are shifted down by one, so an index of 1 is stored as 0.
        this.type = Checks.typeIndex(n) - 1;
        this.category = Categories.categoryIndex(n2) - 1;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Field numbers 1 to 4 identify each value in the parcel. finishHeader closes the block
        // that beginHeader opened.
        final int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 1, this.success);
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.writeInt(parcel, 3, this.type);
        ParcelWriter.writeInt(parcel, 4, this.category);
        ParcelWriter.finishHeader(parcel, header);
    }
}
