/*
 * Parcelable pairing a status code with an optional list of EntryInfo entries, written as one
 * header-framed object with fields tagged 1 and 2.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import javax.annotation.Nullable;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class ListHolder extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<ListHolder> CREATOR = new ListHolderCreator();
    public final int statusCode;
    @Nullable
    public List<EntryInfo> entries;

    public ListHolder(int statusCode, @Nullable List<EntryInfo> entries) {
        this.statusCode = statusCode;
        this.entries = entries;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // The position returned here must be handed back to finishHeader after the last field, and
        // the field ids must match what the CREATOR reads.
        int statusCodePosition = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 1, this.statusCode);
        ParcelWriter.writeParcelableList(dest, 2, this.entries);
        ParcelWriter.finishHeader(dest, statusCodePosition);
    }
}
