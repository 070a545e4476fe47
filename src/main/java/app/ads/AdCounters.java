/*
 * Holds two process-wide atomic counters that can be read through static getters. It also declares
 * the abstract process step that subclasses implement over a URI array, a byte buffer and a flag.
 */
package app.ads;

import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdCounters {
    public static final AtomicInteger successCount =
            new AtomicInteger(0);
    public static final AtomicInteger failureCount =
            new AtomicInteger(0);

    public static int getSuccessCount()
    {return successCount.get();
    }

    public static int getFailureCount()
    {return failureCount.get();
    }
    public abstract void process(Uri[] uris, ByteBuffer byteBuffer,
                                 boolean z);
}
