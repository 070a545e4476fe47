/*
 * Delegates thread creation to the default factory and renames each thread with a fixed decoded
 * prefix followed by a counter.
 */
package app.ads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(runnable);
        // getAndIncrement is atomic, so concurrent calls get distinct numbers, starting at 1.
        int andIncrement = this.threadCount.getAndIncrement();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(andIncrement);
        newThread.setName(sb.toString());
        return newThread;
    }
}
