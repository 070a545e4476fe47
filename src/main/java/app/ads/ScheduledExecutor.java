/*
 * Scheduled thread pool with a core size of three, whose threads are all made by the given
 * factory.
 */
package app.ads;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutor extends ScheduledThreadPoolExecutor  {
    public ScheduledExecutor(ThreadFactory factory) {
        super(3, factory);
    }

}
