/*
 * Wraps one Intent so it can be written to a parcel as field 1 inside a header. MessageCreator
 * reads the same layout back into a new instance.
 */
package app.messenger.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

/** Parcelable wrapper around an intent. */
public final class IntentMessage extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<IntentMessage> CREATOR = new MessageCreator();

    @NonNull
    public Intent       intent;

    public IntentMessage(@NonNull Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The position returned by beginHeader must be passed to finishHeader once every field has
        // been written, so the two calls always pair around the fields.
        int j = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.intent, flags);
        ParcelWriter.finishHeader(parcel, j);
    }
}
