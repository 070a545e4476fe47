/*
 * Forwards request lifecycle events to an EventTracker as labelled events. The constructor builds
 * two lookup tables from ServiceTokenPair entries, keyed by the pair's first and second values,
 * each mapping to the pair's tag. Start and failure events use the table keyed by second. Success
 * events use the table keyed by first. Every event logs a label for the request string, and a
 * second label is logged only when the stage has an entry in the matching table.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

import app.strings.StringTable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ErrorLoggingListener implements LatencyListener {
    public final EventTracker delegate;
    public final HashMap errorCodeNames;
    public final HashMap errorSourceNames;

    /**
     * Each pair adds one entry to each map; when two pairs share a key, the later pair's tag
     * replaces the earlier one.
     */
    public ErrorLoggingListener(Set set, EventTracker tracker) {
        this.delegate = tracker;
        this.errorCodeNames = new HashMap();
        this.errorSourceNames = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ServiceTokenPair pair = (ServiceTokenPair) it.next();
            this.errorCodeNames.put(pair.first, pair.tag);
            this.errorSourceNames.put(pair.second, pair.tag);
        }
    }

    /**
     * Cancellation is deliberately not tracked.
     */
    @Override
    public final void onRequestCancelled(String str) {
    }

    @Override
    public final void onRequestFailed(zzfcu zzfcu, String str, Throwable th) {
        EventTracker tracker = this.delegate;
        String prefix = StringTable.BarcodeHelper.decode("");
        String valueOf = String.valueOf(str);
        // String.valueOf turns a null str into "null", so the label is always the prefix followed
        // by the text, e.g. prefix plus "abc"; both branches of the conditional give the same
        // characters.
        tracker.trackWithStatus(valueOf.length() != 0 ? prefix.concat(valueOf) : new String(prefix), StringTable.BarcodeHelper.decode(""));
        // Only stages registered through a pair's second value produce the extra tag event; other
        // stages log only the request label.
        if (this.errorSourceNames.containsKey(zzfcu)) {
            EventTracker tracker2 = this.delegate;
            String str2 = (String) this.errorSourceNames.get(zzfcu);
            String prefix2 = StringTable.BarcodeHelper.decode("");
            String valueOf2 = String.valueOf(str2);
            tracker2.trackWithStatus(valueOf2.length() != 0 ? prefix2.concat(valueOf2) : new String(prefix2), StringTable.BarcodeHelper.decode(""));
        }
    }

    @Override
    public final void onRequestStarted(zzfcu zzfcu, String str) {
        EventTracker tracker = this.delegate;
        String prefix = StringTable.BarcodeHelper.decode("");
        String valueOf = String.valueOf(str);
        tracker.trackWithStatus(valueOf.length() != 0 ? prefix.concat(valueOf) : new String(prefix), StringTable.BarcodeHelper.decode(""));
        // Start events use the same table and the same status value as failures, so the two can be
        // told apart only by their prefixes.
        if (this.errorSourceNames.containsKey(zzfcu)) {
            EventTracker tracker2 = this.delegate;
            String str2 = (String) this.errorSourceNames.get(zzfcu);
            String prefix2 = StringTable.BarcodeHelper.decode("");
            String valueOf2 = String.valueOf(str2);
            tracker2.trackWithStatus(valueOf2.length() != 0 ? prefix2.concat(valueOf2) : new String(prefix2), StringTable.BarcodeHelper.decode(""));
        }
    }

    @Override
    public final void onRequestSucceeded(zzfcu zzfcu, String str) {
        EventTracker tracker = this.delegate;
        String prefix = StringTable.BarcodeHelper.decode("");
        String valueOf = String.valueOf(str);
        // Success is logged with track and no status argument, unlike the start and failure
        // events.
        tracker.track(valueOf.length() != 0 ? prefix.concat(valueOf) : new String(prefix));
        // Success looks up the map keyed by each pair's first value, so a stage gets a tag event
        // here only if a pair listed it as first.
        if (this.errorCodeNames.containsKey(zzfcu)) {
            EventTracker tracker2 = this.delegate;
            String str2 = (String) this.errorCodeNames.get(zzfcu);
            String prefix2 = StringTable.BarcodeHelper.decode("");
            String valueOf2 = String.valueOf(str2);
            tracker2.track(valueOf2.length() != 0 ? prefix2.concat(valueOf2) : new String(prefix2));
        }
    }
}
