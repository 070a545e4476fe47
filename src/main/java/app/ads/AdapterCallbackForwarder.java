/*
 * Adapts AdapterCallback to AdapterHandler: each event becomes a dispatch with a null argument,
 * and resets are ignored.
 */
package app.ads;

public final class AdapterCallbackForwarder implements AdapterCallback {
    public final AdapterHandler callback;

    public AdapterCallbackForwarder(AdapterHandler adapterCallback) {
        this.callback = adapterCallback;
    }

    @Override
    public final void onEvent() {
        this.callback.dispatch(null);
    }

    @Override
    public final void onReset() {
    }
}
