/*
 * Gathers the fields of an error report under the object's own lock, through chained setters that
 * each return this. Error, request and throwable details fill the string fields. collectSignals
 * records the network type, the orientation and the elapsed-realtime clock. build turns the state
 * into one AdConfigSnapshot, running collectSignals itself if no earlier call did and filling
 * firstRequestTime if markFailed never ran.
 */
package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.AdUnitConfig;

import java.util.List;

public final class SignalCollector3 implements ErrorReportBuilder {
    public final Context context;
    public final int sessionId;
    public long lastRefreshTime;
    public boolean testMode;
    public int adFormat;
    public int networkType;
    public int orientation;
    public long firstRequestTime;
    public String responseId;
    public String adUnitId;
    public String adapterVersion;
    public String requestString;
    public String errorMessage;
    public String errorStack;
    public String mediationRequestId;
    public boolean collected;
    public boolean inProgress;

    public SignalCollector3(Context ctx, int version) {
        this.lastRefreshTime = 0;
        // -1 marks firstRequestTime as unset; build checks for a negative value and then stamps
        // the current time.
        this.firstRequestTime = -1;
        this.testMode = false;
        this.adFormat = 2;
        this.orientation = 2;
        this.networkType = 0;
        this.responseId = "";
        this.adUnitId = "";
        this.adapterVersion = "";
        this.requestString = "";
        this.errorMessage = "";
        this.errorStack = "";
        this.mediationRequestId = "";
        this.inProgress = false;
        this.collected = false;
        this.context = ctx;
        this.sessionId = version;
    }

    @Override
    public final ErrorReportBuilder withAdError(zze err) {
        synchronized (this) {
            // Only an error that carries a binder contributes: its non-empty event id replaces
            // responseId and its non-empty message replaces adUnitId, while empty values leave
            // both fields unchanged.
            IBinder eventBinder = err.zze;
            if (eventBinder != null) {
                ErrorEventBinder errLog = (ErrorEventBinder) eventBinder;
                String eventId = errLog.eventId;
                if (!TextUtils.isEmpty(eventId)) {
                    this.responseId = eventId;
                }
                String message = errLog.message;
                if (!TextUtils.isEmpty(message)) {
                    this.adUnitId = message;
                }
                return this;
            } else {
                return this;
            }
        }
    }

    @Override
    public final ErrorReportBuilder withAdRequest(AdLoadResult request) {
        synchronized (this) {
            if (!TextUtils.isEmpty(((AdMetadata) request.metadata).id)) {
                this.responseId = ((AdMetadata) request.metadata).id;
            }
            // adUnitId takes the first config whose unitId is non-empty, so configs with ids "",
            // "b" and "c" give "b"; if every id is empty the field keeps its previous value.
            List unitIds = (List) request.configs;
            int index = 0;
            while (true) {
                if (index >= unitIds.size()) {
                    break;
                }
                AdUnitConfig unit = (AdUnitConfig) unitIds.get(index);
                if (!TextUtils.isEmpty(unit.unitId)) {
                    this.adUnitId = unit.unitId;
                    break;
                }
                index++;
            }
            return this;
        }
    }

    @Override
    public final ErrorReportBuilder withThrowable(Throwable t) {
        synchronized (this) {
            BooleanFlag2 stackFlag = AdFlags.errorDetails;
            Boolean stackEnabled = (Boolean) zzba.zzc().get(stackFlag);
            // With the errorDetails flag off, the throwable is ignored and both fields keep their
            // defaults.
            if (stackEnabled.booleanValue()) {
                this.errorStack = CrashReporter.summarize(t);
                String stackText = CrashReporter.stackTraceToString(t);
                // Keep only the first line of the stack trace
                SplitResult lines = (SplitResult) MediationCallbackAdapter.create(new CharMatcher('\n')).iterateSegments(stackText);
                // For a trace whose first line is "java.lang.IllegalStateException: bad",
                // errorMessage holds that line alone.
                this.errorMessage = (String) lines.iterator().next();
                return this;
            }
            return this;
        }
    }

    public final synchronized SignalCollector3 collectSignals() {
        this.networkType = zzt.zzq().zzm(this.context);
        Resources res = this.context.getResources();
        // Orientation stays 2 when resources or configuration are missing; a configuration
        // orientation of 2, which is Android's ORIENTATION_LANDSCAPE, maps to 4 and any other
        // value maps to 3.
        int deviceOrientation = 2;
        if (res != null) {
            Configuration cfg = res.getConfiguration();
            if (cfg != null) {
                if (cfg.orientation == 2) {
                    deviceOrientation = 4;
                } else {
                    deviceOrientation = 3;
                }
            }
        }
        this.orientation = deviceOrientation;
        this.lastRefreshTime = zzt.zzB().elapsedRealtime();
        // Setting collected tells build and isLoaded that signals were gathered, so build does not
        // collect them again.
        this.collected = true;
        return this;
    }

    @Override
    public final ErrorReportBuilder withMessage(String msg) {
        synchronized (this) {
            BooleanFlag2 msgFlag = AdFlags.errorDetails;
            Boolean msgEnabled = (Boolean) zzba.zzc().get(msgFlag);
            // As in withThrowable, the message is stored in mediationRequestId only when
            // errorDetails is on.
            if (msgEnabled.booleanValue()) {
                this.mediationRequestId = msg;
                return this;
            }
            return this;
        }
    }

    @Override
    public final ErrorReportBuilder markFailed() {
        synchronized (this) {
            // Each call overwrites the stored time, so the last markFailed before build is the one
            // that counts.
            this.firstRequestTime = zzt.zzB().elapsedRealtime();
            return this;
        }
    }

    // Builds the snapshot only once; later calls return null
    @Override
    @Nullable
    public final AdConfigSnapshot build() {
        synchronized (this) {
            if (!this.inProgress) {
                // inProgress is set before the snapshot is made and is never cleared, and the
                // check runs under this lock, so two concurrent callers cannot both get a
                // snapshot.
                this.inProgress = true;
                boolean collectedCheck = this.collected;
                if (!collectedCheck) {
                    collectSignals();
                }
                long failTime = this.firstRequestTime;
                if (failTime < 0) {
                    // The nested lock is on the same object and Java monitors are reentrant, so
                    // this does not block.
                    synchronized (this) {
                        this.firstRequestTime = zzt.zzB().elapsedRealtime();
                    }
                }
                AdConfigSnapshot snapshot = new AdConfigSnapshot(this);
                return snapshot;
            } else {
                return null;
            }
        }
    }

    @Override
    public final ErrorReportBuilder withErrorCode(int code) {
        synchronized (this) {
            this.adFormat = code;
            return this;
        }
    }

    @Override
    public final ErrorReportBuilder withDomain(String domain) {
        synchronized (this) {
            this.adapterVersion = domain;
            return this;
        }
    }

    @Override
    public final ErrorReportBuilder withAdUnit(String adUnit) {
        synchronized (this) {
            this.requestString = adUnit;
            return this;
        }
    }

    @Override
    public final ErrorReportBuilder setCancelled(boolean cancelled) {
        synchronized (this) {
            this.testMode = cancelled;
            return this;
        }
    }

    @Override
    public final synchronized boolean isLoaded() {
        return this.collected;
    }

    @Override
    public final ErrorReportBuilder markLoaded() {
        // Collects again on every call, refreshing network type, orientation and lastRefreshTime
        // even if they were already gathered.
        collectSignals();
        return this;
    }

    @Override
    public final boolean isFailed() {
        // True once withDomain has stored a non-empty string in adapterVersion.
        return !TextUtils.isEmpty(this.adapterVersion);
    }
}
