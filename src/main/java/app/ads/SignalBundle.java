/*
 * Result provider with code 30 that keeps an optional bundle. On getResult it submits a
 * TaskCallable, built from itself with argument 2, to the signal executor and returns the
 * resulting future.
 */
package app.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class SignalBundle implements ResultProvider2 {
    public final SignalExecutor signalsProvider;
    @Nullable
    public final Bundle bundle;

    public SignalBundle(SignalExecutor executor, @Nullable Bundle bundle) {
        this.signalsProvider = executor;
        this.bundle = bundle;
    }

    @Override
    public final int getCode() {
        return 30;
    }

    @Override
    public final ExecutableFuture getResult() {
        return this.signalsProvider.submitListenableCallable(new TaskCallable(this, 2));
    }
}
