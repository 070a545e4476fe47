/*
 * State that keeps the Throwable given at construction in an immutable field.
 */
package datastore.core;

import app.datamatrix.BarcodeHelper;

public final class ErrorState<T> extends DataState<T> {
    public final Throwable error;

    public ErrorState(Throwable error) {
        BarcodeHelper.decode("");
        this.error = error;
    }
}
