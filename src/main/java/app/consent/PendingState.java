/*
 * State for a pending request: a supplier, an executor for callbacks and two atomic references.
 * TaskRunnable wraps latestValue in a Holder when it loads a WebConsentForm.
 */
package app.consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class PendingState {
    public final WebViewSupplier provider;
    public final AtomicReference pendingResult = new AtomicReference();
    public final AtomicReference latestValue = new AtomicReference();
    public final Executor callbackExecutor;

    public PendingState(WebViewSupplier provider, Executor callbackExecutor) {
        this.provider = provider;
        this.callbackExecutor = callbackExecutor;
    }
}
