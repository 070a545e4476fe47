/*
 * Collects formatted event strings in a synchronized list, next to a time source, a builder, a
 * load tracker and a cache warmer supplied at construction. addEntry builds each entry from a
 * name, count and timestamp, appends detail when it is non-empty, and appends a code only when a
 * flag allows it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;

import app.util4.TimeSource;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventLog {
    public final PrimitiveSetBuilder timer;
    public final TimeSource listener;
    /**
     * The synchronized wrapper makes each add atomic; iterating over it still needs a lock on the
     * list.
     */
    public final List entries = Collections.synchronizedList(new ArrayList());
    public final boolean enabled;
    public final AdLoadTracker loadTracker;
    public final CacheWarmer clock;

    public EventLog(TimeSource timeSource, PrimitiveSetBuilder primitiveSetBuilder, AdLoadTracker adLoadTracker, CacheWarmer cacheWarmer) {
        this.listener = timeSource;
        this.timer = primitiveSetBuilder;
        // Read once at construction, so later changes to AdFlags.ENABLED_FLAG do not affect this
        // instance.
        this.enabled = (Boolean) zzba.zzc().SXt7(AdFlags.ENABLED_FLAG);
        this.loadTracker = adLoadTracker;
        this.clock = cacheWarmer;
    }

    public static void addEntry(EventLog eventLog, String name, int count, long timestamp, String detail, Integer code) {
        String entry = JsEncoder.JsEncoderImpl.newBuilder(name).append(Strings.StringDecoder.lookup("")).append(count).append(Strings.StringDecoder.lookup("")).append(timestamp).toString();
        if (!TextUtils.isEmpty(detail)) {
            entry = Formatter.TextJoiner.join("", JsEncoder.JsEncoderImpl.newBuilder(entry), detail);
        }
        // The code is appended only when the flag is on, code is non-null and detail is non-empty;
        // a null detail drops the code even with the flag set.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.INCLUDE_INTEGER_FLAG)).booleanValue() && code != null && !TextUtils.isEmpty(detail)) {
            entry = JsEncoder.JsEncoderImpl.newBuilder(entry).append(Strings.StringDecoder.lookup("")).append(code).toString();
        }
        eventLog.entries.add(entry);
    }
}
