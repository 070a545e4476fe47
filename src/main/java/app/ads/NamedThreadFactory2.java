/*
 * Creates threads whose names are formatted from a per-factory counter starting at 1.
 */
package app.ads;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        // getAndIncrement hands each call a distinct number, 1, 2, 3 and so on, even when threads
        // are requested concurrently.
        int number = this.threadNumber.getAndIncrement();
        String name = formula.builtins.StatusMessageFormatter.format("", new StringBuilder(), number);
        return new Thread(runnable, name);
    }
}
