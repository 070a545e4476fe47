/*
 * State keeping a Throwable, which the constructor passes to Checks.checkParameterNotNull before
 * storing it.
 */
package datastore.core;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

public final class FailureState<T> extends DataState<T> {
    public final Throwable error;

    public FailureState(Throwable error) {
        Checks.checkParameterNotNull(error, BarcodeHelper.decode(""));
        this.error = error;
    }
}
