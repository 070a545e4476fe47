/*
 * Parcelable user attribute with a name, timestamp, origin and a value spread over three nullable
 * fields. The four-argument constructor sorts an Object value into the Long, String or Double
 * field and sets valueType to 2. The eight-argument constructor takes each field directly and
 * converts a float when valueType is 1. getValue returns the first field that is set, checking
 * Long, then Double, then String.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;

public final class UserAttribute extends AbstractParcelable {
    public final int valueType;
    public final String name;
    public final long timestamp;
    @androidx.annotation.Nullable
    public final Long longValue;
    @androidx.annotation.Nullable
    public final Double doubleValue;
    @androidx.annotation.Nullable
    public final String stringValue;
    public final String origin;

    public UserAttribute(RawAttribute rawUserAttribute) {
        this(rawUserAttribute.tag, rawUserAttribute.time, rawUserAttribute.value, rawUserAttribute.category);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writing is delegated to EventParcelCreator, the same class used as CREATOR, so both
        // directions of the format are handled there.
        EventParcelCreator.writeEvent(this, dest);
    }

    public UserAttribute(String name, long timestamp, @androidx.annotation.Nullable Object value, String origin) {
        app.signin.W_2.G1F(name);
        this.valueType = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value leaves all three fields null, and getValue then returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            // Any other type, such as Integer or Float, is rejected rather than widened.
            throw new IllegalArgumentException(StringTable.BarcodeHelper.decode(""));
        }
    }

    @androidx.annotation.Nullable
    public final Object getValue() {
        // The order only matters when several fields are set, which the eight-argument constructor
        // allows; then Long wins over Double, and Double over String.
        if (longValue != null) {
            return longValue;
        } else if (doubleValue != null) {
            return doubleValue;
        } else if (stringValue != null) {
            return stringValue;
        } else {
            return null;
        }
    }

    public UserAttribute(int valueType, String name, long timestamp, @androidx.annotation.Nullable Long longValue,
            Float floatValue, @androidx.annotation.Nullable String stringValue, String origin,
            @androidx.annotation.Nullable Double doubleValue) {
        this.valueType = valueType;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Type 1 stored its number as a float.
        if (valueType == 1) {
            // For type 1 the doubleValue argument is ignored: a float of 1.5f becomes 1.5, and a
            // null float gives null.
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public static final Parcelable.Creator<UserAttribute> CREATOR = new EventParcelCreator();
}
