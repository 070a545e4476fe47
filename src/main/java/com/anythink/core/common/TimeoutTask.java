/*
 * Fires when the placement's expire time passes: clears the loader's timeoutTask reference and
 * hands a TimeoutCheck to the TaskExecutor.
 */
package com.anythink.core.common;

import com.anythink.core.common.report2.thread.TaskExecutor;
import com.anythink.core.common.timer.Task2;

final class TimeoutTask implements Task2 {
    public final BaseAdLoader loader;

    public TimeoutTask(BaseAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.timeoutTask = null;
        TaskExecutor.getInstance().execute(new TimeoutCheck(this));
    }
}
