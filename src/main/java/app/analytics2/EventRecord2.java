/*
 * Record of an event's name, origin, parameters and timestamp, converted from an EventParcel and
 * back to one.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventRecord2 {
    @NonNull
    public final String name;
    @NonNull
    public final String origin;
    @NonNull
    public final Bundle params;
    public final long timestamp;

    public static EventRecord2 fromEvent(EventParcel eventParcel) {
        // The parcel's params object supplies the Bundle through copyBundle, and the other three
        // fields are taken as they are.
        return new EventRecord2(eventParcel.name, eventParcel.origin, eventParcel.params.copyBundle(), eventParcel.timestamp);
    }

    public EventRecord2(@NonNull String str, @NonNull String str2, @Nullable Bundle bundle, long j) {
        this.name = str;
        this.origin = str2;
        this.params = bundle;
        this.timestamp = j;
    }

    public final EventParcel toEvent() {
        // new Bundle(params) is a shallow copy, so adding or removing top-level keys in the
        // returned parcel's params leaves this record's params untouched.
        return new EventParcel(this.name, new EventParams(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public final String toString() {
        String str = this.origin;
        String str2 = this.name;
        String bundle = this.params.toString();
        // The result is origin, then name, then the Bundle's toString, in that order, each
        // preceded by a string from StringTable.
        return StringTable.BarcodeHelper.decode("") + str + StringTable.BarcodeHelper.decode("") + str2 + StringTable.BarcodeHelper.decode("") + bundle;
    }
}
