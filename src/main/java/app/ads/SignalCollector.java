/*
 * Gathers a state snapshot into JSON and pushes it to registered web views and into a chained
 * future whenever a lifecycle or visibility event changes that state. Posting starts only after
 * onFinished flips loaded. It stops for good once destroyed is set, either by onAttach or when the
 * self reference is cleared. Event handlers run synchronized on the instance and write to state
 * before calling postSignals, which stamps the time, builds the JSON and schedules delivery.
 * collectSignals separately lists non-empty flag values followed by a fixed set of setting keys.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.util.zze;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.util4.Clock;
import app.datamatrix.BarcodeHelper;
import android.text.TextUtils;
import com.google.android.gms.ads.internal.client.zzba;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SignalCollector implements EventListener, ContextListener, zzo, Completable {

    public final Clock callback;
    public final Executor executor;
    public final DeviceInfoJsonBuilder signalSource;
    public final ChainedTransform gmsgSignals;
    public final HashSet<AdWebView> listeners;
    public final SignalConfig adConfig;
    public final AtomicBoolean loaded;
    public boolean destroyed;
    @GuardedBy("this")
    public final SignalState state;
    public WeakReference<ContextListener> webViewRef;
    public final ArrayList keys = new ArrayList();
    public final ArrayList flagListeners = new ArrayList();
    public final ArrayList callbacks = new ArrayList();

    public SignalCollector(SignalHolder signals, DeviceInfoJsonBuilder builder, Executor executor, SignalConfig config, Clock callback) {
        this.listeners = new HashSet<>();
        this.loaded = new AtomicBoolean(false);
        this.state = new SignalState();
        this.destroyed = false;
        // Starts out pointing at this instance. postSignals treats a cleared reference as the
        // signal to unhook handlers and stop posting.
        this.webViewRef = new WeakReference<>(this);
        this.adConfig = config;
        StringDecoder.decode("");
        Converter converter = Converters.DEFAULT;
        // prepare runs before signals.future is read, so gmsgSignals wraps the future as it stands
        // after preparation.
        signals.prepare();
        ExecutableFuture future = signals.future;
        StringDecoder.decode("");
        this.gmsgSignals = new ChainedTransform(future);
        this.signalSource = builder;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final synchronized void onAttach(@Nullable Context context) {
        this.state.status = StringDecoder.decode("");
        postSignals();
        updateSignals();
        // Set after the final post and the handler update, so that last snapshot still goes out
        // and any later post returns early.
        this.destroyed = true;
    }

    @Override
    public final synchronized void onRefresh(@Nullable Context context) {
        this.state.ready = true;
        postSignals();
    }

    @Override
    public final synchronized void onDestroy(@Nullable Context context) {
        this.state.ready = false;
        postSignals();
    }

    @Override
    public final synchronized void onViewBounds(ViewBounds bounds) {
        SignalState state = this.state;
        state.selected = bounds.selected;
        state.bounds = bounds;
        postSignals();
    }

    public final void postSignals() {
        synchronized (this) {
            // The inner lock on the same object is reentrant and adds no waiting; it only groups
            // unhooking with setting the destroyed flag.
            if (this.webViewRef.get() == null) {
                synchronized (this) {
                    updateSignals();
                    this.destroyed = true;
                }
                return;
            }

            // Nothing is sent before onFinished has set loaded, nor after any path has set
            // destroyed.
            if (this.destroyed || !this.loaded.get()) {
                return;
            }

            try {
                // Stamps the snapshot with the clock's elapsed realtime before serializing, so
                // every view gets the same JSON and time.
                this.state.in_proc = this.callback.elapsedRealtime();
                final JSONObject json = this.signalSource.buildJson(this.state);
                for (final AdWebView view : this.listeners) {
                    // Each view gets its own task on the executor, and all of them share the one
                    // JSON object built above.
                    this.executor.execute(new ListenerRunnable(view, json, 0));
                }

                ChainedTransform transform = this.gmsgSignals;
                ExecutableFuture source = transform.future;
                UpdateFunction function = new UpdateFunction(transform, json);
                TaskExecutor taskExecutor = com.google.android.gms.internal.ads.CJD_2.J4fluk;
                // The JSON also goes through UpdateFunction on the ChainedTransform's future via
                // the shared task executor, and ErrorReporter1 is attached to that result.
                ExecutableFuture result = com.google.android.gms.internal.ads.cTy_2.FMa8j(source, function, taskExecutor);
                StringDecoder.decode("");
                com.google.android.gms.internal.ads.cTy_2.o8Q(result, new ErrorReporter1(StringDecoder.decode(""), 0), taskExecutor);
            } catch (Exception e) {
                zze.zzb(StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Registers the gate and map handlers on every listener. It then replaces the holder's future
     * twice, first chaining a GateTransform for the gate handler and then one for the map handler,
     * re-reading the holder between the two steps.
     */
    public final void updateSignals() {
        for (AdWebView view : this.listeners) {
            Objects.requireNonNull(this.adConfig);
            view.addHandler(StringDecoder.decode(""), this.adConfig.gateHandler);
            view.addHandler(StringDecoder.decode(""), this.adConfig.mapHandler);
        }
        SignalHolder holder = this.adConfig.holder;
        TaskExecutor taskExecutor = com.google.android.gms.internal.ads.CJD_2.J4fluk;
        holder.future = com.google.android.gms.internal.ads.cTy_2.CJD(holder.future, new GateTransform(StringDecoder.decode(""), this.adConfig.gateHandler), taskExecutor);
        holder = this.adConfig.holder;
        holder.future = com.google.android.gms.internal.ads.cTy_2.CJD(holder.future, new GateTransform(StringDecoder.decode(""), this.adConfig.mapHandler), taskExecutor);
    }
    
    @Override
    public final synchronized void onFinished() {
        // compareAndSet lets only the first call register and post; later calls return at once.
        if (loaded.compareAndSet(false, true) == false) {
          return;
        }
        adConfig.register(this); 
        postSignals();
      }
      
      @Override
      public final synchronized void zzbF() {
        // Like onDestroy, this marks the state not ready and posts it.
        state.ready = false;
        postSignals();
      }
      
      @Override
      public final void zze() {
      }
      
      @Override
      public final synchronized void zzbo() {
        // Like onRefresh, this marks the state ready and posts it.
        state.ready = true;
        postSignals();
      }
      
      @Override
      public final void zzby() {
      }
      
      @Override
      public final void zzb() {
      }
      
      @Override
      public final void zzf(int paramInt) {
      }

    /**
     * Returns the non-empty string value looked up for each entry in flagListeners, in list order.
     * These are followed by the keys AdTracker.addKey adds for the fixed sequence below.
     */
    public final List collectSignals() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.flagListeners.iterator();
        while (it.hasNext()) {
            String str = (String) zzba.zzc().SXt7((FlagBase) it.next());
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(str);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        AdTracker.addKey(arrayList2, SettingValue.ofString(BarcodeHelper.Decoder.getString(""), ""));
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey1);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey2);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey3);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey4);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey5);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey21);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey6);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey13);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey14);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey15);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey16);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey17);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey18);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey19);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey20);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey7);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey8);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey9);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey10);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey11);
        AdTracker.addKey(arrayList2, AdConfigKeys.settingKey12);
        arrayList.addAll(arrayList2);
        return arrayList;
    }
}
