/*
 * Result provider that submits a SwitchCallable built around this instance to the executor
 * service, and reports the fixed code 48.
 */
package app.ads;

import java.util.List;

public final class ListSource implements ResultProvider2 {
    public final ListeningExecutorService source;
    public final List items;

    public ListSource(final ListeningExecutorService source,final List items) {
        this.source = source;
        this.items = items;
    }

    @Override
    public final int getCode() {
        return 48;
    }

    @Override
    public final ListenableFuture getResult() {
        return this.source.submitListenableCallable(new SwitchCallable(this, 6));
    }
}
