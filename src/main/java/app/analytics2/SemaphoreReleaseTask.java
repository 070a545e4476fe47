/*
 * Runnable that stores the given millisecond value in the settings' storedTime field and then logs
 * that value at info level.
 */
package app.analytics2;

import app.strings.StringTable;
public final class SemaphoreReleaseTask implements Runnable {

    public final AppEventProcessor service;
    public final long timeMillis;

    @Override
    public final void run() {
        service.core.getSettings().storedTime.set(timeMillis);
        service.core.getLogger().info.logValue(StringTable.decode(""), timeMillis);
    }

    public SemaphoreReleaseTask(AppEventProcessor processor, long l) {
        this.service = processor;
        this.timeMillis = l;
    }
}
