/*
 * Serves a media read either from a cached stream or from the wrapped upstream TaskHandle, and
 * chooses once per open. open parses the URI into cacheRequest and fills it with the position, a
 * label derived from cacheKey, and the flags. Depending on CACHE_ASYNC_LOAD, it then looks the
 * request up either synchronously through zzt.zzc() or through a Future from
 * DefaultResponseCache.load, and shouldBypassCache may still reject the result. With no cached
 * stream taken, upstream is opened instead, and read and zzd follow whichever source open chose.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import app.util4.StreamCloser;

public final class CachingDataSource implements TaskHandle {
    public final Context context;
    public final TaskHandle upstream;
    public final String cacheKey;
    public final int cacheFlags;

    /**
     * Set by open; zzd clears uri and inputStream but leaves dataSpec and cacheRequest holding the
     * last opened values.
     */
    public Uri uri;
    public InputStream inputStream;
    public DataSpec dataSpec;

    public boolean opened;

    /**
     * These hold the outcome of the last cache lookup and are read only by shouldBypassCache; zzd
     * does not reset them.
     */
    public boolean preloaded;

    public boolean cacheHit;

    /**
     * Read once at construction, while the two bypass flags are read anew on every
     * shouldBypassCache call.
     */
    public final boolean preloadEnabled;
    public volatile DeepLink cacheRequest;

    public CachingDataSource(Context context, TaskHandle upstream, String cacheKey, int
            cacheFlags)
    {
        this.context = context;
        this.upstream = upstream;
        this.cacheKey = cacheKey;
        this.cacheFlags = cacheFlags;
        preloaded = false;
        cacheHit = false;
        new AtomicLong(-1L);
        preloadEnabled = (Boolean) zzba.zzc().SXt7(AdFlags.VIDEO_EXTENDED_MODE);
    }

    /**
     * No-op: listeners passed here are neither stored nor notified.
     */
    @Override
    public final void addTransferListener(SessionListener transferListener) {
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Reading before open or after zzd throws; otherwise the cached stream, when open took
        // one, is read in preference to upstream.
        if (!opened) {
            throw new IOException(Wd.VRf_2.CJD(""));
        }
        if (inputStream != null) {
            return inputStream.read(buffer, offset, readLength);
        }
        return upstream.read(buffer, offset, readLength);
    }

    /**
     * Whether the cached stream must not be served.
     */
    public final boolean shouldBypassCache() {
        // With preloadEnabled false nothing is bypassed. Otherwise each enabled flag adds a
        // condition: with both flags on, preloaded true and cacheHit false, the second check
        // returns true and open falls back to upstream.
        if (!preloadEnabled) {
            return false;
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.CACHE_BYPASS_UNLESS_PRELOADED)
                && !preloaded) {
            return true;
        }
        return (Boolean) zzba.zzc().SXt7(AdFlags.CACHE_BYPASS_UNLESS_HIT)
                && !cacheHit;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        // A second open without a zzd in between throws.
        if (opened) {
            throw new IOException(Wd.VRf_2.CJD(""));
        }
        opened = true;
        uri = dataSpec.uri;
        this.dataSpec = dataSpec;
        // A null parse result skips every cache path and opens upstream with the caller's
        // unchanged spec.
        cacheRequest = DeepLink.parse(uri);
        if ((Boolean) zzba.zzc().SXt7(AdFlags.CACHE_ASYNC_LOAD)) {
            if (cacheRequest != null) {
                cacheRequest.versionTimestamp = dataSpec.position;
                cacheRequest.label = com.google.android.gms.internal.ads.SXt7_2.J4fluk(cacheKey);
                cacheRequest.flags = cacheFlags;
                // The wait limit in milliseconds comes from one of two flags, chosen by whether
                // the request is marked verified.
                long downstreamTimeout = cacheRequest.verified
                        ? (Long)
                                zzba.zzc().SXt7(AdFlags.CACHE_LOAD_TIMEOUT_VERIFIED_MS)
                        : (Long)
                                zzba.zzc().SXt7(AdFlags.CACHE_LOAD_TIMEOUT_MS);
                zzt.zzB().elapsedRealtime();
                zzt.zzd();
                Future<ResponseStream> preloadOutcome = DefaultResponseCache.load(context, cacheRequest);
                try {
                    try {
                        ResponseStream loadOutcome = (ResponseStream) preloadOutcome.get(downstreamTimeout, TimeUnit.MILLISECONDS);
                        Objects.requireNonNull(loadOutcome);
                        preloaded = loadOutcome.complete;
                        cacheHit = loadOutcome.ended;
                        // A bypassed result is dropped, and control falls through to the upstream
                        // open below.
                        if (!shouldBypassCache()) {
                            inputStream = loadOutcome.stream;
                            return -1;
                        }
                    } catch (ExecutionException | TimeoutException e) {
                        // A failed or timed-out load is cancelled without interrupting it, then
                        // upstream is used.
                        preloadOutcome.cancel(false);
                    } catch (InterruptedException e) {
                        preloadOutcome.cancel(false);
                        // Restores the interrupt status that the interrupted wait cleared, so
                        // callers still see it.
                        Thread.currentThread().interrupt();
                    }
                } catch (Throwable e) {
                    zzt.zzB().elapsedRealtime();
                    throw e;
                }
                zzt.zzB().elapsedRealtime();
            }
        } else {
            // Serve the cached stream directly when the cache lookup succeeds.
            Descriptor cacheLoaded = null;
            if (cacheRequest != null) {
                cacheRequest.versionTimestamp=dataSpec.position;
                cacheRequest.label=com.google.android.gms.internal.ads.SXt7_2.J4fluk(cacheKey);
                cacheRequest.flags=cacheFlags;
                cacheLoaded = zzt.zzc().SXt7(cacheRequest);
            }
            if (cacheLoaded != null && cacheLoaded.hasDescriptor()) {
                preloaded = cacheLoaded.isClosed();
                cacheHit = cacheLoaded.isComplete();
                if (!shouldBypassCache()) {
                    inputStream = cacheLoaded.detachInputStream();
                    return -1;
                }
            }
        }
        // Only the URI is replaced; the method, position, length and key come from the caller's
        // spec.
        if (cacheRequest != null) {
            // Open the upstream source with the URI taken from the cache request.
            this.dataSpec =
                    new DataSpec(
                            Uri.parse(cacheRequest.token),
                            dataSpec.httpMethod,
                            dataSpec.position,
                            dataSpec.length,
                            dataSpec.key);
        }
        return upstream.open(this.dataSpec);
    }

    @Override
    public final Uri zzc() {
        return uri;
    }

    @Override
    public final Map zze() {
        return Collections.emptyMap();
    }

    @Override
    public final void zzd() throws IOException {
        if (!opened) {
            throw new IOException(Wd.VRf_2.CJD(""));
        }
        // opened is cleared before closing, so even if the upstream close throws, this source
        // counts as closed and may be opened again.
        opened = false;
        uri = null;
        if (inputStream != null) {
            StreamCloser.closeQuietly(inputStream);
            inputStream = null;
        } else {
            upstream.zzd();
        }
    }
}
