/*
 * Callable that builds a new AddMapEntryFunction on each call. It reads source.value at call time,
 * not at construction.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class ServiceContext implements Callable {
    public final ValueHolder source;

    public ServiceContext(ValueHolder source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return new AddMapEntryFunction(source.value);
    }
}
