/*
 * A Callable that produces a SignalResult for one context. It checks the shared WeakCache entry
 * for that context: an entry still within its TTL hands its stored value to SignalFetcher, and
 * otherwise the fetch runs without it. Every result then replaces the cache entry.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class CachedFetchTask implements Callable {
	public final WeakCache store;
	public final Context context;

	public CachedFetchTask(WeakCache br, Context context) {
		this.store = br;
		this.context = context;
	}

	@Override
	public final Object call() throws Exception {
		SignalResult result;
		CacheEntry entry = (CacheEntry) this.store.cache.get(this.context);
		if (entry != null) {
			long timestamp = entry.timestamp;
			long ttl = (Long) CacheFlags.ENTRY_TTL.getValue();
			// An entry is fresh while its timestamp plus ENTRY_TTL is at or past the current
			// clock. For example, stored at 1000 with a TTL of 500, it is reused up to time 1500.
			if (timestamp + ttl >= zzt.zzB().A()) {
				result = new SignalFetcher(this.context, entry.value).fetch();
			} else {
				result = new SignalFetcher(this.context).fetch();
			}
		} else {
			result = new SignalFetcher(this.context).fetch();
		}

		Context context = this.context;
		// Stored even after an uncached fetch, so each call refreshes the entry.
		CacheEntry newVal = new CacheEntry(result);
		this.store.cache.put(context, newVal);
		return result;
	}
}
