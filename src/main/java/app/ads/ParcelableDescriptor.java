/*
 * Holds an optional ParcelFileDescriptor along with three flags and a size, and writes them into a
 * Parcel as one object wrapped in a header. Only the descriptor can change. It is read under the
 * instance lock, and detachInputStream hands it out at most once, leaving null behind. The flags
 * and size are final, so their synchronized getters always return the values set at construction.
 */
package app.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.InputStream;

import javax.annotation.concurrent.GuardedBy;

public final class ParcelableDescriptor extends ParcelHelpers.ParcelableBase {
    public static final Parcelable.Creator<ParcelableDescriptor> CREATOR = new ParcelableDescriptorCreator();
    @Nullable
    @GuardedBy("this")
    public ParcelFileDescriptor descriptor;

    /**
     * Builds the empty state: no descriptor, every flag false and a size of zero.
     */
    public ParcelableDescriptor() {
        this.descriptor = null;
        this.enabled = false;
        this.complete = false;
        this.size = 0;
        this.closed = false;
    }

    @GuardedBy("this")
    public final boolean complete;

    @GuardedBy("this")
    public final boolean closed;

    @GuardedBy("this")
    public final boolean enabled;

    @GuardedBy("this")
    public final long size;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginHeader returns a position that finishHeader needs at the end, so both calls must
        // bracket every field write; the fields use ids 2 through 6.
        int beginObjectHeader = ParcelHelpers.ParcelWriter.beginHeader(out, 20293);
        ParcelFileDescriptor currentDescriptor;
        // The descriptor is copied under the lock because detachInputStream can null it
        // concurrently. After a detach this writes a null descriptor.
        synchronized (this) {
            currentDescriptor = this.descriptor;
        }
        ParcelHelpers.ParcelWriter.writeParcelable(out, 2, currentDescriptor, flags);
        ParcelHelpers.ParcelWriter.writeBoolean(out, 3, isEnabled());
        ParcelHelpers.ParcelWriter.writeBoolean(out, 4, isComplete());
        ParcelHelpers.ParcelWriter.writeLong(out, 5, getSize());
        ParcelHelpers.ParcelWriter.writeBoolean(out, 6, isClosed());
        ParcelHelpers.ParcelWriter.finishHeader(out, beginObjectHeader);
    }

    public ParcelableDescriptor(@Nullable ParcelFileDescriptor parcelFileDescriptor, boolean enabled, boolean complete, long size, boolean closed) {
        this.descriptor = parcelFileDescriptor;
        this.enabled = enabled;
        this.complete = complete;
        this.size = size;
        this.closed = closed;
    }

    public final synchronized boolean isComplete() {
        return this.complete;
    }

    public final synchronized long getSize() {
        return this.size;
    }

    public final synchronized boolean isEnabled() {
        return this.enabled;
    }

    public final synchronized boolean hasDescriptor() {
        return this.descriptor != null;
    }

    /**
     * Hands the descriptor over to the returned stream and clears the field. A second call then
     * returns null, and hasDescriptor reports false.
     */
    @Nullable
    public final synchronized InputStream detachInputStream() {
        if (this.descriptor == null) {
            return null;
        }
        // Closing an AutoCloseInputStream also closes the descriptor, so the stream's reader now
        // owns the descriptor and must close it.
        ParcelFileDescriptor.AutoCloseInputStream stream = new ParcelFileDescriptor.AutoCloseInputStream(this.descriptor);
        this.descriptor = null;
        return stream;
    }

    public final synchronized boolean isClosed() {
        return this.closed;
    }
}
