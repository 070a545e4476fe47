/*
 * Builds worker threads that all share one ThreadGroup and one name, both formatted from the
 * constructor's name. Each thread is forced to non-daemon, and an out-of-range priority is reset
 * to normal.
 */
package com.bytedance.sdk.component.executor;

import formula.builtins.StatusMessageFormatter;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    private final String threadName;
    private int priority;

    public NamedThreadFactory(int priority, String name) {
        this.priority = priority;
        group = new ThreadGroup(StatusMessageFormatter.format("", new StringBuilder(), name));
        this.threadName = StatusMessageFormatter.format("", new StringBuilder(), name);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(group, r, threadName);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // Thread.setPriority throws IllegalArgumentException outside MIN_PRIORITY..MAX_PRIORITY. A
        // requested 15 therefore becomes 5 here, and the field keeps 5 for every later thread this
        // factory makes.
        if (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) {
            priority = Thread.NORM_PRIORITY;
        }
        thread.setPriority(priority);
        return thread;
    }
}
