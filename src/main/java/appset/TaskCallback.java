/*
 * Concrete callback binder carrying the TaskCompletionSource that CallbackStub.onTransact
 * completes when the service replies.
 */
package appset;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallback extends BaseCallback {

  public final TaskCompletionSource taskSource;

  public TaskCallback(TaskCompletionSource taskCompletionSource) {
    this.taskSource = taskCompletionSource;
  }
}
