/*
 * Memoizes the delegate's result future in an AtomicReference and reuses it until the cached entry
 * expires. getResult replaces a missing entry, or one whose expiresAt is below its clock's
 * elapsedRealtime, with a fresh CacheEntry built from delegate.getResult. getCode always returns
 * 16.
 */
package app.ads;

import app.util4.StreamCloser;

import java.util.concurrent.atomic.AtomicReference;

public final class ExpiringCache implements ResultProvider2 {
    public final AtomicReference cache = new AtomicReference<>();
    public final StreamCloser.Clock clock;
    public final ResultProvider2 delegate;
    public final long durationMillis;

    public ExpiringCache(ResultProvider2 delegate, long durationMillis, StreamCloser.Clock clock) {
        this.clock = clock;
        this.delegate = delegate;
        this.durationMillis = durationMillis;
    }

    @Override // app.ads.ResultProvider2
    public final ResultFuture getResult() {
        CacheEntry entry = (CacheEntry) this.cache.get();
        if (entry == null || entry.expiresAt < entry.clock.elapsedRealtime()) {
            entry = new CacheEntry(this.delegate.getResult(), this.durationMillis, this.clock);
            this.cache.set(entry);
        }
        return entry.value;
    }

    @Override // app.ads.ResultProvider2
    public final int getCode() {
        return 16;
    }
}
