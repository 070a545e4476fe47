/*
 * Accumulates log entries as maps in an in-memory list. Each entry is seeded from the dispatcher's
 * base entries, plus an elapsed-realtime stamp and an identifying value. Every add path first
 * reads two flags and proceeds only when logging is on and suppression is off. The adding methods
 * synchronize on this object, so the list grows one complete map at a time.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class GmsLogBuffer {
    public final ArrayList entries = new ArrayList<>();
    /**
     * Set once startSession has added its entry, so later calls add nothing for the lifetime of
     * this buffer.
     */
    public boolean started = false;
    public boolean completed = false;
    public final String newEntry;
    public final EventDispatcher4 dispatcher;
    public final zzj util;

    public GmsLogBuffer(String str, EventDispatcher4 eventDispatcher) {
        this.newEntry = str;
        this.dispatcher = eventDispatcher;
        // Utility taken once at construction; newEntry queries it for each entry to decide whether
        // the constructor string is written.
        this.util = (zzj) zzt.zzo().getUtil();
    }

    public final synchronized void startSession() {
        if (((Boolean) zzba.zzc().get(AdFlags.loggingEnabled)).booleanValue()) {
            if (!((Boolean) zzba.zzc().get(AdFlags.suppressEnabled)).booleanValue()) {
                if (!this.started) {
                    Map mapNewEntry = newEntry();
                    ((HashMap) mapNewEntry).put(StringDecoder.decode(""), StringDecoder.decode(""));
                    this.entries.add(mapNewEntry);
                    this.started = true;
                }
            }
        }
    }

    public final synchronized void addEntry(String str) {
        if (((Boolean) zzba.zzc().get(AdFlags.loggingEnabled)).booleanValue()) {
            if (!((Boolean) zzba.zzc().get(AdFlags.suppressEnabled)).booleanValue()) {
                Map mapNewEntry = newEntry();
                HashMap map = (HashMap) mapNewEntry;
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), str);
                this.entries.add(mapNewEntry);
            }
        }
    }

    public final synchronized void addTaggedEntry(String str) {
        if (((Boolean) zzba.zzc().get(AdFlags.loggingEnabled)).booleanValue()) {
            if (!((Boolean) zzba.zzc().get(AdFlags.suppressEnabled)).booleanValue()) {
                Map mapNewEntry = newEntry();
                HashMap map = (HashMap) mapNewEntry;
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), str);
                this.entries.add(mapNewEntry);
            }
        }
    }

    public final synchronized void addPairEntry(String str, String str2) {
        if (((Boolean) zzba.zzc().get(AdFlags.loggingEnabled)).booleanValue()) {
            if (!((Boolean) zzba.zzc().get(AdFlags.suppressEnabled)).booleanValue()) {
                Map mapNewEntry = newEntry();
                HashMap map = (HashMap) mapNewEntry;
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), str);
                map.put(StringDecoder.decode(""), str2);
                this.entries.add(mapNewEntry);
            }
        }
    }

    /**
     * Not synchronized itself, and called from the locked add methods. It copies the dispatcher's
     * map, so later puts on an entry do not change the dispatcher's map.
     */
    public final Map newEntry() {
        EventDispatcherBase dispatcherBase = this.dispatcher;
        Objects.requireNonNull(dispatcherBase);
        HashMap map = new HashMap(dispatcherBase.entries);
        // The stamp is written as a base-10 string of elapsedRealtime.
        map.put(StringDecoder.decode(""), Long.toString(zzt.zzB().elapsedRealtime(), 10));
        // When zzP returns true, the value is an empty string instead of the constructor's string.
        map.put(StringDecoder.decode(""), this.util.zzP() ? "" : this.newEntry);
        return map;
    }
}
