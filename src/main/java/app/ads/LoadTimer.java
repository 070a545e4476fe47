/*
 * Holds timing and size figures for one ad load, identified by ad unit and request id, and exports
 * them as a Bundle. Every mutable field is guarded by lock. toBundle holds the same lock for the
 * whole export, so it never mixes values from before and after a concurrent update. Time fields
 * start at -1, so an exported -1 means the field still has its initial value.
 */
package app.ads;

import android.os.Bundle;

import app.util4.Clock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class LoadTimer {
    public final String requestId;
    public final String adUnitId;
    public final Clock clock;
    public final SessionTimer eventLogger;
    public final Object lock = new Object();

    @GuardedBy("lock")
    public final LinkedList events = new LinkedList();

    @GuardedBy("lock")
    public long loadStartMs = -1;

    @GuardedBy("lock")
    public long loadEndMs = -1;

    @GuardedBy("lock")
    public long totalBytes = 0;

    @GuardedBy("lock")
    public long firstEventMs = -1;

    @GuardedBy("lock")
    public long errorMs = -1;

    public final Bundle toBundle() {
        synchronized (this.lock) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), this.adUnitId);
            bundle.putString(StringDecoder.decode(""), this.requestId);
            // These two entries are fixed values, false here and -1 below, and are not taken from
            // any field.
            bundle.putBoolean(StringDecoder.decode(""), false);
            bundle.putLong(StringDecoder.decode(""), this.firstEventMs);
            bundle.putLong(StringDecoder.decode(""), this.errorMs);
            bundle.putLong(StringDecoder.decode(""), this.loadStartMs);
            bundle.putLong(StringDecoder.decode(""), this.loadEndMs);
            bundle.putLong(StringDecoder.decode(""), this.totalBytes);
            bundle.putLong(StringDecoder.decode(""), -1L);
            ArrayList arrayList = new ArrayList();
            for (SourceTimeRange range : (LinkedList<SourceTimeRange>) this.events) {
                // A null entry throws NullPointerException and abandons the whole export, since
                // nothing is returned.
                Objects.requireNonNull(range);
                Bundle rangeBundle = new Bundle();
                rangeBundle.putLong(StringDecoder.decode(""), range.startMs);
                rangeBundle.putLong(StringDecoder.decode(""), range.endMs);
                arrayList.add(rangeBundle);
            }
            bundle.putParcelableArrayList(StringDecoder.decode(""), arrayList);
            return bundle;
        }
    }

    /**
     * The third argument is stored as adUnitId and the fourth as requestId.
     */
    public LoadTimer(Clock clock, SessionTimer sessionTimer, String str, String str2) {
        this.clock = clock;
        this.eventLogger = sessionTimer;
        this.adUnitId = str;
        this.requestId = str2;
    }
}
