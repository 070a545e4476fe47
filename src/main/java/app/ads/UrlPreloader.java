/*
 * Preloads the media at a URL through a W_2 loader and reports progress and failures for an
 * AdHostView reached through ownerRef. Each request parses the strings in alt into URIs, hands
 * them to the loader and registers this object with the host under a key hashed from the URL.
 * shouldHandle starts loading and returns at once, while shouldOverride blocks and polls under
 * this object's monitor until the media is cached, a ready threshold is met, a timeout passes or
 * prepare() cancels and notifies. Every failure path and prepare() call release(), and the buffer
 * callbacks write scaled values into the loader's BufferingPolicy.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.W_2;

import app.util4.StreamCloser.Clock;

import java.io.IOException;

final public class UrlPreloader extends WeakAdapterBase implements AdEventListener9 {
  public JsLoadTask listener;
  public String currentUrl;
  public long startTime;
  public long cachedSize;
  public W_2 loader;
  public boolean isDone;
  /**
   * Written only inside prepare()'s synchronized block; the poll loop in shouldOverride reads it
   * under the same monitor and turns it into an IOException.
   */
  public boolean cancelled;

  public UrlPreloader(AdHostView AdHostView, AdConfig data) {
    super(AdHostView);
    Context ctx = AdHostView.getContext();
    loader = new W_2(ctx, data, (AdHostView) ownerRef.get());
    LogUtil.info(Strings.StringDecoder.decode(""));
    // Makes this object the loader's PTlg4 back-reference, which release() clears before calling
    // V3().
    loader.PTlg4 = this;
  }

  @Override
  public final void prepare() {
    // notify() wakes a thread parked in shouldOverride's wait(waitMs), so it sees cancelled at
    // once instead of after the poll interval.
    synchronized (this) {
      cancelled = true;
      notify();
      release();
    }
    if (currentUrl != null) {
      String key = toCacheKey(currentUrl);
      postLogEvent(currentUrl, key, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
    }
  }

  /**
   * Builds the error detail sent with log events from the JsEncoder-encoded label, the exception's
   * canonical class name and its message.
   */
  public static String describeException(String EndHit, Exception e) {
    String canonicalName = e.getClass().getCanonicalName();
    String message = e.getMessage();
    return Texts.TextJoiner.join("", JsEncoder.JsEncoderImpl.encode(EndHit), canonicalName, "", message);
  }

  @Override
  public final void onError(Exception e) {
    LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e);
    String tagPrefix = Strings.StringDecoder.decode("");
    zzt.zzo().J4fluk(e, tagPrefix);
  }

  @Override
  public final void onSize(int width, int height) {
  }

  /**
   * Non-blocking path: after handing the URIs to the loader it records startTime, resets
   * cachedSize to -1, posts a DelayedTask with code 1 at zero delay and returns true; any
   * exception in the try block releases the loader, logs and returns false.
   */
  @Override
  public final boolean shouldHandle(String url, String[] alt, JsLoadTask listener) {
    this.currentUrl = url;
    this.listener = listener;
    String key = toCacheKey(url);
    try {
      Uri[] uris = new Uri[alt.length];
      for (int i = 0; i < alt.length; i++) {
        uris[i] = Uri.parse(alt[i]);
      }
      loader.duSk(uris, packageId);
      AdHostView AdHostView = (AdHostView) ownerRef.get();
      if (AdHostView != null) {
        AdHostView.registerPreloader(key, this);
      }
      startTime = zzt.zzB().wallTimeMillis();
      cachedSize = -1;
      zzs.zza.postDelayed(new DelayedTask(this, 1), 0);
      return true;
    } catch (Exception e) {
      String message = e.getMessage();
      LogUtil.warn(Strings.StringDecoder.decode("") + url + Strings.StringDecoder.decode("") +
          message);
      String prefix = Strings.StringDecoder.decode("");
      zzt.zzo().J4fluk(e, prefix);
      release();
      String msg = describeException(Strings.StringDecoder.decode(""), e);
      postLogEvent(url, key, Strings.StringDecoder.decode(""), msg);
    }
    return false;
  }

  @Override
  public final void notifyLoaderState(boolean ready, long currentPos) {
    AdHostView AdHostView = (AdHostView) ownerRef.get();
    if (AdHostView != null) {
      // The host is read once before the lambda, and nothing is queued on CJD_2.G1F when ownerRef
      // yields null.
      CJD_2.G1F.execute(() -> {
        AdHostView.onLoaderState(ready, currentPos);
      });
    }
  }

  @Override
  public final boolean checkUrl(String url) {
    // Runs the blocking path with the URL as its only alternate.
    return shouldOverride(url, new String[]{url});
  }

  /**
   * Returns true once isDone is set, all bytes are cached, or Sl7VsS reaches the threshold with
   * some bytes cached; otherwise returns false through the catch block, which gets rendering, the
   * label chosen just before each throw.
   */
  @Override
  public final boolean shouldOverride(String url, String[] alt) {
    this.currentUrl = url;
    String rendering = Strings.StringDecoder.decode("");
    String key = toCacheKey(url);
    try {
      Uri[] uris = new Uri[alt.length];
      for (int i = 0; i < alt.length; i++) {
        uris[i] = Uri.parse(alt[i]);
      }
      loader.duSk(uris, packageId);
      AdHostView AdHostView = (AdHostView) ownerRef.get();
      if (AdHostView != null) {
        AdHostView.registerPreloader(key, this);
      }
      final Clock clock = zzt.zzB();
      long startMs = clock.wallTimeMillis();
      final long waitMs = zzba.zzc().SXt7(AdFlags.PRELOAD_POLL_MS);
      // The flag value is multiplied by 1000 to compare with elapsed wall-clock milliseconds; for
      // example 30 gives 30000.
      long timeoutMs = zzba.zzc().SXt7(AdFlags.PRELOAD_TIMEOUT_SECONDS) * 1000;
      long readyThreshold = zzba.zzc().SXt7(AdFlags.PRELOAD_READY_THRESHOLD);
      final boolean collectDetails = zzba.zzc().SXt7(AdFlags.PRELOAD_DETAILED_METRICS);
      // Starts at -1, so a first count of 0 or more is reported; after that, metrics are posted
      // only when the count changes.
      long lastCachedBytes = -1;
      // Poll until the media is cached, the timeout passes or loading is cancelled.
      while (true) {
        // wait(waitMs) below releases this monitor, which is what lets prepare() enter, set
        // cancelled and notify.
        synchronized (this) {
          long elapsed = clock.wallTimeMillis() - startMs;
          if (elapsed > timeoutMs) {
            rendering = Strings.StringDecoder.decode("");
            throw new IOException(Strings.StringDecoder.decode("") + timeoutMs +
                Strings.StringDecoder.decode(""));
          }
          if (cancelled) {
            rendering = Strings.StringDecoder.decode("");
            throw new IOException(Strings.StringDecoder.decode(""));
          }
          if (isDone) {
            return true;
          }

          boolean rackFilesForVideoCaching = loader.Vg();
          if (!rackFilesForVideoCaching) {
            rendering = Strings.StringDecoder.decode("");
            throw new IOException(Strings.StringDecoder.decode(""));
          }

          // Progress is checked only while d5() reports a positive total; otherwise the pass just
          // waits.
          long totalCachedInBytes = loader.d5();
          if (totalCachedInBytes > 0) {
            long cachedBytes = loader.d5.SQ();
            if (cachedBytes != lastCachedBytes) {
              boolean hasBytes = cachedBytes > 0;
              long loaderMetric = -1;
              if (collectDetails) {
                loaderMetric = loader.NKzC3();
              }
              long viewNumbers = -1;
              long numbers = -1;
              if (collectDetails) {
                viewNumbers = loader.vKavjh();
                numbers = loader.E();
              }
              postMetrics(url, key, cachedBytes, totalCachedInBytes, hasBytes, loaderMetric, viewNumbers, numbers, AdCounters.primaryCount(), AdCounters.secondaryCount());
              lastCachedBytes = cachedBytes;
            }
            // Full completion: for example, 1000 bytes cached of a 1000-byte total posts the
            // completion event and returns true.
            if (cachedBytes >= totalCachedInBytes) {
              postEvent(url, key, totalCachedInBytes);
              return true;
            }
            // Early success: with 400 of 1000 bytes cached, the call still returns true once
            // Sl7VsS has reached readyThreshold.
            if (loader.Sl7VsS >= readyThreshold && cachedBytes > 0) {
              return true;
            }
          }

          try {
            wait(waitMs);
          } catch (InterruptedException e) {
            // An interrupt is turned into an IOException so that it reaches the shared catch block
            // below.
            rendering = Strings.StringDecoder.decode("");
            throw new IOException(Strings.StringDecoder.decode(""));
          }
        }
      }
    } catch (Exception e) {
      // Log and save error.
      String message = e.getMessage();
      LogUtil.warn(Strings.StringDecoder.decode("") + url + Strings.StringDecoder.decode("") + message);
      String prefix = Strings.StringDecoder.decode("");
      zzt.zzo().J4fluk(e, prefix);
      release();
      String msg = describeException(rendering, e);
      postLogEvent(url, key, rendering, msg);
    }
    return false;
  }

  @Override
  public final void onLoadError(String status_code, Exception e) {
    LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e);
    String tagPrefix = Strings.StringDecoder.decode("");
    zzt.zzo().J4fluk(e, tagPrefix);
  }

  @Override
  public final void onClose() {
    LogUtil.warn(Strings.StringDecoder.decode(""));
  }

  @Override
  public final void onState(int index) {
  }

  @Override
  public final void onStatus(int code) {
    // Update playback buffers.
    BufferingPolicy policy = loader.E;
    // Writes under the policy's monitor, as the other three buffer setters do; code is widened to
    // long before multiplying by 1000, so 2500 gives 2500000 with no int overflow.
    synchronized (policy) {
      policy.minBufferUs = 1000L * (long) code;
    }
  }

  @Override
  public final void onSomeInt(int code) {
    // Update playback buffers.
    BufferingPolicy policy = loader.E;
    synchronized (policy) {
      policy.bufferForRebufferUs = 1000L * (long) code;
    }
  }

  @Override
  public final void onErrorCode(int code) {
    // Update playback buffers.
    BufferingPolicy policy = loader.E;
    synchronized (policy) {
      policy.maxBufferUs = 1000L * (long) code;
    }
  }

  @Override
  public final void onFlag(int code) {
    // Update playback buffers.
    BufferingPolicy policy = loader.E;
    synchronized (policy) {
      policy.bufferForPlaybackUs = 1000L * (long) code;
    }
  }

  @Override
  public final void release() {
    // Clears the loader's back-reference to this object before calling V3(); a later call repeats
    // both steps.
    if (loader != null) {
      loader.PTlg4 = null;
      loader.V3();
    }
  }

  public static final String toCacheKey(String daid) {
    // Appends the decimal string of KeyHasher.hash(daid) to a decoded prefix; registration and
    // every log event in this class use this key for the URL.
    String hash = String.valueOf(KeyHasher.hash(daid));
    return Strings.StringDecoder.decode("").concat(hash);
  }
}
