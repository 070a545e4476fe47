/*
 * Captures the arguments of an event-logging call and replays them on
 * AppEventProcessor.logEventInternal when run, so the call can be posted to another thread. The
 * constructor's three booleans map by position to realtime, internalEvent and reportOnly.
 * secondOrigin is always null for tasks built here.
 */
package app.analytics2;

import android.os.Bundle;

public final class EventLogTask implements Runnable {
    public final AppEventProcessor service;
    public final String appId;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final boolean realtime;
    public final boolean internalEvent;
    public final boolean reportOnly;
    public final String secondOrigin;

    public EventLogTask(AppEventProcessor appEventProcessor, String str, String str2, long j, Bundle bundle, boolean z, boolean z2, boolean z3) {
        this.service = appEventProcessor;
        this.appId = str;
        this.origin = str2;
        this.timestamp = j;
        this.params = bundle;
        this.realtime = z;
        this.internalEvent = z2;
        this.reportOnly = z3;
        this.secondOrigin = null;
    }

    @Override
    public final void run() {
        this.service.logEventInternal(this.appId, this.origin, this.timestamp, this.params, this.realtime, this.internalEvent, this.reportOnly, this.secondOrigin);
    }
}
