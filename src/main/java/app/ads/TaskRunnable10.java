/*
 * Runnable template: run calls execute and routes any Exception to the optional
 * TaskCompletionSource. When there is no source, the exception is dropped. Errors and other
 * non-Exception throwables pass through uncaught.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable10 implements Runnable {
    @Nullable
    public final TaskCompletionSource completionSource;

    public TaskRunnable10() {
        this.completionSource = null;
    }

    public TaskRunnable10(@Nullable TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception exc) {
            fail(exc);
        }
    }

    public abstract void execute();

    public final void fail(Exception exc) {
        TaskCompletionSource taskCompletionSource = this.completionSource;
        if (taskCompletionSource != null) {
            // trySetException does not throw if the task is already complete; it leaves the
            // earlier result in place.
            taskCompletionSource.trySetException(exc);
        }
    }
}
