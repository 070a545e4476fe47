package app.ads;

public final class NoopServiceListener implements ServiceListener {

    @Override
    public final void onClose() {
    }

    @Override
    public final void onEvent(final RemoteInterface cb, final String s, final String s2) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onInit() {
    }
}
