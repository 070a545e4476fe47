/*
 * Packs several unrelated deferred jobs into one Runnable: kind picks the branch in run, and
 * payload and extra are cast to whatever types that branch expects. Kinds 0 to 6 evaluate a script
 * in a web view, attach a PNG screenshot to a shared report, start mediation adapters from a JSON
 * response, send a consent and settings snapshot, relay ad failures to two listener paths and
 * report an audio error. Any other kind applies a seek index to a progressive loader.
 */
package app.ads;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzfqk;
import com.google.android.gms.internal.ads.zzgpe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;
import app.datamatrix.BarcodeHelper;

public final class TaskRunnable3 implements Runnable {
   /**
    * Values 0 to 6 have their own cases; every other value falls to the progressive-loader case.
    */
   public final int kind;
   public final Object payload;
   public final Object extra;

   /**
    * Arguments arrive as payload, extra, kind; a payload or extra of the wrong type for the chosen
    * kind throws ClassCastException only when run executes.
    */
   public TaskRunnable3(Object payload, Object extra, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         WebViewHolder holder = (WebViewHolder)this.payload;
         String script = (String)this.extra;
         ((AdWebView2)holder.host.webView).evaluateJs(script);
         return;
      }
      case 1: {
         ScreenshotReporter reporter = (ScreenshotReporter)this.payload;
         Bitmap bitmap = (Bitmap)this.extra;
         zzgpe defaultBytes = zzgpe.B;
         com.google.android.gms.internal.ads.D_2 output = new com.google.android.gms.internal.ads.D_2();
         // PNG is lossless, so the quality argument 0 is ignored; compression runs before the lock
         // is taken, so the locked section covers only builder edits.
         bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
         // The report builder is reached through the reporter and shared, so every edit to it
         // happens under the reporter's lock.
         synchronized(reporter.lock) {
            ProtoBuilder reportBuilder = reporter.builder;
            ProtoBuilder imageBuilder = ImageMessage.newBuilder();
            zzgpe imageBytes = output.A();
            // Each direct write to workingMessage follows an ensureWritable call on the same
            // builder; keep that pairing when adding fields.
            imageBuilder.ensureWritable();
            ImageMessage.setData((ImageMessage)imageBuilder.workingMessage, imageBytes);
            BarcodeHelper.decode("");
            imageBuilder.ensureWritable();
            ImageMessage image = (ImageMessage)imageBuilder.workingMessage;
            BarcodeHelper.decode("");
            ImageMessage.setFormat(image);
            imageBuilder.ensureWritable();
            ImageMessage.setSource((ImageMessage)imageBuilder.workingMessage);
            ImageMessage builtImage = (ImageMessage)imageBuilder.build();
            reportBuilder.ensureWritable();
            ReportMessage.setImage((ReportMessage)reportBuilder.workingMessage, builtImage);
         }
         return;
      }
      case 2: {
         AdInitializerCallback callback = (AdInitializerCallback)this.payload;
         String response = (String)this.extra;
         AdInitializer initializer = callback.owner;
         // This overall signal is finished with the failure details if the response cannot be
         // parsed; otherwise it goes to the completion callback.
         SignalBuilder signal = CoreUtils.createImplementation(initializer.context, 5);
         signal.zzh();

         try {
            ArrayList futures = new ArrayList();
            // The adapter map sits two object levels deep; if either level is missing,
            // getJSONObject throws and no adapter is started.
            JSONObject adapters = (new JSONObject(response)).getJSONObject(BarcodeHelper.decode("")).getJSONObject(BarcodeHelper.decode(""));
            Iterator<String> adapterNames = adapters.keys();

            while(adapterNames.hasNext()) {
               String adapterName = adapterNames.next();
               SignalBuilder adapterSignal = CoreUtils.createImplementation(initializer.context, 5);
               adapterSignal.zzh();
               adapterSignal.withMessage(adapterName);
               Object lock = new Object();
               AdErrorReporter result = new AdErrorReporter();
               LongFlag timeoutFlag = AdFlags.adapterTimeoutSeconds;
               // The future watches the result holder with a timeout in seconds read from the
               // adapterTimeoutSeconds flag, scheduled on the initializer's scheduler.
               AdFuture future = com.google.android.gms.internal.ads.cTy_2.W(result, (Long)zzba.zzc().get(timeoutFlag), TimeUnit.SECONDS, initializer.scheduler);
               initializer.eventRecorder.recordStart(adapterName);
               ListenerSet listeners = initializer.listeners;
               listeners.notifyListeners(new AdapterStartedEvent(adapterName, 5));
               // Taken once and given to both the completion callback and the stub, so both
               // measure from the same moment.
               long startTime = zzt.zzB().elapsedRealtime();
               future.zzc(new OggProcessor(initializer, lock, result, adapterName, startTime, adapterSignal), initializer.backgroundExecutor);
               futures.add(future);
               // The stub shares the lock, result holder, start time and signal with the
               // completion callback, and is handed to the load task or told of a factory failure.
               ResponseStub stub = new ResponseStub(initializer, lock, adapterName, startTime, adapterSignal, result);
               JSONObject adapterConfig = adapters.optJSONObject(adapterName);
               ArrayList entries = new ArrayList();
               if (adapterConfig != null) {
                  try {
                     JSONArray entryArray = adapterConfig.getJSONArray(BarcodeHelper.decode(""));

                     for(int index = 0; index < entryArray.length(); ++index) {
                        JSONObject entry = entryArray.getJSONObject(index);
                        // A missing format becomes an empty string, and each data value is copied
                        // into the Bundle as a string through optString, empty if absent.
                        String format = entry.optString(BarcodeHelper.decode(""), "");
                        JSONObject data = entry.optJSONObject(BarcodeHelper.decode(""));
                        Bundle extras = new Bundle();
                        if (data != null) {
                           Iterator<String> dataKeys = data.keys();

                           while(dataKeys.hasNext()) {
                              String dataKey = dataKeys.next();
                              extras.putString(dataKey, data.optString(dataKey, ""));
                           }
                        }

                        entries.add(new AdConfigEntry(format, extras));
                     }
                  } catch (JSONException ignored) {
                     // A malformed entry list leaves the entries read so far.
                  }
               }

               initializer.updateAdapterStatus(adapterName, false, "", 0);

               try {
                  // The factory receives an empty JSONObject; if it throws zzezc, the stub's
                  // onFailure is called at once instead of queueing a load task.
                  AdapterWrapper adapter = initializer.adapterFactory.getAdapter(adapterName, new JSONObject());
                  initializer.loadExecutor.execute(new LoadTask2(initializer, adapter, stub, entries, adapterName));
               } catch (zzezc loadError) {
                  try {
                     if (false) {
                        throw (RemoteException)null;
                     }

                     stub.onFailure(BarcodeHelper.decode(""));
                  } catch (RemoteException remoteError) {
                     // A RemoteException from the failure report is only logged, and the loop
                     // moves on to the next adapter.
                     AdLogger.zzh("", remoteError);
                  }
               }
            }

            SharedList emptyList = zzfqk.B;
            // Combines every per-adapter future, including those whose factory call failed, and
            // hands the result to YbU_2 with the completion callback and the background executor.
            zzfqk allFutures = zzfqk.E(futures);
            InitCompleteCallback completion = new InitCompleteCallback(initializer, signal, 0);
            Executor executor = initializer.backgroundExecutor;
            new com.google.android.gms.internal.ads.YbU_2(allFutures, false, executor, completion);
         } catch (JSONException e) {
            zze.zzb(BarcodeHelper.decode(""), e);
            ListenerSet listeners = initializer.listeners;
            BarcodeHelper.decode("");
            listeners.notifyListeners(new InitFailedEvent(BarcodeHelper.decode("")));
            EventRecorder recorder = initializer.eventRecorder;
            BarcodeHelper.decode("");
            // The recorder's event list is changed under the recorder's own monitor; an event is
            // added only when recordEvents is on and skipFailureDetails is off.
            synchronized(recorder) {
               BooleanFlag recordFlag = AdFlags.recordEvents;
               if ((Boolean)zzba.zzc().get(recordFlag)) {
                  BooleanFlag skipFlag = AdFlags.skipFailureDetails;
                  if (!(Boolean)zzba.zzc().get(skipFlag)) {
                     Map event = recorder.newEvent();
                     String key = BarcodeHelper.decode("");
                     String value = BarcodeHelper.decode("");
                     HashMap eventMap = (HashMap)event;
                     eventMap.put(key, value);
                     eventMap.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                     recorder.events.add(event);
                  }
               }
            }

            initializer.errorSink.zze(e);
            String reason = BarcodeHelper.decode("");
            zzt.zzo().reportException(e, reason);
            SignalReporter reporter = initializer.signalReporter;
            // The throwable and a false status are set on the overall signal before zzl builds
            // what the signal reporter receives.
            signal.withThrowable(e);
            signal.zzf(false);
            reporter.report(signal.zzl());
         }

         return;
      }
      case 3: {
         SensorSource source = (SensorSource)this.payload;
         String extraInfo = (String)this.extra;
         SensorConsentManager manager = source.manager;
         JSONObject json;
         // All manager fields are read under the manager's monitor, so the snapshot is taken as
         // one unit.
         synchronized(manager) {
            json = new JSONObject();

            try {
               json.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
               json.put(BarcodeHelper.decode(""), manager.appId);
               json.put(BarcodeHelper.decode(""), manager.versionName);
               json.put(BarcodeHelper.decode(""), Build.VERSION.RELEASE);
               json.put(BarcodeHelper.decode(""), manager.settings.isEnabled());
               BooleanFlag identifierFlag = AdFlags.includeIdentifier;
               if ((Boolean)zzba.zzc().get(identifierFlag)) {
                  String identifier = zzt.zzo().identifier;
                  if (!TextUtils.isEmpty(identifier)) {
                     json.put(BarcodeHelper.decode(""), identifier);
                  }
               }

               // expirationMillis is compared with the current time in seconds: with
               // currentTimeMillis at 5000 the right side is 5, so a stored 4 resets sessionId to
               // a fixed string before it is written.
               if (manager.expirationMillis < zzt.zzB().currentTimeMillis() / 1000L) {
                  manager.sessionId = BarcodeHelper.decode("");
               }

               json.put(BarcodeHelper.decode(""), manager.sessionId);
               json.put(BarcodeHelper.decode(""), manager.toJson());
               json.put(BarcodeHelper.decode(""), manager.deviceInfo.getSummary());
               // Non-empty config text is embedded as a parsed object; text that is not valid JSON
               // throws here and skips every later field.
               String config = zzt.zzo().getSettings().zzh().configJson;
               if (!TextUtils.isEmpty(config)) {
                  json.put(BarcodeHelper.decode(""), new JSONObject(config));
               }

               BooleanFlag stateFlag = AdFlags.includeStateJson;
               if ((Boolean)zzba.zzc().get(stateFlag)) {
                  JSONObject state = manager.stateJson;
                  if (state != null) {
                     String stateText = state.toString();
                     AdLogger.zze(BarcodeHelper.decode("") + stateText);
                     json.put(BarcodeHelper.decode(""), manager.stateJson);
                  }
               }

               BooleanFlag consentFlag = AdFlags.includeConsentFields;
               if ((Boolean)zzba.zzc().get(consentFlag)) {
                  json.put(BarcodeHelper.decode(""), manager.consentLevel);
                  json.put(BarcodeHelper.decode(""), manager.consentState);
               }
            } catch (JSONException e) {
               // Any JSONException above stops the filling early; it is logged, and the fields
               // already put are still sent.
               String reason = BarcodeHelper.decode("");
               zzt.zzo().logException(e, reason);
               AdLogger.zzk(BarcodeHelper.decode(""), e);
            }
         }

         // The caller's extra text is added outside the manager's lock and only when non-empty; a
         // failure to add it is ignored.
         if (!TextUtils.isEmpty(extraInfo)) {
            try {
               json.put(BarcodeHelper.decode(""), extraInfo);
            } catch (JSONException ignored) {
            }
         }

         EventSender sender = source.sender;
         String jsonText = json.toString();
         BarcodeHelper.decode("");
         sender.channel.send(BarcodeHelper.decode(""), jsonText);
         return;
      }
      // Kinds 4 and 5 forward the same error type to listeners reached by different paths: through
      // the owner's delegate here, straight from the owner in kind 5.
      case 4: {
         AdEventRelay relay = (AdEventRelay)this.payload;
         com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze)this.extra;
         relay.owner.delegate.listener.onAdFailed(error);
         return;
      }
      case 5: {
         FailureRelay relay = (FailureRelay)this.payload;
         com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze)this.extra;
         relay.owner.listener.onAdFailed(error);
         return;
      }
      case 6: {
         AudioErrorTask task = (AudioErrorTask)this.payload;
         Exception error = (Exception)this.extra;
         AudioListener listener = task.listener;
         int apiLevel = MediaUtil.apiLevel;
         AnalyticsDispatcher analytics = (AnalyticsDispatcher)((PlayerComponent)listener).owner.analytics;
         // One event time is read and used for both the analytics event 1029 and its error sender,
         // so both carry the same time.
         EventTimestamp eventTime = analytics.currentEventTime();
         analytics.sendEvent(eventTime, 1029, new ErrorEventSender(eventTime, error, 4));
         return;
      }
      default: {
         boolean live = false;
         ProgressiveLoader loader = (ProgressiveLoader)this.payload;
         SeekIndex index = (SeekIndex)this.extra;
         // With metadata headers present, the loader keeps an unseekable index of unset duration,
         // Long.MIN_VALUE + 1, yet durationUs is still read from the original index.
         loader.seekIndex = loader.metadataHeaders == null ? index : new UnseekableIndex(-9223372036854775807L, 0L);
         loader.durationUs = index.zze();
         boolean lengthKnown = loader.lengthKnown;
         int onDemandType = 1;
         // The stream counts as live only when its length is unknown and the index duration is
         // that Long.MIN_VALUE + 1 sentinel; a known length or duration keeps dataType at 1.
         if (!lengthKnown && index.zze() == -9223372036854775807L) {
            live = true;
         }

         loader.live = live;
         loader.dataType = true == live ? 7 : onDemandType;
         loader.listener.onSourceInfoRefreshed(loader.durationUs, index.zzh(), loader.live);
         if (!loader.prepared) {
            loader.maybeFinishPrepare();
         }

         return;
      }
      }
   }
}
