/*
 * Serves a media request from a fetched response stream, or otherwise from an upstream source.
 * open parses the URI into a request and then, depending on a flag, either waits with a timeout on
 * a future from ResponseFetcher or makes a synchronous lookup. If a stream is obtained and
 * shouldFallback accepts it, read and close use that stream. Otherwise they use upstream, which is
 * opened with the request's token as its URI when a request was parsed. The opened flag enforces
 * the open, read, close order. With preloading on, transfer callbacks fire only on the stream
 * path.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;

import app.text.MessageBuilder;
import app.util4.StreamCloser;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class PreloadingDataSource extends BaseDataSource {
    public final TaskHandle upstream;
    public final CallbackAdapter listener;
    public final Context context;
    public final String cacheKey;
    public final int sourceId;
    /**
     * cached, fresh and revalidated are copied from the last response; fresh and revalidated drive
     * shouldFallback.
     */
    public boolean cached;
    /**
     * After a normal open this is true only when the response stream is used. If the future path
     * throws, it records whether the future completed.
     */
    public boolean loadedFromCache;
    public boolean fresh;
    public boolean revalidated;
    /**
     * Holds the content length or size reported by the response.
     */
    public long cachedAt;
    public final AtomicLong lastOffset;
    public ExecutableFuture pendingEntry;
    /**
     * Parsed from the URI on each open. When DeepLink.parse returns null, upstream is opened with
     * the original spec.
     */
    public volatile DeepLink request;
    public final boolean preloadEnabled;
    public boolean opened;
    public Uri uri;
    public InputStream stream;

    /**
     * The SessionListener is registered as a transfer listener, while the CallbackAdapter is kept
     * to receive fetch timing.
     */
    public PreloadingDataSource(Context context, TaskHandle upstream, String cacheKey, int sourceId, SessionListener listener, CallbackAdapter callback) {
        super(false);
        this.context = context;
        this.upstream = upstream;
        this.listener = callback;
        this.cacheKey = cacheKey;
        this.sourceId = sourceId;
        this.cached = false;
        this.loadedFromCache = false;
        this.fresh = false;
        this.revalidated = false;
        this.cachedAt = 0L;
        this.lastOffset = new AtomicLong(-1L);
        this.pendingEntry = null;
        // The flag is read once, so later flag changes do not affect this instance.
        this.preloadEnabled = (Boolean) zzba.zzc().SXt7(AdFlags.PRELOAD_ENABLED);
        addTransferListener(listener);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Reads before open or after close are rejected with an IOException.
        if (!this.opened) {
            throw new IOException(Strings.StringDecoder.decode(""));
        }
        int count;
        // A stream set by open takes priority over upstream.
        if (this.stream != null) {
            count = this.stream.read(buffer, offset, length);
        } else {
            count = this.upstream.read(buffer, offset, length);
        }
        // With preloading on, upstream reads are not reported as transferred bytes.
        if (!this.preloadEnabled || this.stream != null) {
            bytesTransferred(count);
        }
        return count;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        try {
            // A second open without close is rejected. opened is set before any other work, so
            // close must still be called if open throws later.
            if (this.opened) {
                throw new IOException(Strings.StringDecoder.decode(""));
            }
            this.opened = true;
            this.uri = dataSpec.uri;
            // Without preloading, preload runs up front; with it, preload runs only once a
            // response stream has been accepted.
            if (!this.preloadEnabled) {
                this.preload(dataSpec);
            }
            this.request = DeepLink.parse(dataSpec.uri);
            // The flag chooses between an asynchronous fetch with a timeout and a synchronous
            // lookup. Both first fill the request with the version, a label derived from cacheKey
            // and the source id.
            if ((Boolean) zzba.zzc().SXt7(AdFlags.USE_FUTURE_FETCH)) {
                if (this.request != null) {
                    this.request.versionTimestamp = dataSpec.version;
                    this.request.label = com.google.android.gms.internal.ads.SXt7_2.J4fluk(this.cacheKey);
                    this.request.flags = this.sourceId;
                    long configuredTimeout;
                    // Verified requests read their own timeout flag.
                    if (this.request.verified) {
                        configuredTimeout = (Long) zzba.zzc().SXt7(AdFlags.VERIFIED_TIMEOUT_MS);
                    } else {
                        configuredTimeout = (Long) zzba.zzc().SXt7(AdFlags.DEFAULT_TIMEOUT_MS);
                    }
                    long startTime = zzt.zzB().elapsedRealtime();
                    zzt.zzd();
                    Future sessionFuture = ResponseFetcher.fetch(this.context, this.request);
                    // The fetch counts as completed once the future delivered a response, even if it is not used.
                    boolean completed = false;
                    boolean useStream = false;
                    ResponseStream response = null;
                    try {
                        try {
                            // Waits up to configuredTimeout milliseconds. On failure, timeout or
                            // interrupt the future is cancelled and completed stays false; an
                            // interrupt is also re-asserted on the thread.
                            response = (ResponseStream) sessionFuture.get(configuredTimeout, TimeUnit.MILLISECONDS);
                            completed = true;
                        } catch (ExecutionException | TimeoutException e) {
                            sessionFuture.cancel(true);
                        } catch (InterruptedException e) {
                            sessionFuture.cancel(true);
                            Thread.currentThread().interrupt();
                        }
                        // The response flags are copied before shouldFallback runs, because that
                        // check reads fresh and revalidated.
                        if (completed) {
                            this.cached = response.cached;
                            this.fresh = response.complete;
                            this.revalidated = response.ended;
                            this.cachedAt = response.contentLength;
                            if (!this.shouldFallback()) {
                                this.stream = response.stream;
                                if (this.preloadEnabled) {
                                    this.preload(dataSpec);
                                }
                                useStream = true;
                            }
                        }
                    } catch (Throwable failure) {
                        long elapsedTime = zzt.zzB().elapsedRealtime() - startTime;
                        ((com.google.android.gms.internal.ads.W_2) this.listener.payload).LNgb1(completed, elapsedTime);
                        this.loadedFromCache = completed;
                        zze.zza(Strings.StringDecoder.decode("") + elapsedTime + Strings.StringDecoder.decode(""));
                        throw failure;
                    }
                    // If the timeout flag is 500, a future that times out reports roughly (false,
                    // 500), and open then falls through to upstream.
                    long elapsedTime = zzt.zzB().elapsedRealtime() - startTime;
                    ((com.google.android.gms.internal.ads.W_2) this.listener.payload).LNgb1(completed, elapsedTime);
                    this.loadedFromCache = completed;
                    if (useStream) {
                        zze.zza(Strings.StringDecoder.decode("") + elapsedTime + Strings.StringDecoder.decode(""));
                        // Returns -1 instead of an upstream result when the response stream serves
                        // the data.
                        return -1L;
                    }
                    zze.zza(MessageBuilder.build("", new StringBuilder(), elapsedTime, ""));
                }
            } else {
                ParcelableDescriptor response = null;
                if (this.request != null) {
                    this.request.versionTimestamp = dataSpec.version;
                    this.request.label = com.google.android.gms.internal.ads.SXt7_2.J4fluk(this.cacheKey);
                    this.request.flags = this.sourceId;
                    response = zzt.zzc().SXt7(this.request);
                }
                // Only a response with a descriptor is used. Its flags are copied and
                // loadedFromCache is set before the fallback check.
                if (response != null && response.hasDescriptor()) {
                    this.cached = response.isEnabled();
                    this.fresh = response.isClosed();
                    this.revalidated = response.isComplete();
                    this.cachedAt = response.getSize();
                    this.loadedFromCache = true;
                    if (!this.shouldFallback()) {
                        this.stream = response.detachInputStream();
                        if (this.preloadEnabled) {
                            this.preload(dataSpec);
                        }
                        return -1L;
                    }
                }
            }
            // Reached when no response stream was accepted. The flag is cleared even if a response
            // arrived and shouldFallback rejected it.
            this.loadedFromCache = false;
            long result;
            if (this.request != null) {
                // Keeps position, version, length and flags, but replaces the URI with the
                // request's token.
                DataSpec upstreamSpec = new DataSpec(Uri.parse(this.request.token), dataSpec.position, dataSpec.version, dataSpec.length, dataSpec.flags);
                result = this.upstream.open(upstreamSpec);
                return result;
            } else {
                result = this.upstream.open(dataSpec);
                return result;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Without preloading, a response is never rejected. With preloading, one flag rejects a
     * response whose fresh is false, and the other rejects one whose revalidated is false. For
     * example, fresh=true with revalidated=false falls back only when the second flag is on.
     */
    public final boolean shouldFallback() {
        if (!this.preloadEnabled) {
            return false;
        } else if ((Boolean) zzba.zzc().SXt7(AdFlags.FALLBACK_IF_NOT_FRESH) && !this.fresh) {
            return true;
        } else {
            return (Boolean) zzba.zzc().SXt7(AdFlags.FALLBACK_IF_NOT_REVALIDATED) && !this.revalidated;
        }
    }

    @Override
    public final void close() throws IOException {
        // Closing an unopened source throws, so close must follow an open call.
        if (!this.opened) {
            throw new IOException(Strings.StringDecoder.decode(""));
        } else {
            this.opened = false;
            this.uri = null;
            // Computed before the stream is cleared, because clearing it would change the result.
            boolean shouldNotify = !this.preloadEnabled || this.stream != null;
            if (this.stream != null) {
                // The response stream is closed quietly; upstream is closed only when no stream
                // was used.
                StreamCloser.closeQuietly(this.stream);
                this.stream = null;
            } else {
                this.upstream.close();
            }
            if (shouldNotify) {
                transferEnded();
            }
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    /**
     * The generic cast lets a checked Throwable be thrown without declaring it. The return type
     * only exists so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
