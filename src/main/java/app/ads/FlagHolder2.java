/*
 * Holds one shared cancellation flag; being atomic, it can be set and read across threads without
 * locking.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagHolder2 {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
}
