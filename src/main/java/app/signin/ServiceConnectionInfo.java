/*
 * Parcelable describing a service connection: a version, an optional service binder, a callback
 * property and two flags, written as fields 1 through 5. getService turns the binder into a
 * NullableLookup interface, and equals compares instances by callback and that interface.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.availability.ConditionalProperty;
import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class ServiceConnectionInfo extends AbstractParcelable {
    public static final Parcelable.Creator<ServiceConnectionInfo> CREATOR = new ConnectionParamsCreator();
    public final int versionCode;
    @Nullable
    public final IBinder serviceBinder;
    public final ConditionalProperty callback;
    public final boolean allowed;
    public final boolean persistent;

    public ServiceConnectionInfo(int versionCode, @Nullable IBinder serviceBinder, ConditionalProperty callback, boolean allowed, boolean persistent) {
        this.versionCode = versionCode;
        this.serviceBinder = serviceBinder;
        this.callback = callback;
        this.allowed = allowed;
        this.persistent = persistent;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        // Only callback and service are compared; versionCode, allowed and persistent are ignored,
        // so two objects that differ only in those values are equal.
        if (object == null) {
            return false;
        } else if (this == object) {
            return true;
        } else {
            if (!(object instanceof ServiceConnectionInfo)) {
                return false;
            } else {
                ServiceConnectionInfo connectionInfo = (ServiceConnectionInfo) object;
                if (this.callback.equals(connectionInfo.callback)) {
                    if (Equality.isEqual(this.getService(), connectionInfo.getService())) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    @Nullable
    public final NullableLookup getService() {
        // Each call goes through Stub.asInterface, and a null binder yields null.
        return this.serviceBinder == null ? null : NullableLookup.Stub.asInterface(this.serviceBinder);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The field ids written here must match those the CREATOR reads, and the header position
        // goes back to finishHeader after field 5.
        int mainValHeader = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeInt(out, 1, this.versionCode);
        ParcelWriter.writeStrongBinder(out, 2, this.serviceBinder);
        ParcelWriter.writeParcelable(out, 3, this.callback, flags);
        ParcelWriter.writeBoolean(out, 4, allowed);
        ParcelWriter.writeBoolean(out, 5, persistent);
        ParcelWriter.finishHeader(out, mainValHeader);
    }
}
