/*
 * Task that reads one config value for the current app id into a shared AtomicReference and then
 * wakes the waiting thread.
 */
package app.analytics2;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigFetchTask implements Runnable {

    public final AppEventProcessor service;
    public final AtomicReference result;

    @Override
    public final void run() {
        // notify needs the reference's monitor; the waiter releases that monitor inside wait, so
        // this block can only run once the waiter is parked or has timed out.
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                MeasurementCore core = this.service.core;
                // If the lookup throws, the finally still notifies, so the waiter resumes with a
                // null result.
                atomicReference.set(core.config.getValue(core.getAppInfo().getAppId(), ConfigKeys.configValueKey));
            } finally {
                // wake the thread waiting in TaskDispatcher.runAndWait
                this.result.notify();
            }
        }
    }

    public ConfigFetchTask(AppEventProcessor processor, AtomicReference atomicReference) {
        this.service = processor;
        this.result = atomicReference;
    }
}
