/*
 * Tracks time spans between recordElapsed calls on the main thread, logs them, logs an event
 * unless the call is silent, and restarts the one-hour upload task. Both timestamps start at
 * elapsedRealtime, so currentTime must come from that clock.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class EventTimer {
    public final UploadTask2 uploadTask;
    public final AppComponent app;

    /**
     * Start of the current measured span; only non-silent calls advance it.
     */
    public long startTime;
    /**
     * Time of the last accepted call, used for the short-gap check.
     */
    public long lastTime;

    public EventTimer(AppComponent app) {
        this.app = app;
        uploadTask = new UploadTask2(this, app.services);
        Objects.requireNonNull(app.services.clock);
        startTime = lastTime = SystemClock.elapsedRealtime();
    }

    public final boolean recordElapsed(boolean isForeground, boolean silent, long currentTime) {
        app.checkMainThread();
        app.checkFinished();
        com.google.android.gms.internal.measurement.h_2.A();
        // With the flag on, the wall-clock active time is updated only while services are enabled;
        // with the flag off, it is updated on every call.
        if(app.services.eventRegistrar.getFlag(null, ConfigKeys.activeTimeCheckFlag)) {
            if(app.services.isEnabled()) {
                MilliTime activeTimePref = app.services.getActivityTracker().activeTimePref;
                Objects.requireNonNull(app.services.clock);
                activeTimePref.setValue(System.currentTimeMillis());
            }
        } else {
            MilliTime activeTimePref = app.services.getActivityTracker().activeTimePref;
            Objects.requireNonNull(app.services.clock);
            activeTimePref.setValue(System.currentTimeMillis());
        }
        long timeDiff = currentTime - lastTime;
        // Background calls less than 1000 ms after the last accepted one are rejected. For
        // example, lastTime 10,000 and currentTime 10,500 give 500, which is logged; the method
        // returns false and lastTime stays unchanged.
        if(!isForeground && timeDiff < 0x3e8) {
            app.services.getLogger().timing.logElapsed(StringDecoder.decode(""), timeDiff);
            return false;
        }
        // Silent calls report time since lastTime and leave startTime alone.
        if(!silent) {
            timeDiff = currentTime - startTime;
            startTime = currentTime;
        }
        app.services.getLogger().timing.logElapsed(StringDecoder.decode(""), timeDiff);
        Bundle bundle = new Bundle();
        bundle.putLong(StringDecoder.decode(""), timeDiff);
        boolean collectDfc = !app.services.eventRegistrar.isConsentGranted();
        EventParamValidator.putSessionInfo(app.services.getUploader().buildSessionInfo(collectDfc), bundle, true);
        if(!silent)
            app.services.getLifecycleTracker().logEvent(StringDecoder.decode(""), StringDecoder.decode(""), bundle);
        lastTime = currentTime;
        uploadTask.cancel();
        uploadTask.start(3600000L);
        return true;
    }
}
