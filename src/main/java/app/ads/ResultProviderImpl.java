/*
 * Reports the fixed code 21; each getResult call submits a new ResultCallable, built from this
 * provider and 0, to the executor and returns its FutureResult.
 */
package app.ads;

public final class ResultProviderImpl implements ResultProvider2 {
    public final AdRequestConfig config;
    public final AdTaskExecutor executor;

    @Override
    public final FutureResult getResult() {
        return this.executor.submitListenableCallable(new ResultCallable(this, 0));
    }

    @Override
    public final int getCode() {
        return 21;
    }

    public ResultProviderImpl(final AdTaskExecutor executorService, final AdRequestConfig a) {
        this.executor = executorService;
        this.config = a;
    }
}
