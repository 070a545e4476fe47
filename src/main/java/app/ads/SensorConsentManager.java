/*
 * Collects per-unit response records and controls two sensor listeners according to an enabled
 * flag and a consent state. start wires this object into the channel, both sensors and the ad view
 * manager, then restores enabled, consent state, session id and expiry from saved settings.
 * setEnabled and setConsentState register or unregister the sensor that matches the state and can
 * persist it through saveState. addResponse stores responses per unit and, when signal caching is
 * on, completes futures that getSignal queued for that unit. Most methods synchronize on this
 * object, which guards the maps and counters.
 */
package app.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzda;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdrs;
import com.google.android.gms.internal.ads.zzdsb;
import com.google.android.gms.internal.ads.zzdse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SensorConsentManager implements Lifecycle, MarkerInterface4 {
   /**
    * Response records grouped by the unit id passed to addResponse; toJson reads them.
    */
   public final HashMap adResponses = new HashMap();
   /**
    * The latest record for each record's own adUnitId, filled only while signal caching is on;
    * getSignal answers from here first.
    */
   public final HashMap signalsById = new HashMap();
   /**
    * Futures from getSignal that wait for a unit with no cached record yet, keyed by unit id;
    * addResponse completes and clears them.
    */
   public final HashMap pendingListeners = new HashMap();
   public final AdViewManager adViewManager;
   public final MotionSensor motionSensor;
   public final ShakeDetector sensorListener;
   public final SignalCollector2 collector;
   /**
    * Set by start; setActive calls start only while this is false.
    */
   public boolean started;
   public final ChannelBridge channel;
   public final AppInfoBuilder deviceInfo;
   public final String appId;
   public final String sessionTag;
   public boolean enabled;
   public String sessionId = StringDecoder.decode("");
   /**
    * Expiry of the saved session, compared by saveState against the current time in seconds;
    * Long.MAX_VALUE means the session never expires.
    */
   public long expirationMillis = Long.MAX_VALUE;
   public zzdsb consentState;
   public zzdse consentLevel;
   /**
    * Number of responses stored by addResponse across all units; it caps later additions and is
    * never decremented in this class.
    */
   public int eventCount;
   public JSONObject stateJson;

   public SensorConsentManager(ChannelBridge channelBridge, MotionSensor motionSensor, ShakeDetector sensorListener, Context context, ParcelableVersion parcelableVersion, SignalCollector2 collector, AdViewManager adViewManager) {
      this.consentState = zzdsb.A;
      this.consentLevel = zzdse.A;
      this.channel = channelBridge;
      this.motionSensor = motionSensor;
      this.sensorListener = sensorListener;
      this.deviceInfo = new AppInfoBuilder(context);
      this.appId = parcelableVersion.versionName;
      this.sessionTag = StringDecoder.decode("");
      this.collector = collector;
      this.adViewManager = adViewManager;
      zzt.zzs().zzg(this);
   }

   /**
    * Stores a response under unitId unless the sensor flag is off, the manager is inactive, or
    * eventCount has reached the configured maximum. Example: with a maximum of 3 and three
    * responses already stored, the fourth is logged and dropped.
    */
   public final synchronized void addResponse(String unitId, ResponseJsonBuilder responseJson) {
      ConfigFlag sensorsEnabledFlag = AdFlags.sensorsEnabledFlag;
      if (!(Boolean) zzba.zzc().get(sensorsEnabledFlag) || !this.isActive()) {
         return;
      }
      int i = this.eventCount;
      IntFlag maxFlag = AdFlags.maxResponsesFlag;
      if (i >= ((Integer) zzba.zzc().get(maxFlag)).intValue()) {
         AdLogger.zzj(StringDecoder.decode(""));
         return;
      }
      // Creates the list for a unit on first use.
      if (!this.adResponses.containsKey(unitId)) {
         this.adResponses.put(unitId, new ArrayList());
      }
      ++this.eventCount;
      ((List) this.adResponses.get(unitId)).add(responseJson);
      ConfigFlag signalCacheFlag = AdFlags.signalCacheFlag;
      // With caching on, the record is also indexed by its own adUnitId, which can differ from the
      // unitId key used above.
      if ((Boolean) zzba.zzc().get(signalCacheFlag)) {
         String adUnitId = responseJson.adUnitId;
         this.signalsById.put(adUnitId, responseJson);
         // Complete the futures that were waiting for this unit's signal
         if (this.pendingListeners.containsKey(adUnitId)) {
            List pendingListeners = (List) this.pendingListeners.get(adUnitId);
            Iterator iterator = pendingListeners.iterator();

            while (iterator.hasNext()) {
               ((AdErrorReporter) iterator.next()).zzd(responseJson);
            }
            // Clearing keeps the now-empty list in the map, so the same futures are not completed
            // twice.
            pendingListeners.clear();
         }
      }
   }

   /**
    * Reports error code 18 when inactive and then code 1 when the sensor flag is off, checked in
    * that order; a failure to deliver the error is only logged. Otherwise it records the consent
    * level and has the channel start collection with handlers bound to this object and the ad view
    * manager.
    */
   public final synchronized void requestSignals(zzda zzda, zzdse consentLevel) {
      if (!this.isActive()) {
         try {
            zzda.zze(ErrorConverter.createError(18, null, null));
         } catch (android.os.RemoteException ex) {
            AdLogger.zzj(StringDecoder.decode(""));
         }
         return;
      }
      ConfigFlag sensorsEnabledFlag = AdFlags.sensorsEnabledFlag;
      if (!(Boolean) zzba.zzc().get(sensorsEnabledFlag)) {
         try {
            zzda.zze(ErrorConverter.createError(1, null, null));
         } catch (android.os.RemoteException ex) {
            AdLogger.zzj(StringDecoder.decode(""));
         }
         return;
      }
      this.consentLevel = consentLevel;

      this.channel.startCollection(zzda, new MapEventHandler(this), new AdViewCallback(this.adViewManager));
   }

   /**
    * An unchanged value returns at once and skips the save. Enabling calls updateSensors unless
    * both the lifecycle flag and zzt.zzs().zzl() are true. Disabling stops sensors only when
    * isActive still reports false, so the zzl() path keeps them registered.
    */
   public final synchronized void setEnabled(boolean enabled, boolean save) {
      if (this.enabled == enabled) {
         return;
      }
      this.enabled = enabled;
      if (this.enabled) {
         ConfigFlag lifecycleFlag = AdFlags.lifecycleFlag;
         if (!(Boolean) zzba.zzc().get(lifecycleFlag) || !zzt.zzs().zzl()) {
            this.updateSensors();
         }
      } else if (!this.isActive()) {
         this.stopSensors();
      }
      if (save) {
         this.saveState();
      }
   }

   /**
    * Unregisters the sensor chosen by the consent state's ordinal: motionSensor for 1,
    * sensorListener for 2, and nothing for any other ordinal. Each branch locks that sensor object
    * while it checks and updates its registered flag.
    */
   public final synchronized void stopSensors() {
      zzdsb defaultState = zzdsb.A;
      switch (this.consentState.ordinal()) {
         case 1:
            MotionSensor motionSensor = this.motionSensor;

            synchronized (motionSensor) {
               if (motionSensor.registered) {
                  SensorManager sensorManager = motionSensor.sensorManager;
                  if (sensorManager != null) {
                     motionSensor.sensorManager.unregisterListener(motionSensor, motionSensor.sensor);
                     zze.zza(StringDecoder.decode(""));
                  }

                  // motionSensor is marked unregistered even when it had no SensorManager to
                  // unregister from.
                  motionSensor.registered = false;
               }

               return;
            }
         case 2:
            ShakeDetector sensorListener = this.sensorListener;

            synchronized (sensorListener) {
               if (sensorListener.registered) {
                  SensorManager sensorManager = sensorListener.sensorManager;
                  if (sensorManager != null) {
                     Sensor sensor = sensorListener.sensor;
                     if (sensor != null) {
                        sensorListener.sensorManager.unregisterListener(sensorListener, sensorListener.sensor);
                        // For sensorListener the flag is cleared only after a real unregister, so
                        // with no manager or sensor it stays marked registered.
                        sensorListener.registered = false;
                        zze.zza(StringDecoder.decode(""));
                     }
                  }
               }

            }
         default:
      }
   }

   /**
    * Starts the manager first when it has never started and activation is requested. setEnabled
    * saves the new value only when it differs from the current one.
    */
   public final void setActive(boolean active) {
      if (!this.started && active) {
         this.start();
      }
      this.setEnabled(active, true);
   }

   /**
    * With the lifecycle flag on, zzt.zzs().zzl() returning true makes the manager active even when
    * enabled is false; with the flag off, only enabled counts.
    */
   public final synchronized boolean isActive() {
      ConfigFlag lifecycleFlag = AdFlags.lifecycleFlag;
      return (Boolean) zzba.zzc().get(lifecycleFlag) ? this.enabled || zzt.zzs().zzl() : this.enabled;
   }

   /**
    * Stops the old state's sensor before switching and registers the new state's sensor after,
    * each only while active. An unchanged state returns early without saving.
    */
   public final synchronized void setConsentState(zzdsb state, boolean save) {
      if (this.consentState == state) {
         return;
      }
      if (this.isActive()) {
         this.stopSensors();
      }
      this.consentState = state;
      if (this.isActive()) {
         this.updateSensors();
      }
      if (save) {
         this.saveState();
      }
   }

   /**
    * The JSON is built under the lock and written to settings outside it. A JSONException keeps
    * only the entries put before it.
    */
   public final void saveState() {
      zzg settings = zzt.zzo().getSettings();
      String serialized;
      synchronized (this) {
         JSONObject state = new JSONObject();

         try {
            state.put(StringDecoder.decode(""), this.enabled);
            state.put(StringDecoder.decode(""), this.consentState);
            // The session is only kept while it has not expired
            if (this.expirationMillis > zzt.zzB().currentTimeMillis() / 1000L) {
               state.put(StringDecoder.decode(""), this.sessionId);
               state.put(StringDecoder.decode(""), this.expirationMillis);
            }
         } catch (JSONException ignored) {
         }

         serialized = state.toString();
      }
      settings.zzG(serialized);
   }

   /**
    * Produces one JSON array per unit holding the request JSON of each record whose state is not
    * zzdrs.A, and leaves out units with no such records. Example: a unit with one record in state
    * A and one in another state gives an array of one entry.
    */
   public final synchronized JSONObject toJson() throws JSONException {
      JSONObject jsonObject = new JSONObject();
      Iterator iterator = this.adResponses.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry pair = (Map.Entry) iterator.next();
         JSONArray jsonArray = new JSONArray();
         Iterator iterator2 = ((List) pair.getValue()).iterator();

         while (iterator2.hasNext()) {
            ResponseJsonBuilder response = (ResponseJsonBuilder) iterator2.next();
            boolean included = response.state != zzdrs.A;
            if (included) {
               jsonArray.put(response.buildRequestJson());
            }
         }

         if (jsonArray.length() > 0) {
            jsonObject.put((String) pair.getKey(), jsonArray);
         }
      }

      return jsonObject;
   }

   /**
    * Completes the returned future at once with a cached record if one exists; otherwise queues it
    * until addResponse caches a record whose adUnitId equals unitId.
    */
   public final synchronized ListenableFuture getSignal(String unitId) {
      AdErrorReporter errorReporter = new AdErrorReporter();
      if (this.signalsById.containsKey(unitId)) {
         errorReporter.zzd((ResponseJsonBuilder) this.signalsById.get(unitId));
      } else {
         if (!this.pendingListeners.containsKey(unitId)) {
            this.pendingListeners.put(unitId, new ArrayList());
         }

         ((List) this.pendingListeners.get(unitId)).add(errorReporter);
      }

      return errorReporter;
   }

   /**
    * Marks the manager started, loads signals, and points the channel, both sensors and the ad
    * view manager back at this object before restoring saved state. The restore calls setEnabled
    * and setConsentState with save false, so it does not write back what it just read.
    */
   public final void start() {
      this.started = true;
      this.collector.loadSignals();
      this.channel.owner = this;
      this.motionSensor.listener = this;
      this.sensorListener.listener = this;
      this.adViewManager.assetLoader = this;
      String savedState = zzt.zzo().getSettings().zzo();
      synchronized (this) {
         if (!TextUtils.isEmpty(savedState)) {
            try {
               JSONObject state = new JSONObject(savedState);
               this.setEnabled(state.optBoolean(StringDecoder.decode(""), false), false);
               // Consent state is restored after enabled, so setConsentState sees the restored
               // enabled value when it decides whether to register a sensor.
               this.setConsentState(Enum.valueOf(zzdsb.class, state.optString(StringDecoder.decode(""), StringDecoder.decode(""))), false);
               this.sessionId = state.optString(StringDecoder.decode(""), StringDecoder.decode(""));
               // A missing expiry defaults to Long.MAX_VALUE, meaning no expiry.
               this.expirationMillis = state.optLong(StringDecoder.decode(""), Long.MAX_VALUE);
            } catch (JSONException ignored) {
            }
         }
      }
   }

   /**
    * Does nothing while the sensor flag is off. It starts at once when the lifecycle flag and the
    * settings' zzO() are both true, and otherwise only when a saved boolean entry is true. Saved
    * state that cannot be parsed is ignored.
    */
   public final void maybeStart() {
      ConfigFlag sensorsEnabledFlag = AdFlags.sensorsEnabledFlag;
      if ((Boolean) zzba.zzc().get(sensorsEnabledFlag)) {
         ConfigFlag lifecycleFlag = AdFlags.lifecycleFlag;
         if ((Boolean) zzba.zzc().get(lifecycleFlag)) {
            if (zzt.zzo().getSettings().zzO()) {
               this.start();
               return;
            }
         }

         String savedState = zzt.zzo().getSettings().zzo();
         if (!TextUtils.isEmpty(savedState)) {
            try {
               if ((new JSONObject(savedState)).optBoolean(StringDecoder.decode(""), false)) {
                  this.start();
               }
            } catch (JSONException ignored) {
            }
         }
      }
   }

   /**
    * Registers motionSensor for ordinal 1 and sensorListener for ordinal 2; any other ordinal
    * registers nothing, matching the cases in stopSensors.
    */
   public final synchronized void updateSensors() {
      zzdsb defaultState = zzdsb.A;
      switch (this.consentState.ordinal()) {
         case 1:
            this.motionSensor.register();
         default:
            break;
         case 2:
            this.sensorListener.register();
      }
   }
}
