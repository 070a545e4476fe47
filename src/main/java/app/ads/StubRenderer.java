/*
 * A BaseRenderer that also implements Handler.Callback and passes 0 to its base constructor. Each
 * override here, from getName to handleMessage, ends in throw null, so calling any of them raises
 * a NullPointerException. The protected constructor is the only member declared here that
 * completes normally.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

public final class StubRenderer
        extends BaseRenderer
        implements Handler.Callback {

    @Override
    public final String getName() {
        throw null;
    }

    @Override
    public final int supportsFormat(FormatFlags format) {
        throw null;
    }

    @Override
    public final boolean isEnded() {
        throw null;
    }

    @Override
    public final boolean isSourceReady() {
        throw null;
    }

    @Override
    public final void renderStream(long positionUs, long elapsedRealtimeUs) {
        throw null;
    }

    @Override
    public final void onPositionUpdated(long positionUs, long elapsedRealtimeUs) {
        throw null;
    }

    @Override
    public final void onStreamChanged(long offsetUs, boolean resetPosition) {
        throw null;
    }

    @Override
    public final void onDisabled() {
        throw null;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        throw null;
    }

    protected StubRenderer() {
        super(0);
    }
}
