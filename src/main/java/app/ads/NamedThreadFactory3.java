/*
 * Thread factory that names each thread from decoded text, the given prefix and a running counter.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final String namePrefix;

    public NamedThreadFactory3(String str) {
        this.threadCount = new AtomicInteger(1);
        this.namePrefix = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.namePrefix;
        // getAndIncrement returns the value before incrementing, so the first thread gets 1 and
        // the second gets 2. Because the counter is atomic, concurrent calls never receive the
        // same number.
        int andIncrement = this.threadCount.getAndIncrement();
        StringBuilder sb = new StringBuilder(
                Strings.StringDecoder.decode(""));
        sb.append(str);
        sb.append(
                Strings.StringDecoder.decode(""));
        sb.append(andIncrement);
        return new Thread(runnable, sb.toString());
    }

    public final AtomicInteger threadCount;
}
