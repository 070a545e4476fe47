/*
 * Counts down a delay once on the shared HandlerScheduler and then runs its callback on the main
 * thread, or through SdkCore's postBackground when built with the three-argument constructor.
 * start, pause and cancel are synchronized and share running, delayMillis and startTime. pause
 * stores the remaining time so a later start resumes from it, while firing or cancel set
 * delayMillis to -1 so start does nothing afterwards.
 */
package com.anythink.core.common.timer;

import android.os.SystemClock;

import com.anythink.core.common.constants.SdkCore;

public final class DelayedTask {
    public boolean autoRestart = true;

    private final Scheduler scheduler;

    public long delayMillis;
    public boolean running = false;

    public long startTime;
    public Runnable callback;

    /**
     * delayMillis < 0 表示永不倒计时结束
     */
    public DelayedTask(long delayMillis, Runnable runnable) {
        this.scheduler = HandlerScheduler.getInstance();
        this.delayMillis = delayMillis;
        this.callback = runnable;
    }

    /**
     * 该构造方法使任务结束时通过 postBackground 执行回调
     */
    public DelayedTask(long delayMillis, Runnable runnable, byte marker) {
        this(delayMillis, runnable);
        this.autoRestart = false;
    }

    /**
     * Posted to the scheduler's worker handler, since start passes false; it only chooses where
     * the callback runs.
     */
    public Task2 timeoutTask = new Task2() {
        @Override
        public void run() {
            running = false;
            delayMillis = -1;
            if (autoRestart) {
                SdkCore.getInstance().runOnMain(callback);
            } else {
                SdkCore.getInstance().postBackground(callback);
            }
        }
    };

    public synchronized void start() {
        if (delayMillis >= 0 && !running) {
            running = true;
            startTime = SystemClock.elapsedRealtime();
            scheduler.postDelayed(timeoutTask, delayMillis, false);
        }
    }

    public synchronized void pause() {
        if (running) {
            running = false;
            // Example: a 3000 ms delay started at 10000 and paused at 11200 leaves 1800 for the
            // next start; a pause after the due time leaves a negative value, so start no longer
            // schedules.
            delayMillis = delayMillis - (SystemClock.elapsedRealtime() - startTime);//更新倒计时的时间
            scheduler.cancel(timeoutTask);
        }
    }

    public synchronized void cancel() {
        running = false;
        scheduler.cancel(timeoutTask);
        delayMillis = -1;

    }
}
