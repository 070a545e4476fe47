/*
 * Holds an executor, a config store, a request config and an ad unit id. It produces its result by
 * submitting a new AdSignalCallable, given this task and the int 0, to the background executor.
 */
package app.ads;

public final class AdSignalTask2 implements ResultProvider2 {
    public final BackgroundExecutor executorService;
    public final String adUnitId;
    public final AdRequestConfig sessionHolder;
    public final AdConfigStore signalSource;

    public AdSignalTask2(BackgroundExecutor executorService, AdConfigStore signalSource, AdRequestConfig adSessionHolder, String str) {
        this.executorService = executorService;
        this.signalSource = signalSource;
        this.sessionHolder = adSessionHolder;
        this.adUnitId = str;
    }

    @Override
    public final int getCode() {
        // Constant; the other providers in this package return different codes (26 and 2).
        return 17;
    }

    @Override
    public final ExecutableFuture getResult() {
        BackgroundExecutor executor = this.executorService;
        return executor.submitListenableCallable(new AdSignalCallable(this, 0));
    }
}
