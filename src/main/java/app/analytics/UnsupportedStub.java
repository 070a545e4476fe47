/*
 * EventSender whose three methods all throw NullPointerException, so any call fails.
 */
package app.analytics;

public final class UnsupportedStub implements EventSender {
    @Override
    public final boolean isReady() {
        throw null;
    }

    @Override
    public final AppIdentity getIdentity() {
        throw null;
    }

    @Override
    public final int getStatus() {
        throw null;
    }
}
