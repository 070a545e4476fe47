/*
 * Immutable pair of an owner object and an Executor; the constructor takes the owner first.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;
    public final Object owner;

    public ExecutorHolder(Object obj, Executor executor2) {
        this.owner = obj;
        this.executor = executor2;
    }
}
