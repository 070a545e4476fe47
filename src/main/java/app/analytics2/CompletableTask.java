/*
 * Base task with a one-shot finished flag: setting it also raises the host's active count, and
 * constructing a task increments the host's retryCount.
 */
package app.analytics2;

import app.strings.StringTable;

public abstract class CompletableTask extends BaseTask {
    public boolean finished;

    public final boolean isFinished() {
        if (finished) {
            return true;
        }
        return false;
    }

    public final void completeIfReady() {
        if (finished) {
            throw new IllegalStateException(StringTable.BarcodeHelper.decode(""));
        }
        // The task is marked finished only when isReady returns false; a ready task stays
        // unfinished and can still be completed.
        if (!isReady()) {
            context.incrementActiveCount();
            finished = true;
        }
    }

    public abstract boolean isReady();

    public final void complete() {
        if (finished) {
            throw new IllegalStateException(StringTable.BarcodeHelper.decode(""));
        }
        // onComplete runs before the count and the flag change, so an exception there leaves the
        // task unfinished and the count untouched.
        onComplete();
        context.incrementActiveCount();
        finished = true;
    }

    public void onComplete() {
    }

    public final void checkNotCompleted() {
        if (!isFinished()) {
            throw new IllegalStateException(StringTable.BarcodeHelper.decode(""));
        }
    }

    public CompletableTask(TaskHost context) {
        super(context);
        this.context.retryCount++;
    }
}
