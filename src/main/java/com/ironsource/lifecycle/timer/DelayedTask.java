package com.ironsource.lifecycle.timer;

import tasks.SessionTimerTask;

import app.datamatrix.BarcodeHelper;

import com.ironsource.lifecycle.LifecycleListener;
import com.ironsource.lifecycle.LifecycleManager;
import com.ironsource.mediationsdk.server.TimingStore;

import java.util.Timer;

public class DelayedTask {

    /**
     * Listens to lifecycle events in order to pause/resume the delayed task timer
     */
    public final LifecycleListener listener = new LifecycleListener() {
        @Override
        public final void onBackground() {
            store.setBackgroundTime(System.currentTimeMillis());

            // restart the timer with the remaining time
            long delay = store.getRemainingTime();
            cancelTimer();
            timer = new Timer();
            timer.schedule(new SessionTimerTask(DelayedTask.this), delay);
        }

        @Override
        public final void onForeground() {
            store.setForegroundTime(System.currentTimeMillis());

            // cancel the timer, it is re-created when the app goes to background
            cancelTimer();
        }
    };

    public Timer timer;

    public final Runnable task;
    public final LifecycleManager manager;
    public final TimingStore store;

    public DelayedTask(Runnable task, LifecycleManager manager, TimingStore store) {
        this.task = task;
        this.manager = manager;
        this.store = store;
    }

    /**
     * Registers for lifecycle events and starts the timer with the given delay,
     * unless the application is in the foreground.
     *
     * @param delay
     */
    public final void schedule(long delay) {
        if (delay >= 0) {
            manager.addListener(listener);
            store.setDuration(delay);

            if (manager.isInForeground()) {
                store.setForegroundTime(System.currentTimeMillis());
            } else {
                cancelTimer();

                timer = new Timer();
                timer.schedule(new SessionTimerTask(this), delay);
            }
        } else {
            BarcodeHelper.decode("");
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
