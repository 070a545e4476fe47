/*
 * A Runnable with five actions chosen by kind. Kind 0 dispatches an overlay event and kind 1 polls
 * a URL preload. Kind 2 attaches a placeholder view and kind 3 finishes ad initialization. Any
 * other kind counts down a ValueState. The preload branch forms a polling loop: each run checks
 * timeout, cancellation, completion and loader readiness, and reports progress when the
 * transferred byte count has changed. It then either stops by removing the preloader's listener
 * from the registry or posts a new kind-1 DelayedTask after a configured delay.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.strings.StringTable;
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DelayedTask(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            boolean z = true;
            if (i != 1) {
                if (i == 2) {
                    ViewHolder3 viewHolder3 = (ViewHolder3) this.payload;
                    // The placeholder is created once with full width (-1) and zero height, and
                    // later runs reuse it.
                    if (viewHolder3.view == null) {
                        viewHolder3.view = new View(viewHolder3.container.getContext());
                        viewHolder3.view.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                    }
                    // The view is added only when the container is not already its parent, so
                    // repeated runs do not attach it twice.
                    if (viewHolder3.container != viewHolder3.view.getParent()) {
                        viewHolder3.container.addView(viewHolder3.view);
                    }
                } else if (i != 3) {
                    ValueState valueState = (ValueState) this.payload;
                    synchronized (valueState.lock) {
                        // Each run lowers remaining by one; reaching exactly 0 calls finish(),
                        // while going below 0 records an IllegalStateException as the failure. For
                        // example, remaining 2 does nothing on the first run and finishes on the
                        // second; once done is set, further runs change nothing.
                        if (!valueState.done) {
                            long j = valueState.remaining - 1;
                            valueState.remaining = j;
                            if (j <= 0) {
                                if (j < 0) {
                                    IllegalStateException failure = new IllegalStateException();
                                    synchronized (valueState.lock) {
                                        valueState.failure = failure;
                                    }
                                } else {
                                    valueState.finish();
                                }
                            }
                        }
                    }
                } else {
                    AdInitializer adInitializer = (AdInitializer) this.payload;
                    GmsLogBuffer gmsLogBuffer = adInitializer.preloader;
                    synchronized (gmsLogBuffer) {
                        // Buffered entries are replayed at most once, and only when the logging
                        // flag is on and the suppression flag is off; a final entry is appended
                        // first. The listener callbacks and the finished flag below run whatever
                        // the flags say.
                        if (((Boolean) zzba.zzc().get(AdFlags.INIT_LOGGING_ENABLED)).booleanValue() && !((Boolean) zzba.zzc().get(AdFlags.INIT_LOGGING_SUPPRESSED)).booleanValue() && !gmsLogBuffer.flushed) {
                            Map newEntry = gmsLogBuffer.newEntry();
                            ((HashMap) newEntry).put(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));
                            gmsLogBuffer.entries.add(newEntry);
                            for (Map map : (ArrayList<Map>) gmsLogBuffer.entries) {
                                gmsLogBuffer.output.logEvent(map, false);
                            }
                            gmsLogBuffer.flushed = true;
                        }
                    }
                    adInitializer.eventLogger.forEachListener(listener -> ((InitializationCallback) listener).zze());
                    adInitializer.finished = true;
                }
            } else {
                UrlPreloader urlPreloader = (UrlPreloader) this.payload;
                String url = urlPreloader.currentUrl;
                String cacheKey = UrlPreloader.toCacheKey(url);
                // failureReason is overwritten before each thrown IOException, so the catch block
                // reports which check failed.
                String failureReason = StringTable.BarcodeHelper.decode("");
                try {
                    // The timeout flag is in seconds and is converted to milliseconds; for
                    // example, 30 becomes 30000, which is compared with the time elapsed since
                    // startTime.
                    long intValue = (long) (((Long) zzba.zzc().get(AdFlags.PRELOAD_TIMEOUT_SECONDS)).longValue() * 1000);
                    long intValue2 = (long) ((Integer) zzba.zzc().get(AdFlags.PRELOAD_MIN_POLLS)).intValue();
                    boolean booleanValue = ((Boolean) zzba.zzc().get(AdFlags.PRELOAD_DETAILED_REPORTING)).booleanValue();
                    synchronized (urlPreloader) {
                        // The checks run in this order: timeout, cancellation, done, loader
                        // readiness. A timed-out preload is therefore reported as a failure even
                        // if it has finished.
                        if (zzt.zzB().currentTimeMillis() - urlPreloader.startTime > intValue) {
                            failureReason = StringTable.BarcodeHelper.decode("");
                            throw new IOException(StringTable.BarcodeHelper.decode("") + intValue + StringTable.BarcodeHelper.decode(""));
                        } else if (urlPreloader.cancelled) {
                            failureReason = StringTable.BarcodeHelper.decode("");
                            throw new IOException(StringTable.BarcodeHelper.decode(""));
                        } else if (urlPreloader.isDone) {
                            ListenerRegistry registry = zzt.zzy();
                            JsLoadTask jsLoadTask = urlPreloader.listener;
                            registry.items.remove(jsLoadTask);
                            return;
                        } else if (!urlPreloader.loader.isReady()) {
                            failureReason = StringTable.BarcodeHelper.decode("");
                            throw new IOException(StringTable.BarcodeHelper.decode(""));
                        } else {
                            long contentLength = urlPreloader.loader.getContentLength();
                            // Progress is evaluated only when the content length is known and
                            // positive; otherwise the run falls through and polls again.
                            if (contentLength > 0) {
                                long bytesLoaded = urlPreloader.loader.transferStats.getBytesTransferred();
                                // Progress is reported only when the byte count has changed since
                                // the last poll; the detailed timing and buffer values are sent as
                                // -1 when detailed reporting is off.
                                if (bytesLoaded != urlPreloader.cachedSize) {
                                    if (bytesLoaded <= 0) {
                                        z = false;
                                    }
                                    urlPreloader.reportProgress(urlPreloader.currentUrl, cacheKey, bytesLoaded, contentLength, z, booleanValue ? urlPreloader.loader.getElapsedTime() : -1, booleanValue ? urlPreloader.loader.getBytesRead() : -1, booleanValue ? urlPreloader.loader.getBytesBuffered() : -1, PreloadStats.getActiveCount(), PreloadStats.getCompletedCount());
                                    urlPreloader.cachedSize = bytesLoaded;
                                }
                                // Polling stops with a completion report once all bytes have
                                // arrived. It also stops, without that report, once pollCount
                                // reaches the minimum and some bytes have arrived. For example,
                                // with a length of 1000, 400 loaded and pollCount at the minimum,
                                // polling stops; with 0 loaded, it continues.
                                if (bytesLoaded >= contentLength) {
                                    urlPreloader.reportComplete(urlPreloader.currentUrl, cacheKey, contentLength);
                                    ListenerRegistry registry2 = zzt.zzy();
                                    JsLoadTask jsLoadTask2 = urlPreloader.listener;
                                    registry2.items.remove(jsLoadTask2);
                                    return;
                                } else if (urlPreloader.loader.pollCount >= intValue2) {
                                    if (bytesLoaded > 0) {
                                        ListenerRegistry registry3 = zzt.zzy();
                                        JsLoadTask jsLoadTask3 = urlPreloader.listener;
                                        registry3.items.remove(jsLoadTask3);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Every failure path, including the IOExceptions thrown above, logs the error,
                    // reports the exception, releases the preloader, reports the error with its
                    // reason and unregisters the listener. No further poll is scheduled.
                    String str2 = e.getMessage();
                    AdLogger.warn(StringTable.BarcodeHelper.decode("") + urlPreloader.currentUrl + StringTable.BarcodeHelper.decode("") + str2);
                    zzt.zzo().reportException(e, StringTable.BarcodeHelper.decode(""));
                    urlPreloader.release();
                    String describeException = UrlPreloader.describeException(failureReason, e);
                    urlPreloader.reportError(urlPreloader.currentUrl, cacheKey, failureReason, describeException);
                    ListenerRegistry registry5 = zzt.zzy();
                    JsLoadTask jsLoadTask5 = urlPreloader.listener;
                    registry5.items.remove(jsLoadTask5);
                    return;
                }
                // Not finished yet: poll again later.
                long longValue = ((Long) zzba.zzc().get(AdFlags.PRELOAD_POLL_DELAY_MS)).longValue();
                // The delay is read from the flag on every poll, so a changed value applies from
                // the next poll onward.
                zzs.zza.postDelayed(new DelayedTask(urlPreloader, 1), longValue);
            }
        } else {
            ((OverlayView) this.payload).dispatchEvent(StringTable.BarcodeHelper.decode(""));
        }
    }
}
