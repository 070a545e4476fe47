/*
 * Completion listener that removes its TaskCompletionSource from the AppState's tasks collection
 * once the task finishes. It fires whether the task succeeds, fails or is cancelled, so no
 * finished task stays tracked there.
 */
package app.apimanager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCleanupListener implements OnCompleteListener {
    public final TaskCompletionSource owner;
    public final AppState source;

    public TaskCleanupListener(AppState appState, TaskCompletionSource taskCompletionSource) {
        this.source = appState;
        this.owner = taskCompletionSource;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        this.source.tasks.remove(this.owner);
    }
}
