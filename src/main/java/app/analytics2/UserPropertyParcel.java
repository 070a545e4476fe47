/*
 * Parcelable record that holds a user property's value together with trigger, timeout and expiry
 * data and up to three optional EventParcel records. It can be built field by field or copied from
 * another instance. writeToParcel emits each field under its own numeric id between a begin and a
 * finish header.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import Validation.Asserts;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class UserPropertyParcel extends AbstractParcelable {
    /**
     * Used by the platform to rebuild instances from a Parcel, so its reading must agree with the
     * ids written in writeToParcel.
     */
    public static final Parcelable.Creator<UserPropertyParcel> CREATOR = new RequestCreator();
    @Nullable
    public String name;
    public String origin;
    public UserAttribute value;
    public long creationTimestamp;
    public boolean active;
    @Nullable
    public String triggerEventName;
    @Nullable
    public final EventParcel timedOutEvent;
    public long triggerTimeout;
    @Nullable
    public EventParcel triggerEvent;
    /**
     * expiredTimestamp, timedOutEvent and triggeredEvent are final and can be set only by a
     * constructor; the other fields may be reassigned after construction.
     */
    public final long expiredTimestamp;
    @Nullable
    public final EventParcel triggeredEvent;

    /**
     * Copies every field by reference, so the copy shares the same UserAttribute and EventParcel
     * objects with the source. A null source is rejected through Asserts.checkNotNull.
     */
    public UserPropertyParcel(UserPropertyParcel conditionalUserProperty) {
        Asserts.checkNotNull(conditionalUserProperty);
        this.name = conditionalUserProperty.name;
        this.origin = conditionalUserProperty.origin;
        this.value = conditionalUserProperty.value;
        this.creationTimestamp = conditionalUserProperty.creationTimestamp;
        this.active = conditionalUserProperty.active;
        this.triggerEventName = conditionalUserProperty.triggerEventName;
        this.timedOutEvent = conditionalUserProperty.timedOutEvent;
        this.triggerTimeout = conditionalUserProperty.triggerTimeout;
        this.triggerEvent = conditionalUserProperty.triggerEvent;
        this.expiredTimestamp = conditionalUserProperty.expiredTimestamp;
        this.triggeredEvent = conditionalUserProperty.triggeredEvent;
    }

    public UserPropertyParcel(@Nullable String name, String origin, UserAttribute value, long creationTimestamp, boolean active, @Nullable String triggerEventName, @Nullable EventParcel timedOutEvent, long triggerTimeout, @Nullable EventParcel triggerEvent, long expiredTimestamp, @Nullable EventParcel triggeredEvent) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggerEvent = triggerEvent;
        this.expiredTimestamp = expiredTimestamp;
        this.triggeredEvent = triggeredEvent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishHeader needs the position that beginHeader returns; the fields written between the
        // two calls form the object's body.
        int beginObjectHeader = ParcelWriter.beginHeader(dest, 20293);
        // Ids run from 2 to 12 in declaration order, and id 1 is not written. Renumbering or
        // reordering the ids changes what a reader gets back.
        ParcelWriter.writeString(dest, 2, this.name);
        ParcelWriter.writeString(dest, 3, this.origin);
        ParcelWriter.writeParcelable(dest, 4, this.value, flags);
        ParcelWriter.writeLong(dest, 5, this.creationTimestamp);
        ParcelWriter.writeBoolean(dest, 6, this.active);
        ParcelWriter.writeString(dest, 7, this.triggerEventName);
        ParcelWriter.writeParcelable(dest, 8, this.timedOutEvent, flags);
        ParcelWriter.writeLong(dest, 9, this.triggerTimeout);
        ParcelWriter.writeParcelable(dest, 10, this.triggerEvent, flags);
        ParcelWriter.writeLong(dest, 11, this.expiredTimestamp);
        ParcelWriter.writeParcelable(dest, 12, this.triggeredEvent, flags);
        ParcelWriter.finishHeader(dest, beginObjectHeader);
    }
}
