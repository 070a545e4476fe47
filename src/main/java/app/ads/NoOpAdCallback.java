/*
 * Implements every callback of the binder stub with an empty body, so all events, statuses,
 * payloads and errors sent to it are dropped.
 */
package app.ads;

public final class NoOpAdCallback extends AbstractBinderStub2 {
    @Override public void onEvent(ObjectWrapper.FullscreenCallback callback, String message) { }
    @Override public void onStatus(int status) { }
    @Override public void onPayload(byte[] payload) { }
    @Override public void onError(int errorCode) { }
    @Override public void onDestroy() { }
    @Override public void onReady() { }
}
