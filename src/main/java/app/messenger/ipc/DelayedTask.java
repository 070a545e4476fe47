/*
 * Runnable that carries one untyped payload and runs one of eight branches picked by kind: failing
 * a pending task with an IOException, calling video-view listeners, handing work to another
 * executor, firing a named callback, reporting a consent-form load error, running one
 * advertising-id request attempt, or clearing a screen tracker's last main screen. Each case casts
 * the payload to the type its kind expects, so a mismatched pair fails with ClassCastException
 * only when run.
 */
package app.messenger.ipc;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.ads.AdVideoView;
import app.ads.ByteSink;
import app.ads.CommonUtils2;
import app.ads.NonNullMarker;
import app.ads.SinkHolder;
import app.ads.TaskRunnable8;
import app.ads.VideoPlayerView;
import app.ads.VideoTextureView2;
import app.analytics2.AppEventProcessor;
import app.analytics2.AppRequest;
import app.analytics2.ConfigKeys;
import app.analytics2.EventParamValidator;
import app.analytics2.ManifestConfig;
import app.analytics2.MeasurementCore;
import app.analytics2.PrefsStore;
import app.analytics2.ScreenTracker;
import app.analytics2.ShouldThrottleHelper;
import app.callbacks.RequestCallback;
import app.consent.DualListener;
import app.consent.WebConsentForm;
import app.datamatrix.BarcodeHelper;
import app.signin.ArgumentChecks;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.consent_sdk.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class DelayedTask implements Runnable {
  public final int kind;
  public final Object payload;

  @Override
  public final void run() {
    int v = this.kind;
    switch (v) {
      case 0:
        // trySetException returns false when the task is already complete, e.g. a reply arrived
        // before RequestClient's 30-second timeout fired, so a late timeout changes nothing.
        if (((TaskCompletionSource) this.payload).trySetException(
            new IOException(BarcodeHelper.decode("")))) {
          BarcodeHelper.decode("");
          BarcodeHelper.decode("");
        }

        return;
      case 1:
        // Both calls cast the listener to AdVideoView, so a listener of any other NonNullMarker
        // type fails here.
        NonNullMarker targetHolder = ((VideoPlayerView) this.payload).frameListener;
        if (targetHolder != null) {
          ((AdVideoView) targetHolder).clearFrame();
          ((AdVideoView) ((VideoPlayerView) this.payload).frameListener).updateFrameCache();
        }

        return;
      case 2:
        VideoTextureView2 videoTextureView2 = (VideoTextureView2) this.payload;
        NonNullMarker targetHolder2 = videoTextureView2.listener;
        if (targetHolder2 != null) {
          ((AdVideoView) targetHolder2).keepScreenOn();
        }

        return;
      case 3:
        com.google.android.gms.internal.ads.o8Q_2 t = (com.google.android.gms.internal.ads.o8Q_2) this.payload;
        t.B.execute(new TaskRunnable8(t, 3));

        return;
      case 4:
        SinkHolder sinkHolder = (SinkHolder) this.payload;
        Object out = ((ByteSink) sinkHolder.sink).getOutput();

        CommonUtils2.applyNamedCallback(out, BarcodeHelper.decode(""));
        return;
      case 5:
        String b2 = BarcodeHelper.decode("");
        WebConsentForm form = (WebConsentForm) this.payload;
        zzi gzi = new zzi(4, b2);
        // getAndSet(null) takes the pending listener and clears it in one atomic step, so the load
        // failure is reported at most once; later runs find null and do nothing.
        DualListener l = (DualListener) form.pendingLoad.getAndSet(null);
        if (l != null) {
          l.onFirstEvent(gzi.SXt7());
        }

        return;
      case 6:
        AppEventProcessor processor = (AppEventProcessor) this.payload;
        processor.onStop();
        // Once the initialized flag is set, every later run only logs a warning; each run that
        // gets past this check first counts itself in lastReceiveTime.
        if (!processor.measurementCore.getActivityTracker().initialized.isSet()) {
          long l2 = processor.measurementCore.getActivityTracker().lastReceiveTime.get();
          processor.measurementCore.getActivityTracker().lastReceiveTime
              .set(l2 + 1L);
          Objects.requireNonNull(processor.measurementCore);
          // l2 is the count before this run's increment: with a counter starting at 0, runs that
          // see 0 through 4 go on to the request, and the sixth run, seeing 5, logs and sets the
          // flag instead.
          if (l2 >= 5L) {
            processor.measurementCore.getLogger().info
                .log(BarcodeHelper.decode(""));
            processor.measurementCore.getActivityTracker().initialized
                .set(true);
          } else {
            MeasurementCore sessioinstrumentation2 = processor.measurementCore;
            sessioinstrumentation2.getExecutor().drain();
            MeasurementCore.checkReady(sessioinstrumentation2.getDbHelper());

            String clientId;
            Boolean bool;
            String gmpAppId = sessioinstrumentation2.getClientIdentity().getClientId();
            PrefsStore c = sessioinstrumentation2.getActivityTracker();
            c.refresh();

            Objects.requireNonNull(c.core.clock);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The cached id is reused until lastUpdateTime passes, and a null clientId forces a
            // fetch. A fetch moves the deadline to now plus the configured shortTimeoutSetting,
            // e.g. now=10000 and a setting of 300000 keep the result until 310000 ms of elapsed
            // realtime.
            if (c.clientId == null || elapsedRealtime >= c.lastUpdateTime) {
              c.lastUpdateTime = c.core.manifestConfig.getLong(gmpAppId, ConfigKeys.shortTimeoutSetting)
                  + elapsedRealtime;
              // The skip flag is set only around the fetch and reset to false after it on both the
              // success and the exception path, since the catch does not leave this block.
              AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
              try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(c.core.context);
                // clientId is reset to empty before reading, so a null id leaves an empty string
                // rather than the previous id; when the fetch throws, monitoringEnabled keeps its
                // previous value.
                c.clientId = "";
                String id = info.getId();
                if (id != null) {
                  c.clientId = id;
                }
                c.monitoringEnabled = Boolean.valueOf(info.isLimitAdTrackingEnabled());
              } catch (Exception exception) {
                c.core.getLogger().warning.log(
                  BarcodeHelper.decode(""), exception);
                c.clientId = "";
              }
              AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
              Pair<String, Boolean> info2 = new Pair<>(c.clientId, c.monitoringEnabled);
              clientId = info2.first;
              bool = (Boolean) info2.second;
            } else {
              clientId = c.clientId;
              bool = c.monitoringEnabled;
            }
            Pair<String, Boolean> cVar = new Pair<>(clientId, bool);
            String clientId2 = cVar.first;
            Boolean bool2 = (Boolean) cVar.second;
            // The request goes ahead only when requests are enabled, the limit flag from the fetch
            // is false and the id is non-empty; otherwise a warning is logged.
            if (sessioinstrumentation2.manifestConfig.isRequestEnabled()
                && !bool2 && !TextUtils.isEmpty(clientId2)) {
              ShouldThrottleHelper adm = sessioinstrumentation2.getDbHelper();
              adm.reset();
              ConnectivityManager connManager =
                  (ConnectivityManager) adm.core.context
                      .getSystemService(BarcodeHelper.decode(""));

              NetworkInfo networkinfo = null;
              // A missing ConnectivityManager and a SecurityException from getActiveNetworkInfo
              // both count as no network, which ends this attempt after an info log.
              if (connManager != null) {
                try {
                  networkinfo = connManager.getActiveNetworkInfo();
                } catch (SecurityException unused) {
                  networkinfo = null;
                }
              }

              if (networkinfo == null || !networkinfo.isConnected()) {
                sessioinstrumentation2.getLogger().info
                    .log(BarcodeHelper.decode(""));
                return;
              }
              EventParamValidator measurementHelper = sessioinstrumentation2.getMeasurementHelper();
              sessioinstrumentation2.getClientIdentity().owner.manifestConfig.refresh();
              long j = sessioinstrumentation2.getActivityTracker().lastReceiveTime.get();
              String mid = clientId2;
              String instanceId = gmpAppId;
              // Despite its name this is the attempt count before this run's increment: j was read
              // after the +1 above, so the first run sends 0.
              long currentTimeMillis2 = j + -1;
              Objects.requireNonNull(measurementHelper);
              URL c2 = null;

              // A MalformedURLException or IllegalArgumentException from the steps below is logged
              // and leaves c2 null, which ends the attempt at the check that follows.
              try {
                ArgumentChecks.checkNotEmpty(mid);
                ArgumentChecks.checkNotEmpty(instanceId);
                String b = BarcodeHelper.decode("");
                Object[] objArr = new Object[2];
                objArr[0] = 74029L;
                objArr[1] = measurementHelper.getApkVersion();
                String format = String.format(b, objArr);
                Object[] objArr2 = new Object[4];
                objArr2[0] = format;
                objArr2[1] = mid;
                objArr2[2] = instanceId;
                objArr2[3] = currentTimeMillis2;
                String format2 = String.format(BarcodeHelper.decode(""), objArr2);
                ManifestConfig zzbs = measurementHelper.owner.manifestConfig;
                Objects.requireNonNull(zzbs);
                // The decoded suffix is appended only when the instance id equals the string read
                // from the manifest config.
                if (instanceId.equals(zzbs.getStringViaReflection(BarcodeHelper.decode(""))))
                {
                  format2 = format2.concat(BarcodeHelper.decode(""));
                }
                c2 = new URL(format2);
              } catch (MalformedURLException | IllegalArgumentException e) {
                measurementHelper.owner.getLogger().error
                    .log(BarcodeHelper.decode(""), e.getMessage());
              }
              if (c2 == null) {
                return;
              }
              ShouldThrottleHelper adm2 = sessioinstrumentation2.getDbHelper();
              RequestCallback zzt = new RequestCallback(sessioinstrumentation2);
              adm2.onStop();
              adm2.reset();
              // The request runs later on the core executor rather than here, paired with a
              // RequestCallback built around this core.
              adm2.core.getExecutor().post(
                new AppRequest(adm2, gmpAppId, c2, zzt));
            } else {
              sessioinstrumentation2.getLogger().warning
                  .log(BarcodeHelper.decode(""));
            }
          }
        } else {
          processor.measurementCore.getLogger().warning
              .log(BarcodeHelper.decode(""));

        }
        return;
      default:
        ((ScreenTracker) this.payload).lastMainScreen = null;
        return;
    }
  }

  /**
   * Arguments come as (payload, kind), the reverse of the fields' declaration order.
   */
  public DelayedTask(Object obj, int i) {
    this.kind = i;
    this.payload = obj;
  }
}
