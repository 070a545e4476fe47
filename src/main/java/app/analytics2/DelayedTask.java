/*
 * Posts a TaskRunnable to a main-looper handler that all instances share, recording the wall-clock
 * time it was scheduled; subclasses supply fire. schedule always cancels first, so this task has
 * at most one pending post.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Handler;

import app.analytics.MainHandler;

public abstract class DelayedTask {
    public final TaskRunnable task;
    public volatile long scheduledAt;
    public final AppComponents context;
    public static volatile MainHandler mainHandler;

    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        // Double-checked locking on the volatile static field means the handler is created once
        // across all instances.
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(context.getContext().getMainLooper());
            }
            return mainHandler;
        }
    }

    public final void schedule(long delay) {
        cancel();
        // A negative delay only cancels, and scheduledAt stays at 0.
        if (delay >= 0) {
            scheduledAt = context.getPackageVerifier().currentTimeMillis();
            if (!getHandler().postDelayed(task, delay)) {
                // A rejected post is logged, but scheduledAt keeps the time just set.
                context.getLogger().error.log(StringTable.BarcodeHelper.decode(""), delay);
            }
        }
    }

    public abstract void fire();

    public DelayedTask(AppComponents context) {
        app.signin.W_2.Sbp8V(context);
        this.context = context;
        task = new TaskRunnable(this, context, 0);
    }

    public final void cancel() {
        scheduledAt = 0L;
        getHandler().removeCallbacks(task);
    }
}
