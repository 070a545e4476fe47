/*
 * Supplies executor threads that all join one ThreadGroup named from the constructor argument,
 * each with a name ending in an increasing counter.
 */
package com.bytedance.sdk.component.d.thread;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates non-daemon threads in a named group, numbered in creation order.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    /**
     * Starts at 1 and is atomic, so concurrent newThread calls never share a number.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(@NonNull String name) {
        this.group = new ThreadGroup(StatusMessageFormatter.format("", new StringBuilder(), name));
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r, StringDecoder.decode("") + threadNumber.getAndIncrement());
        // A new thread inherits daemon status from the thread that creates it. This forces it to
        // non-daemon whatever the caller was.
        if (t.isDaemon())
            t.setDaemon(false);
        return t;
    }
}
