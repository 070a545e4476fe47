/*
 * Filters and forwards event maps. The constructor reads three boolean flags once. dispatch
 * serializes each non-empty event through the serializer, passes the text to zze.zza, and queues a
 * DispatchTask3 on the executor only when those flags allow it. Because the flags are read at
 * construction, later flag changes do not affect an existing instance.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class EventDispatcher4 {
    public final HashMap entries;
    public final Executor executor;
    public final Source sink;
    public final Clock serializer;
    public final boolean loggingEnabled;
    public final boolean debugEnabled;
    public final boolean suppressEnabled;

    public EventDispatcher4(Executor executor, Source sink, Clock serializer) {
        String defaultKey = (String) FlagDefaults.defaultFlags.value();

        this.entries = new HashMap();

        this.executor = executor;
        this.sink = sink;
        ConfigFlag loggingFlag = AdFlags.loggingFlag;
        this.loggingEnabled = ((Boolean) zzba.zzc().get(loggingFlag)).booleanValue();
        this.serializer = serializer;
        ConfigFlag debugFlag = AdFlags.debugFlag;
        this.debugEnabled = ((Boolean) zzba.zzc().get(debugFlag)).booleanValue();
        ConfigFlag suppressFlag = AdFlags.suppressFlag;
        this.suppressEnabled = ((Boolean) zzba.zzc().get(suppressFlag)).booleanValue();
    }

    /**
     * A task is queued only when logging is on; a debug event also needs debugEnabled, and an
     * event whose looked-up entry parses as true also needs suppressEnabled. Example: logging on,
     * isDebug true and debugEnabled false gives no task.
     */
    public final void dispatch(Map event, boolean isDebug) {
        if (event.isEmpty()) {
            AdLogger.zze(StringDecoder.decode(""));
            return;
        }
        String serialized = this.serializer.serialize(event);
        zze.zza(serialized);
        // Boolean.parseBoolean returns false for a missing (null) entry, so an event without it is
        // treated as not secure.
        String secureFlag = (String) event.get(StringDecoder.decode(""));
        boolean isSecure = Boolean.parseBoolean(secureFlag);

        if (this.loggingEnabled && (!isDebug || this.debugEnabled) && (!isSecure || this.suppressEnabled)) {
            // The task carries the serialized text and kind 2 and runs on the executor, not on the
            // caller's thread.
            this.executor.execute(new DispatchTask3(this, serialized, 2));
        }
    }
}
