/*
 * Wraps a single AdErrorReporter in a final field that callers read directly.
 */
package app.ads;

public final class CallbackHolder extends ParcelFileStub {
    public final AdErrorReporter reporter;

    public CallbackHolder(AdErrorReporter listener) {
        this.reporter = listener;
    }
}
