/*
 * Signal source that reports the fixed code 25. Its result is produced by submitting a new
 * CallableTask2, built with mode 1 and this source, to the background executor.
 */
package app.ads;

public final class AdSignalSource implements ResultProvider2 {
    public final BackgroundExecutor provider;
    public final SignalConfig config;

    public AdSignalSource(BackgroundExecutor backgroundExecutor, SignalConfig signalConfig) {
        this.provider = backgroundExecutor;
        this.config = signalConfig;
    }

    @Override
    public final int getCode() {
        return 25;
    }

    @Override
    public final AsyncResult getResult() {
        // Each call submits a new task, so repeated calls start separate computations.
        return this.provider.submitListenableCallable(new CallableTask2(this, 1));
    }
}
