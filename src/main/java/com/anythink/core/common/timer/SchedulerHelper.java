/*
 * Wraps access to the shared HandlerScheduler singleton behind a private static method.
 */
package com.anythink.core.common.timer;

public final class SchedulerHelper {
    private static Scheduler getScheduler() {
        return HandlerScheduler.getInstance();
    }
}
