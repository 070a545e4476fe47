/*
 * Binder proxy typed as IRemoteLogger that adds nothing beyond BinderStub's constructor setup.
 */
package app.analytics;

import android.os.IBinder;

public final class EventLoggerProxy extends BinderStub implements IRemoteLogger {
    public EventLoggerProxy(IBinder binder) {
        super(binder, ProtoUtil.Decoder.decode(""));
    }
}
