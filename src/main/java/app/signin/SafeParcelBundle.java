/*
 * Mutable response payload written as a SafeParcel. bundle, items, code and extra go under ids 1
 * to 4, in id order rather than the constructor's argument order, and extra may be null. The
 * no-argument constructor leaves every field null or zero, and reading back goes through
 * ResponseCreator.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.availability.FeatureInfo;
import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class SafeParcelBundle extends AbstractParcelable {
    public int code;
    public Bundle bundle;
    public FeatureInfo[] items;
    @Nullable
    public ConnectionDetails extra;

    public static final Parcelable.Creator<SafeParcelBundle> CREATOR =
            new ResponseCreator();

    public SafeParcelBundle(Bundle bundle, FeatureInfo[] items,
                            int code, @Nullable ConnectionDetails extra) {
        this.bundle = bundle;
        this.items = items;
        this.code = code;
        this.extra = extra;
    }

    public SafeParcelBundle() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = ParcelWriter.beginHeader(dest, 20293);
        // Each id must match what ResponseCreator reads; renumbering breaks parcels passed between
        // processes.
        ParcelWriter.writeBundle(dest, 1, this.bundle);
        ParcelWriter.writeParcelableArray(dest, 2, this.items, flags);
        ParcelWriter.writeInt(dest, 3, this.code);
        ParcelWriter.writeParcelable(dest, 4, this.extra, flags);
        ParcelWriter.finishHeader(dest, pos);
    }
}
