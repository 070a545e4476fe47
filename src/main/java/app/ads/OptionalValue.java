/*
 * Wraps one possibly null object as a ContextProvider2 whose get returns it. of rejects null with
 * a message from StringTable, while ofNullable maps null to the shared EMPTY instance, whose get
 * returns null.
 */
package app.ads;

import app.strings.StringTable;

import java.util.Objects;

public final class OptionalValue implements ContextProvider2, ValueSupplier {
    public static final OptionalValue EMPTY = new OptionalValue(null);
    public final java.lang.Object value;

    public OptionalValue(java.lang.Object obj) {
        this.value = obj;
    }

    public static ContextProvider2 of(java.lang.Object obj) {
        String message = StringTable.BarcodeHelper.decode("");
        Objects.requireNonNull(obj, message);
        return new OptionalValue(obj);
    }

    public static ContextProvider2 ofNullable(java.lang.Object obj) {
        return obj == null ? EMPTY : new OptionalValue(obj);
    }

    @Override // app.analytics2.ValueSupplier
    public final java.lang.Object get() {
        return this.value;
    }
}
