/*
 * Immutable connection settings that serialize themselves as a SafeParcel. writeToParcel writes
 * the five fields under ids 1 through 5, in declaration order, inside one length-prefixed header;
 * reading back is left to the CREATOR instance.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class ConnectionOptions extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<ConnectionOptions> CREATOR = new ViewRef();
    public final int priority;
    public final boolean enabled;
    public final boolean autoConnect;

    public final int timeout;
    public final int retryCount;

    public ConnectionOptions(int priority, boolean enabled, boolean autoConnect, int timeout, int retryCount) {
        this.priority = priority;
        this.enabled = enabled;
        this.autoConnect = autoConnect;
        this.timeout = timeout;
        this.retryCount = retryCount;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // These ids must match what the ViewRef creator reads, and changing an id or its type
        // breaks parcels passed between processes.
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeInt(out, 1, this.priority);
        ParcelWriter.writeBoolean(out, 2, this.enabled);
        ParcelWriter.writeBoolean(out, 3, this.autoConnect);
        ParcelWriter.writeInt(out, 4, this.timeout);
        ParcelWriter.writeInt(out, 5, this.retryCount);
        ParcelWriter.finishHeader(out, start);
    }
}
