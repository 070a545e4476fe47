/*
 * Holds one event as an immutable parcelable record of name, parameters, origin and timestamp.
 * ConfigParcelCreator does both directions of serialization: it is the CREATOR and also writes the
 * fields in `writeToParcel`.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;

public final class EventParcel extends AbstractParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new ConfigParcelCreator();
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    /**
     * Re-stamps an existing event by copying its name, params and origin and substituting the
     * given timestamp; the params reference is shared with the source rather than copied, and a
     * null source is rejected.
     */
    public EventParcel(EventParcel event, long timestamp){
        Validation.Preconditions.checkNotNull(event);
        this.name = event.name;
        this.params = event.params;
        this.origin = event.origin;
        this.timestamp = timestamp;
    }

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String eventOrigin = this.origin;
        String eventName = this.name;
        // String.valueOf renders null params as the text "null" instead of throwing.
        String eventPost = String.valueOf(this.params);
        return StringTable.BarcodeHelper.lookup("") + eventOrigin + StringTable.BarcodeHelper.lookup("") + eventName + StringTable.BarcodeHelper.lookup("") + eventPost;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ConfigParcelCreator.writeToParcel(this, parcel, flags);
    }
}
