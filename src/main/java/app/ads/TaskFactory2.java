/*
 * Reports result code 9. Each getResult call submits a new SignalTask, built over this factory, to
 * the injected executor and returns the future it gives back.
 */
package app.ads;

public final class TaskFactory2 implements ResultProvider2 {
    public final ListeningExecutorService executor;
    public final AdRequestConfig signalGenerator;
    public final ParcelableVersion settings;
    public final SessionTimer timeProvider;

    public TaskFactory2(ListeningExecutorService executor, AdRequestConfig signalGenerator, ParcelableVersion settings, SessionTimer timeProvider) {
        this.executor = executor;
        this.signalGenerator = signalGenerator;
        this.settings = settings;
        this.timeProvider = timeProvider;
    }

    @Override
    public final int getCode() {
        return 9;
    }

    @Override
    public final ExecutableFuture getResult() {
        return executor.submitListenableCallable(new SignalTask(this));
    }
}
