/*
 * Receives an AdEventCallback and hands a ResultRunnable for it to the CJD_2.G1F executor. Any
 * other argument type fails at the cast.
 */
package app.ads;

public final class ExecutorCallback implements ResultCallback {
    @Override
    public final void onResult(Object eventCallback) {
        AdEventCallback callback = (AdEventCallback) eventCallback;
        com.google.android.gms.internal.ads.CJD_2.G1F.execute(new ResultRunnable(this, callback, 0));
    }
}
