/*
 * Runs one of two deferred computations chosen by kind. Kind 0 reads the battery status from a
 * BatterySignal payload, and any other kind wraps an AdSignalSource's config in a new
 * SignalBundle.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class CallableTask2 implements Callable {
    public final int kind;
    public final Object payload;

    public CallableTask2(Object payload, int i) {
        kind = i;
        this.payload = payload;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                return ((BatterySignal) payload).getBatteryStatus();
            default:
                AdSignalSource n = (AdSignalSource) payload;
                return new SignalBundle(n.config);
        }
    }
}
