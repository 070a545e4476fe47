/*
 * Result provider with code 36 that keeps only whether a signal was given. getResult passes
 * BooleanFlagSetter.INSTANCE when one was, and null otherwise, to cTy_2.ObtS3B.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class OptionalSignal implements ResultProvider2 {
    public final boolean hasSignal;

    public OptionalSignal(@Nullable SignalSource signal) {
        this.hasSignal = signal != null;
    }

    @Override
    public final int getCode() {
        return 36;
    }

    @Override
    public final ExecutableFuture getResult() {
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(this.hasSignal ? BooleanFlagSetter.INSTANCE : null);
    }
}
