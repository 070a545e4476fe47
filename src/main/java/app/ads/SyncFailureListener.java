/*
 * Turns a failed connection result into an error report: while holding the owner's lock, it passes
 * a new RuntimeException to the callback.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.NonNull;

public final class SyncFailureListener implements LogHelper.Listeners.OnFailure {
    public final ServiceConnectionHolder2 owner;

    public final AdErrorReporter callback;

    public SyncFailureListener(ServiceConnectionHolder2 serviceConnectionHolder2, AdErrorReporter adErrorReporter) {
        this.owner = serviceConnectionHolder2;
        this.callback = adErrorReporter;
    }

    @Override // app.ads.LogHelper.Listeners.OnFailure
    public final void onError(@NonNull ConnectionStatus.Result result) {
        // The report is made while holding the owner's lock, so it is serialized with other code
        // that synchronizes on that lock; the result argument itself is not inspected.
        synchronized (this.owner.lock) {
            this.callback.reportError(new RuntimeException(Strings.StringDecoder.decode("")));
        }
    }
}
