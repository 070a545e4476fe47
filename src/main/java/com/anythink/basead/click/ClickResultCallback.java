/*
 * Receives a boolean outcome for a ClickTask: true schedules ClickContinueRunnable on the
 * background executor with this callback, false releases the dispatcher's clicking flag.
 */
package com.anythink.basead.click;

import com.anythink.core.common.callback.ResultCallback;
import com.anythink.core.common.report2.thread.TaskExecutor;

final class ClickResultCallback implements ResultCallback {
    public final ClickTask task;
    public final int code;

    public ClickResultCallback(ClickTask task, int code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public final void onResult(boolean status) {
        if (status) {
            TaskExecutor.getInstance().execute(new ClickContinueRunnable(this));
            return;
        }
        // No listener event is sent on false; clearing the flag is what lets startClick accept the
        // next click.
        task.this$0.clicking = false;
    }
}
