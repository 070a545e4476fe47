/*
 * Caches pending requests in per-key CacheEntry buckets, with at most config.width keys. put looks
 * up or creates the entry, evicting one key by the configured sizeMode when the map is full. It
 * then updates timing and counters and tries to add the request. Finally it sends the request's
 * listeners a ProtoMessage2 carrying the insert, evict and change-count values, and dumps state.
 * The stats flags and the entry's store flags are cleared after each put, so every message reports
 * only what changed since the previous put.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.text.TextAppender;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.GuardedBy;

public final class ResourceCache implements ResourceStore {
    /**
     * Created with config.height as its initial capacity; all changes happen inside the
     * synchronized put.
     */
    @GuardedBy("this")
    public final ConcurrentHashMap entries;
    /**
     * Cache-wide counters and change flags; dumpState reports them and each put clears the change
     * flags.
     */
    public final CacheStats stats;
    public final AdSizeParams config;

    public ResourceCache(AdSizeParams config) {
        this.entries = new ConcurrentHashMap(config.height);
        this.config = config;
        this.stats = new CacheStats();
    }

    /**
     * Builds a text dump and sends it to LogUtil.debug only when cacheLoggingFlag reads true;
     * otherwise returns at once.
     */
    public final void dumpState() {
        BooleanFlag2 flag = AdConfig4.cacheLoggingFlag;
        if (!((Boolean) zzba.zzc().SXt7(flag)).booleanValue()) return;

        StringBuilder sb = new StringBuilder();
        sb.append(this.config.adFormat);
        sb.append(StringDecoder.decode(""));
        CacheStats stats = this.stats;
        Objects.requireNonNull(stats);
        StringBuilder statsSb = new StringBuilder();
        statsSb.append(StringDecoder.decode(""));
        android.support.v4.media.SXt7_2.G1F(statsSb, stats.createdAt, "");
        android.support.v4.media.SXt7_2.G1F(statsSb, stats.insertCount, "");
        android.support.v4.media.SXt7_2.G1F(statsSb, stats.evictCount, "");
        android.support.v4.media.SXt7_2.G1F(statsSb, stats.accessCount, "");
        sb.append(statsSb.append(stats.lastValue).append("\n").toString());

        // Counts the entries dumped; the loop after the entries then appends slot numbers up to
        // config.width for the empty slots.
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            index++;
            sb.append(index);
            sb.append(StringDecoder.decode(""));
            sb.append(entry.getValue());
            sb.append(StringDecoder.decode(""));
            sb.append(((CacheKey) entry.getKey()).hashCode());
            sb.append("    ");

            // Appends one marker per stored request, then padding up to config.height. For
            // example, height 5 and two requests give two markers and three pads.
            int i = 0;
            while (true) {
                if (i >= ((CacheEntry) entry.getValue()).size()) {
                    for (int j = ((CacheEntry) entry.getValue()).size(); j < this.config.height; j++) {
                        sb.append(StringDecoder.decode(""));
                    }
                    break;
                }
                sb.append(StringDecoder.decode(""));
                i++;
            }
            sb.append("\n");

            TimingState timing = ((CacheEntry) entry.getValue()).timing;
            Objects.requireNonNull(timing);
            StringBuilder timingSb = new StringBuilder();
            timingSb.append(StringDecoder.decode(""));
            TextAppender.append(timingSb, timing.startTime, "");
            TextAppender.append(timingSb, timing.lastTime, "");
            android.support.v4.media.SXt7_2.G1F(timingSb, timing.count, "");
            android.support.v4.media.SXt7_2.G1F(timingSb, timing.lastValue, "");
            sb.append(timingSb.append(timing.finalValue).toString());
            sb.append("\n");
        }

        while (index < this.config.width) {
            index++;
            android.support.v4.media.SXt7_2.G1F(sb, index, "");
        }

        String s = sb.toString();
        LogUtil.debug(s);
    }

    /**
     * Synchronized so lookup, eviction and insertion act as one step across callers. Returns false
     * when the entry is full; the request is then not stored, but timing, counters and the
     * notification still happen.
     */
    public final synchronized boolean put(CacheKey key, PendingRequest request) {
        CacheEntry entry = (CacheEntry) this.entries.get(key);
        // The request is stamped with the current time before the lookup result is used.
        request.timestampMillis = zzt.zzB().A();
        if (entry == null) {
            AdSizeParams config = this.config;
            // The new entry takes config.height and slotType times 1000, and is added only after
            // any eviction.
            entry = new CacheEntry(config.height, config.slotType * 1000);
            // Eviction happens only when the map holds exactly width keys. For example, width 3
            // with 3 keys removes one before the new key goes in.
            if (this.entries.size() == this.config.width) {
                CacheKey evictKey = null;
                // Mode 1 evicts the smallest startTime, mode 2 the smallest lastTime, and mode 3
                // the smallest access count.
                int mode = this.config.sizeMode;
                if (mode == 0) {
                    throw null;
                }
                switch (mode - 1) {
                    case 0:
                        long earliest = Long.MAX_VALUE;
                        for (Map.Entry e : (Set<Map.Entry>) this.entries.entrySet()) {
                            // Strict less-than keeps the first key met on ties, in the map's
                            // iteration order.
                            if (((CacheEntry) e.getValue()).timing.startTime < earliest) {
                                earliest = ((CacheEntry) e.getValue()).timing.startTime;
                                evictKey = (CacheKey) e.getKey();
                            }
                        }
                        if (evictKey != null) this.entries.remove(evictKey);
                        break;
                    case 1:
                        long latest = Long.MAX_VALUE;
                        for (Map.Entry e : (Set<Map.Entry>) this.entries.entrySet()) {
                            if (((CacheEntry) e.getValue()).timing.lastTime < latest) {
                                latest = ((CacheEntry) e.getValue()).timing.lastTime;
                                evictKey = (CacheKey) e.getKey();
                            }
                        }
                        if (evictKey != null) this.entries.remove(evictKey);
                        break;
                    case 2:
                        int minCount = Integer.MAX_VALUE;
                        for (Map.Entry e : (Set<Map.Entry>) this.entries.entrySet()) {
                            if (((CacheEntry) e.getValue()).timing.count < minCount) {
                                minCount = ((CacheEntry) e.getValue()).timing.count;
                                evictKey = (CacheKey) e.getKey();
                            }
                        }
                        if (evictKey != null) this.entries.remove(evictKey);
                        break;
                }
                CacheStats s = this.stats;
                s.evictCount++;
                s.changes.evicted = true;
            }
            this.entries.put(key, entry);
            CacheStats s = this.stats;
            s.insertCount++;
            s.changes.inserted = true;
        }

        // Every put, whether the entry existed or not, updates lastTime and count, which modes 2
        // and 3 compare.
        TimingState timing = entry.timing;
        Objects.requireNonNull(timing);
        timing.lastTime = zzt.zzB().A();
        timing.count++;
        entry.refresh();
        boolean added;
        // A full entry rejects the request: added stays false and the list is unchanged.
        if (entry.requests.size() == entry.capacity) {
            added = false;
        } else {
            entry.requests.add(request);
            added = true;
        }

        CacheStats statsObj = this.stats;
        statsObj.accessCount++;
        // The snapshot is taken before the flags are cleared, so the message carries this put's
        // flags and the next put starts from false.
        ChangeFlags changes = statsObj.changes.snapshot();
        ChangeFlags currentChanges = statsObj.changes;
        currentChanges.inserted = false;
        currentChanges.evicted = false;

        TimingState t = entry.timing;
        // The entry's change count is captured for the message, then zeroed along with dirty.
        StoreFlags store = t.store.snapshot();
        StoreFlags currentStore = t.store;
        currentStore.dirty = false;
        currentStore.changeCount = 0;

        // Nests a ConfigMessage inside a ProtoMessage6 inside a ProtoMessage2, calling copyOnWrite
        // on each builder before its setters.
        ProtoMessage2Builder msg = ProtoMessage2.newBuilder();
        RequestBuilder req = ProtoMessage6.newBuilder();
        req.clear();

        MessageBuilder2 cfg = ConfigMessage.newBuilder();

        boolean inserted = changes.inserted;
        cfg.copyOnWrite();
        ConfigMessage.setInserted((ConfigMessage) cfg.instance, inserted);

        boolean evicted = changes.evicted;
        cfg.copyOnWrite();
        ConfigMessage.setEvicted((ConfigMessage) cfg.instance, evicted);

        int changeCount = store.changeCount;
        cfg.copyOnWrite();
        ConfigMessage.setChangeCount((ConfigMessage) cfg.instance, changeCount);

        req.copyOnWrite();
        ProtoMessage6.setConfig((ProtoMessage6) req.instance, (ConfigMessage) cfg.build());
        msg.addRequest(req);

        ProtoMessage2 proxyRequest = (ProtoMessage2) msg.build();
        // Listeners come from the request's own callback, so they are notified even when the
        // request was not added.
        ListenerSet set = request.callback.get().listeners;
        Objects.requireNonNull(set);
        set.dispatch(new DataSink(proxyRequest, 3));

        // Runs after the notification on every put and does nothing when logging is disabled.
        this.dumpState();
        return added;
    }
}
