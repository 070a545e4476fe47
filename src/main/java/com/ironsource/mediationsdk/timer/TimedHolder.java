/*
 * Base for holders that pair a value with a delay and a timer; clear() drops only the value and
 * leaves any timer running.
 */
package com.ironsource.mediationsdk.timer;

import java.util.Timer;

public abstract class TimedHolder<T> {

    public Timer timer;
    public long delayMs;
    public T value;

    public TimedHolder(long delayMs) {
        this.delayMs = delayMs;
    }

    public abstract void fire();

    public final void clear() {
        value = null;
    }
}
