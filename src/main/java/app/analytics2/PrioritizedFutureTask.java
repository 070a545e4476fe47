/*
 * Wraps a Callable or Runnable as a FutureTask that a priority queue can order. Both constructors
 * draw a number from the shared TaskDispatcher.sequence counter. compareTo sorts flagged tasks
 * ahead of the rest and then by that number, so tasks in the same class run in creation order.
 * Failures are logged under the task name before being recorded in the future.
 */
package app.analytics2;

import app.strings.StringTable;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A {@link FutureTask} ordered by its flag and then by submission order. */
public final class PrioritizedFutureTask extends FutureTask implements Comparable {

    public final long taskDefinitionOrder;
    public final String taskName;
    public final boolean isBackground;
    public final TaskDispatcher owner;

    public PrioritizedFutureTask(TaskDispatcher owner, Callable callable, boolean isBackground) {
        super(callable);
        this.owner = owner;
        String taskName = StringTable.BarcodeHelper.decode("");
        // The number is taken at construction, so the order follows creation rather than the
        // moment the task is queued.
        this.taskDefinitionOrder = TaskDispatcher.sequence.getAndIncrement();
        this.taskName = taskName;
        this.isBackground = isBackground;
        // The counter's next value would wrap to Long.MIN_VALUE and sort before every existing
        // task, so reaching this last value is logged.
        if (this.taskDefinitionOrder == Long.MAX_VALUE) {
            owner.core.getLogger().errorLogger
                    .log(StringTable.BarcodeHelper.decode(""));
        }
    }

    public PrioritizedFutureTask(TaskDispatcher owner, Runnable runnable, boolean isBackground, String taskName) {
        // With a null result, get() yields null once the runnable finishes.
        super(runnable, null);
        this.owner = owner;
        this.taskDefinitionOrder = TaskDispatcher.sequence.getAndIncrement();
        this.taskName = taskName;
        this.isBackground = isBackground;
        if (this.taskDefinitionOrder == Long.MAX_VALUE) {
            owner.core.getLogger().errorLogger
                    .log(StringTable.BarcodeHelper.decode(""));
        }
    }

    @Override
    public final int compareTo(@NonNull Object other) {

        // Only other PrioritizedFutureTask instances may be compared; anything else throws
        // ClassCastException.
        PrioritizedFutureTask otherTask = (PrioritizedFutureTask) other;
        // For example, a flagged task numbered 9 compared with an unflagged task numbered 2
        // returns -1, so the newer flagged task runs first.
        if (this.isBackground != otherTask.isBackground) {
            // tasks with the flag set are ordered first
            return this.isBackground ? -1 : 1;
        }
        if (this.taskDefinitionOrder < otherTask.taskDefinitionOrder) {
            // earlier submitted tasks have higher priority
            return -1;
        }
        if (this.taskDefinitionOrder > otherTask.taskDefinitionOrder) {
            return 1;
        }
        // This should never happen
        owner.core.getLogger().errorRawLogger
                .logValue(StringTable.BarcodeHelper.decode(""), this.taskDefinitionOrder);
        // Reached only when both numbers match, as when a task is compared with itself.
        return 0;
    }

    @Override
    public final void setException(Throwable throwable) {
        // The Callable constructor gives every task the same table string as its name, so only
        // Runnable tasks carry a caller-given name.
        owner.core.getLogger().errorLogger.logValue(taskName, throwable);
        super.setException(throwable);
    }
}
