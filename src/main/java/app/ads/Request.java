/*
 * Base for a queued network request: subclasses parse the raw response and deliver results, while
 * this class keeps the shared state and lifecycle steps. A request is ordered by its sequence
 * number and keyed for caching by method and URL. Cancellation is a flag guarded by lock. When a
 * response arrives, postResponse either hands it to every request waiting on the same cache key or
 * releases this request from its dispatcher. finish then removes the request from its queue and
 * notifies listeners.
 */
package app.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzajw;
import com.google.android.gms.internal.ads.zzakx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ads.JsEncoder;
import app.ads.Formatter;
import app.datamatrix.BarcodeHelper.StringDecoder;
public abstract class Request implements Comparable {
    public final int method;
    public final String url;
    
    @Nullable
    public final ErrorListener responseListener;
    public final Object lock = new Object();
    public boolean canceled = false;
    
    public final RetryConfig retryPolicy;
    public RequestQueue requestQueue;
    public Integer sequence;
    
    public WaitingRequestQueue responseDispatcher;
    
    @Nullable
    public CacheEntry cacheEntry = null;
    
    public final TimingLog eventLog = TimingLog.debugEnabled ? new TimingLog() : null;
    public final int urlHash;
    
    public Request(int method, String url, @Nullable final ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.responseListener = listener;
        this.retryPolicy = new RetryConfig();
        
        // Example: for a URL whose host is a.b the hash is "a.b".hashCode(). An empty URL, a null
        // parse or a URI with no host leaves it at 0.
        int hash = 0;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    hash = host.hashCode();
                }
            }
        }
        this.urlHash = hash;
    }
    
    public abstract void deliverResponse(Object response);
    public abstract NetworkResponse parseNetworkResponse(HttpResponseData response);
    
    public Map getHeaders() throws zzajw {
        return Collections.emptyMap();
    }
    
    public byte[] getBody() throws zzajw {
        return null;
    }
    
    public final int getMethod() {
        return this.method;
    }
    
    public final int getRetryCount() {
        return this.retryPolicy.retryCount;
    }
    
    public final int getUrlHash() {
        return this.urlHash;
    }
    
    @Nullable
    public final CacheEntry getCacheEntry() {
        return this.cacheEntry;
    }
    
    public final Request setCacheEntry(CacheEntry entry) {
        this.cacheEntry = entry;
        return this;
    }
    
    public final Request setRequestQueue(RequestQueue queue) {
        this.requestQueue = queue;
        return this;
    }
    
    public final Request setSequence(int seq) {
        this.sequence = seq;
        return this;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final void cancel() {
        synchronized (this.lock) {
            this.canceled = true;
        }
    }
    
    public final boolean isCanceled() {
        synchronized (this.lock) {
            return this.canceled;
        }
    }
    
    /**
     * Reads under lock but always reports false, so nothing here treats a response as already
     * delivered.
     */
    public final boolean isResponseDelivered() {
        synchronized (this.lock) {
            return false;
        }
    }
    
    public final void postResponse(NetworkResponse response) {
        WaitingRequestQueue dispatcher;
        // Copies the dispatcher under lock, then works on the copy so lock isn't held while other
        // requests are handled.
        synchronized (this.lock) {
            dispatcher = this.responseDispatcher;
        }
        
        if (dispatcher != null) {
            CacheEntry entry = response.cacheEntry;
            // A response whose cache entry hasn't expired yet can serve every request queued
            // behind the same cache key. A missing or stale entry instead just releases this
            // request from the dispatcher.
            if (entry != null && entry.expiration >= System.currentTimeMillis()) {
                String key = getCacheKey();
                List waitingRequests = null;
                synchronized (dispatcher) {
                    // Claiming the waiting list under the dispatcher's lock means a concurrent
                    // response for the same key finds nothing to serve.
                    waitingRequests = (List) dispatcher.pendingRequests.remove(key);
                }
                
                // If no request is waiting on this key, nothing more happens, and this request is
                // not passed to finishRequest.
                if (waitingRequests != null) {
                    if (DebugLog.isDebugLoggable) {
                        Object[] args = {
                            Integer.valueOf(waitingRequests.size()),
                            key
                        };
                        DebugLog.debug(StringDecoder.decode(""), args);
                    }
                    
                    for (Request waitingRequest : (List<Request>) waitingRequests) {
                        dispatcher.cache.handle(waitingRequest, response, null);
                    }
                }
            } else {
                dispatcher.finishRequest(this);
            }
        }
    }
    
    public final void deliverError(zzakx error) {
        ErrorListener listener;
        synchronized (this.lock) {
            listener = this.responseListener;
        }
        if (listener != null) {
            listener.onFailure(error);
        }
    }
    
    @Override
    public final int compareTo(Object other) {
        Request otherRequest = (Request) other;
        // Both sequences must be set, since a null Integer fails on unboxing. Sequence 3 against 5
        // gives -2, so the lower sequence sorts first.
        return this.sequence.intValue() - otherRequest.sequence.intValue();
    }
    
    public final void addMarker(String tag) {
        // eventLog is null unless debug logging was on when the request was built, and this check
        // keeps the call from failing on it.
        if (TimingLog.debugEnabled) {
            this.eventLog.addEntry(tag, Thread.currentThread().getId());
        }
    }
    
    public final void removeFromWaiting() {
        WaitingRequestQueue dispatcher;
        synchronized (this.lock) {
            dispatcher = this.responseDispatcher;
        }
        if (dispatcher != null) {
            dispatcher.finishRequest(this);
        }
    }
    
    public final void finish(final String tag) {
        RequestQueue queue = this.requestQueue;
        if (queue != null) {
            // Each queue collection is locked on its own while it is changed or walked, and
            // notifyFinished runs only after both are done.
            synchronized (queue.activeRequests) {
                queue.activeRequests.remove(this);
            }
            
            synchronized (queue.cacheRequests) {
                for (RequestFinishedListener listener : (ArrayList<RequestFinishedListener>) queue.cacheRequests) {
                    listener.onRequestFinished();
                }
            }
            
            queue.notifyFinished();
        }
        
        if (TimingLog.debugEnabled) {
            final long threadId = Thread.currentThread().getId();
            // The event log is dumped on the main thread only
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, the final entry and dump go to a DeliverRunnable on the
                // main looper, and this call returns without logging.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DeliverRunnable(this, tag, threadId));
                return;
            }
            
            this.eventLog.addEntry(tag, threadId);
            this.eventLog.dump(this.toString());
        }
    }
    
    public final void notifyQueue(int type) {
        RequestQueue queue = this.requestQueue;
        if (queue != null) {
            queue.notifyFinished();
        }
    }
    
    public final String getCacheKey() {
        String url = getUrl();
        // Method 0 keys by the bare URL. Any other method gets a key that Formatter builds from an
        // encoded marker of the number 1 and the URL.
        if (getMethod() == 0) {
            return url;
        }
        String methodStr = Integer.toString(1);
        String encodedMethod = JsEncoder.encode(methodStr);
        return Formatter.format("", encodedMethod, url);
    }
    
    @Override
    public final String toString() {
        // Labels the request with its URL, the host hash in hex (255 becomes ff) and its sequence.
        String hexHash = String.valueOf(Integer.toHexString(this.urlHash));
        isResponseDelivered();
        String base = StringDecoder.decode("") + getUrl() + " " + StringDecoder.decode("").concat(hexHash);
        return base + StringDecoder.decode("") + this.sequence;
    }
    
    public final RetryConfig getRetryPolicy() {
        return this.retryPolicy;
    }
    
}
