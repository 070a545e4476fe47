/*
 * Assembles the future that produces ad signals for one request. buildSignals picks the source.
 * With neither adRequest.zzx nor adRequest.zzs set, it fetches the request context and passes it
 * to loadSignalsWithDelay; otherwise it tries a stored-key lookup, then the signal pair, and else
 * returns a failed future with error code 14. loadSignalsWithDelay may reschedule a reconnect and,
 * behind flags, combines its input with a derived signal future. applyTimeout adds a transform, a
 * waterfall fallback and an optional timeout.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzfcu;

import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignalLoader {
    /**
     * requestConfig holds the SignalGenerator3 that buildSignals uses for key parsing, store
     * lookups and loading.
     */
    public final SignalGenerator3 requestConfig;
    public final AdRequestConfig signalCache;
    public final FutureFactory executorService;
    public final NetworkClient networkClient;
    public final AdWaterfall waterfall;
    public final FallbackHandler fallbackHandler;
    /**
     * When set, loadSignalsWithDelay returns a future of this context and ignores its argument and
     * all flags.
     */
    @Nullable
    public AdRequestContext2 requestContext;
    public final AdLoader4 adLoader;
    public final AdRequestContext adRequestContext;
    public final Executor executor;
    public final SignalStore signalStore;
    public final AdLoadTracker loadTracker;
    public final ProviderBundle providers;
    public final GlobalSettings globalSettings;

    public SignalLoader(SignalGenerator3 signalGenerator3, AdRequestConfig signalCache, FutureFactory executorService, NetworkClient networkClient, AdWaterfall waterfall, FallbackHandler fallbackHandler, @Nullable AdRequestContext2 requestContext, AdLoader4 adLoader, AdRequestContext adRequestContext, Executor executor, SignalStore signalStore, AdLoadTracker loadTracker, ProviderBundle providers, GlobalSettings globalSettings) {
        this.requestConfig = signalGenerator3;
        this.signalCache = signalCache;
        this.executorService = executorService;
        this.networkClient = networkClient;
        this.waterfall = waterfall;
        this.fallbackHandler = fallbackHandler;
        this.requestContext = requestContext;
        this.adLoader = adLoader;
        this.adRequestContext = adRequestContext;
        this.executor = executor;
        this.signalStore = signalStore;
        this.loadTracker = loadTracker;
        this.providers = providers;
        this.globalSettings = globalSettings;
    }

    public final ExecutableFuture applyTimeout(ExecutableFuture executableFuture) {
        // Results are transformed by a DataSink bound to this loader, and failures anywhere in the
        // chain fall back to the waterfall.
        FutureChain fallbackTo = this.executorService.create(zzfcu.LNgb1, executableFuture).transform(new DataSink(this, 2)).fallbackTo(this.waterfall);
        // The timeout applies only while DISABLE_TIMEOUT reads false; with TIMEOUT_SECONDS at 10
        // the chain gets withTimeout(10).
        return (!(Boolean) zzba.zzc().get(AdFlags.DISABLE_TIMEOUT) ? fallbackTo.withTimeout((long) ((Integer) zzba.zzc().get(AdFlags.TIMEOUT_SECONDS)).intValue()) : fallbackTo).build();
    }

    public final ExecutableFuture loadSignalsWithDelay(ExecutableFuture executableFuture) {
        AdRequestContext2 requestContext = this.requestContext;
        if (requestContext != null) {
            return AdFactory.create(com.google.android.gms.internal.ads.cTy_2.ObtS3B(requestContext), zzfcu.E, this.executorService).build();
        }
        ServiceConnectionHolder connectionHolder = zzt.zzc();
        // Fails fast with NullPointerException, before any flag is read, if no holder is returned.
        Objects.requireNonNull(connectionHolder);
        if ((Boolean) zzba.zzc().get(AdFlags.ENABLE_RECONNECT)) {
            // Holding the lock makes connect, cancel and reschedule one step, so each call here
            // replaces the pending reconnect task; cancel(false) lets a running one finish.
            synchronized (connectionHolder.lock) {
                connectionHolder.connect();
                Future future = connectionHolder.reconnectTask;
                if (future != null) {
                    future.cancel(false);
                }
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = com.google.android.gms.internal.ads.CJD_2.B;
                TaskRunnable5 taskRunnable5 = connectionHolder.reconnectRunnable;
                LongFlag longFlag = AdFlags.RECONNECT_DELAY_MS;
                // The delay is RECONNECT_DELAY_MS in milliseconds, so each call restarts the
                // countdown.
                connectionHolder.reconnectTask = scheduledThreadPoolExecutor.schedule(taskRunnable5, ((Long) zzba.zzc().get(longFlag)).longValue(), TimeUnit.MILLISECONDS);
            }
        }
        if ((Boolean) zzba.zzc().get(AdFlags.USE_SIGNAL_FUTURE) && !(Boolean) RuntimeFlags.SKIP_SIGNAL_FUTURE.get()) {
            // signalFuture is derived from the input on executor; build wraps it and falls back to
            // adLoader if it fails.
            ExecutableFuture signalFuture = com.google.android.gms.internal.ads.cTy_2.FMa8j(executableFuture, new SwitchingTransform(this.providers, 1), this.executor);
            PipelineFuture build = this.executorService.create(zzfcu.cTy, signalFuture).fallbackTo(new FutureTransformer(this.adLoader, 0)).build();
            // All three futures are combined so SignalFallback sees the input, the signal future
            // and its protected form together; a failure there falls back to Identities.IDENTITY.
            return this.executorService.combine(zzfcu.E, executableFuture, signalFuture, build).transform(new SignalFallback(this, executableFuture, signalFuture, build)).fallbackTo(Identities.IDENTITY).build();
        }
        // Default path: the input is wrapped as is, with failures falling back to a SignalCallback
        // over the signal store.
        return this.executorService.create(zzfcu.E, executableFuture).fallbackTo(new SignalCallback(this.signalStore, 0)).build();
    }

    public final ExecutableFuture buildSignals() {
        zzl adRequest = this.signalCache.adRequest;
        // When neither zzx nor zzs is set, signals come from a freshly fetched request context.
        if (adRequest.zzx == null && adRequest.zzs == null) {
            return loadSignalsWithDelay(this.adRequestContext.fetch());
        }
        FutureFactory factory = this.executorService;
        zzfcu stage = zzfcu.gj3lBf;
        SignalGenerator3 generator = this.requestConfig;
        String signalData = generator.adConfig.adRequest.zzx;
        ExecutableFuture result;
        // The stored-key path runs only when zzx is non-empty and SIGNAL_KEY_LOOKUP is on;
        // otherwise control drops to the pair check.
        if (!TextUtils.isEmpty(signalData)) {
            if ((Boolean) zzba.zzc().get(AdFlags.SIGNAL_KEY_LOOKUP)) {
                String key = SignalGenerator3.parseId(signalData);
                // If parsing finds no key, the key starts 12 characters past the start of the last
                // separator: a separator at index 40 gives the substring from index 52, and no
                // separator gives an empty key.
                if ((Boolean) zzba.zzc().get(AdFlags.SIGNAL_KEY_FALLBACK) && key.isEmpty()) {
                    int lastIndexOf = signalData.lastIndexOf(StringDecoder.decode(""));
                    if (lastIndexOf != -1) {
                        lastIndexOf += 12;
                        key = signalData.substring(lastIndexOf);
                    } else {
                        key = "";
                    }
                }
                // An empty key ends the request with error code 15 instead of trying the pair.
                if (TextUtils.isEmpty(key)) {
                    zzeek error = new zzeek(15, StringDecoder.decode(""));
                    result = new com.google.android.gms.internal.ads.V27cV_2(error);
                    return AdFactory.create(result, stage, factory).build();
                }
                String response = generator.signalSource.getStore().lookup(key, generator.signalInfo);
                // With SIGNAL_KEY_FALLBACK on, a response whose JSON field equals the expected
                // value enables payload decoding.
                if ((Boolean) zzba.zzc().get(AdFlags.SIGNAL_KEY_FALLBACK)) {
                    SignalInfo signalInfo = generator.signalInfo;
                    if (!TextUtils.isEmpty(response)) {
                        boolean matches = false;
                        try {
                            matches = new JSONObject(response).optString(StringDecoder.decode(""))
                                    .equals(StringDecoder.decode(""));
                        } catch (JSONException e) {
                        }
                        // Unparseable JSON leaves matches false, so decoding is skipped and
                        // signalData stays as received.
                        if (matches) {
                            // The encoded payload precedes the last separator and is decoded with the key.
                            int separator = signalData.lastIndexOf(StringDecoder.decode(""));
                            String keyData = null;
                            String payload;
                            if (separator != -1) {
                                payload = signalData.substring(0, separator);
                            } else {
                                payload = null;
                            }
                            if (!TextUtils.isEmpty(payload)) {
                                try {
                                    // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING.
                                    byte[] data = Base64.decode(payload, 11);
                                    byte[] keyBytes = key.getBytes(StringDecoder.decode(""));
                                    try {
                                        // If this field is missing, the error is logged and
                                        // reported, and decoding goes on with a null keyData.
                                        keyData = new JSONObject(response).getString(StringDecoder.decode(""));
                                    } catch (JSONException e) {
                                        String message = e.toString();
                                        zze.zza(StringDecoder.decode("").concat(message));
                                        zzt.zzo().reportException(e, StringDecoder.decode(""));
                                    }
                                    // The decoded text replaces signalData and is what gets loaded
                                    // below.
                                    signalData = PayloadDecoder.decode(data, keyBytes, keyData, signalInfo);
                                } catch (UnsupportedEncodingException e) {
                                    zze.zza(StringDecoder.decode("").concat(e.toString()));
                                    zzt.zzo().reportException(e, StringDecoder.decode(""));
                                }
                            }
                        }
                    }
                }
                // An empty lookup response is not an error here; control falls through to the pair
                // check.
                if (!TextUtils.isEmpty(response)) {
                    result = generator.load(signalData, generator.parseResponse(response));
                    return AdFactory.create(result, stage, factory).build();
                }
            }
        }
        zzc signalPair = generator.adConfig.adRequest.zzs;
        if (signalPair != null) {
            // With VERIFY_SIGNAL_IDS off, the pair is loaded as given.
            if (!(Boolean) zzba.zzc().get(AdFlags.VERIFY_SIGNAL_IDS)) {
                result = generator.load(signalPair.zza, generator.parseResponse(signalPair.zzb));
                return AdFactory.create(result, stage, factory).build();
            }
            String id = SignalGenerator3.parseId(signalPair.zza);
            String expectedId = SignalGenerator3.parseId(signalPair.zzb);
            // Both IDs must be non-empty and equal; on a match the ID is stored and recorded in
            // the signal params before loading.
            if (!TextUtils.isEmpty(expectedId) && id.equals(expectedId)) {
                generator.signalSource.getStore().store(id);
                generator.signalInfo.params.put(StringDecoder.decode(""), id);
                result = generator.load(signalPair.zza, generator.parseResponse(signalPair.zzb));
                return AdFactory.create(result, stage, factory).build();
            }
            // A mismatch records a param and then falls through to the error below.
            generator.signalInfo.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Reached when no path produced a load, for example an empty lookup response with zzs
        // null; the result is error code 14.
        zzeek error = new zzeek(14, StringDecoder.decode(""));
        result = new com.google.android.gms.internal.ads.V27cV_2(error);
        return AdFactory.create(result, stage, factory).build();
    }

    /**
     * Delegates to ErrorMapper, passing the load tracker along.
     */
    public final com.google.android.gms.ads.internal.client.zze toError(Throwable e) {
        return ErrorMapper.map(e, this.loadTracker);
    }
}
