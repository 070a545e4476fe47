/*
 * Stores an expiry listener and schedules an ExpiryTask for this holder on a fresh Timer after
 * delayMs; fire() calls the listener's onExpired, and cancel() stops the pending timer.
 */
package com.ironsource.mediationsdk.timer;

import java.util.Timer;

import tasks.ExpiryTask;

public final class ScheduledCallback extends TimedHolder<ScheduledCallback.Listener> {

    public interface Listener {

        void onExpired();
    }

    public ScheduledCallback(long delayMs) {
        super(delayMs);
    }

    public void scheduleCallback(Listener value) {
        // Only performs callback scheduling if delayMs is positive
        if (!(delayMs <= 0) && value != null) {
            this.value = value;
            // Rescheduling cancels the older timer first, so only the newest schedule stays
            // pending.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();
            timer.schedule(new ExpiryTask(this), delayMs);
        }
    }

    @Override
    public void fire() {
        if (value != null) {
            value.onExpired();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
