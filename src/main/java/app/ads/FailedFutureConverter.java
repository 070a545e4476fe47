/*
 * Turns an ExecutionException into an async result built by cTy_2.Sbp8V from its cause. When there
 * is no cause, the exception itself is used.
 */
package app.ads;

import java.util.concurrent.ExecutionException;

public final class FailedFutureConverter implements FutureFunction {
    public static final FailedFutureConverter INSTANCE = new FailedFutureConverter();

    @Override
    public final AsyncResult apply(Object obj) {
        ExecutionException ee = (ExecutionException) obj;
        Throwable cause = ee.getCause();
        if (cause == null) cause = ee;
        return com.google.android.gms.internal.ads.cTy_2.Sbp8V(cause);
    }

    public FailedFutureConverter() {
    }
}
