/*
 * Signal provider that yields an OptionalSignal only when its settings carry a non-empty value,
 * and that reports a fixed code.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class OptionalSignalProvider implements ResultProvider2 {
    @Nullable
    public final SignalSettings source;

    public OptionalSignalProvider(@Nullable SignalSettings settings) {
        this.source = settings;
    }

    @Override // app.ads.ResultProvider2
    public final ExecutableFuture getResult() {
        SignalSettings settings = this.source;
        OptionalSignal signal = null;
        if (settings != null) {
            String value = settings.value;
            if (value != null && !value.isEmpty()) {
                signal = new OptionalSignal(this, 0);
            }
        }
        // With null settings, a null value or an empty value, ObtS3B receives null instead of a
        // signal.
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(signal);
    }

    @Override // app.ads.ResultProvider2
    public final int getCode() {
        // TimedTaskRunnable reports this code in its latency event.
        return 15;
    }
}
