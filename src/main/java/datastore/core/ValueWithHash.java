package datastore.core;

import app.datamatrix.BarcodeHelper;

public final class ValueWithHash<T> extends DataState<T> {
    public final int hash;
    public final T value;

    public ValueWithHash(T value, int hash) {
        this.value = value;
        this.hash = hash;
    }

    // Fails when the value's current hash code no longer matches the recorded one.
    public final void verify() {
        T current = this.value;
        if ((current != null ? current.hashCode() : 0) != this.hash) {
            String message = BarcodeHelper.decode("");
            throw new IllegalStateException(message.toString());
        }
    }
}
