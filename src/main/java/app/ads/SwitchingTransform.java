/*
 * An AsyncTransform whose apply picks one of three pipelines by kind, casting target and the input
 * to the types each branch expects. Kind 0 merges JSON signal lists into a SignalCollector's
 * per-key builders; when the collector's config allows it, the branch serializes the report and
 * hands it with config.reportUrl to a request call, returning a future derived from it. Kind 1
 * chains an AdRequestParcel through RequestInputTransform, a started task with a ServiceTransform
 * and RequestResultTransform. Any other kind builds a future for a SignalParams package, with a
 * CallerFallback that holds the calling uid.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchingTransform implements AsyncTransform {
    public final int kind;
    public final Object target;

    public SwitchingTransform(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final AdFuture apply(Object obj) {
        // kind is fixed at construction; 0 and 1 are explicit, and every other value, negative
        // ones included, takes the default branch.
        switch (this.kind) {
            case 0: {
                SignalCollector collector = (SignalCollector) this.target;
                // Unchecked cast: each value must be a JSON object string. A null map skips the
                // merge but still reaches the send decision.
                Map<String, String> map = (Map) obj;
                Objects.requireNonNull(collector);
                AdFuture result;
                try {
                    if (map != null) {
                        for (String str : map.keySet()) {
                            // Each value is parsed as a JSON object and an array is taken from it
                            // under a decoded key. A value with no such array is skipped, while a
                            // value that is not a JSON object throws JSONException and ends the
                            // whole call in the catch below.
                            JSONArray optJSONArray = new JSONObject(map.get(str)).optJSONArray(Strings.StringDecoder.decode(""));
                            if (optJSONArray != null) {
                                synchronized (collector.lock) {
                                    int length = optJSONArray.length();
                                    DefaultRequestBuilder entryBuilder = null;
                                    // The inner block locks the same collector.lock the thread
                                    // already holds; Java monitors are reentrant, so it does not
                                    // block.
                                    synchronized (collector.lock) {
                                        entryBuilder = (DefaultRequestBuilder) collector.builders.get(str);
                                    }
                                    // Keys with no builder are only recorded through AdTracker,
                                    // with the key appended to a decoded prefix, and their values
                                    // are dropped.
                                    if (entryBuilder == null) {
                                        AdTracker.record(Strings.StringDecoder.decode("") + str);
                                    } else {
                                        for (int i = 0; i < length; i++) {
                                            // Each array element must be an object with a string
                                            // under a decoded key; a missing key makes getString
                                            // throw JSONException.
                                            String string = optJSONArray.getJSONObject(i).getString(Strings.StringDecoder.decode(""));
                                            // ensureWritable precedes every change to
                                            // workingMessage, here and below.
                                            entryBuilder.ensureWritable();
                                            AdConfig3.addValue((AdConfig3) entryBuilder.workingMessage, string);
                                        }
                                        // hasSignals can only switch on here: an empty array
                                        // leaves it as it was, and no later key can clear it. For
                                        // example, arrays of length 0 and then 3 leave it true.
                                        collector.hasSignals = collector.hasSignals | (length > 0);
                                    }
                                }
                            }
                        }
                    }
                    // Once any signal exists, the report type is set to 10 before the send
                    // decision.
                    if (collector.hasSignals) {
                        synchronized (collector.lock) {
                            KeyBuilder reportBuilder = collector.reportBuilder;
                            reportBuilder.ensureWritable();
                            ProtoConfig.setType((ProtoConfig) reportBuilder.workingMessage, 10);
                        }
                    }
                    boolean hasSignals = collector.hasSignals;
                    // Three separate send rules: signals with sendWhenFound, triggered with
                    // sendWhenTriggered, or no signals with sendWhenEmpty. For example, hasSignals
                    // false, triggered true, sendWhenTriggered false and sendWhenEmpty true sends
                    // by the third rule. hasSignals true with only sendWhenEmpty set, and not
                    // triggered, sends nothing.
                    if ((hasSignals && collector.config.sendWhenFound) || (collector.triggered && collector.config.sendWhenTriggered) || (!hasSignals && collector.config.sendWhenEmpty)) {
                        synchronized (collector.lock) {
                            // Every builder is built and added as an item, including keys that got
                            // no new values in this call; primaryItems and secondaryItems are then
                            // appended as items and extras.
                            for (Object value : collector.builders.values()) {
                                KeyBuilder reportBuilder = collector.reportBuilder;
                                AdConfig3 entry = (AdConfig3) ((DefaultRequestBuilder) value).build();
                                reportBuilder.ensureWritable();
                                ProtoConfig.addItem((ProtoConfig) reportBuilder.workingMessage, entry);
                            }
                            KeyBuilder itemsBuilder = collector.reportBuilder;
                            ArrayList arrayList = collector.primaryItems;
                            itemsBuilder.ensureWritable();
                            ProtoConfig.addAllItems((ProtoConfig) itemsBuilder.workingMessage, arrayList);
                            KeyBuilder extrasBuilder = collector.reportBuilder;
                            ArrayList arrayList2 = collector.secondaryItems;
                            extrasBuilder.ensureWritable();
                            ProtoConfig.addAllExtras((ProtoConfig) extrasBuilder.workingMessage, arrayList2);
                            // With the default flag on, a line with the report title, name and
                            // each item's value count and name is recorded before sending.
                            if (((Boolean) AdFlags.flagDefault.get()).booleanValue()) {
                                String title = ((ProtoConfig) collector.reportBuilder.workingMessage).getTitle();
                                String name = ((ProtoConfig) collector.reportBuilder.workingMessage).getName();
                                String header = Strings.StringDecoder.decode("") + title
                                        + Strings.StringDecoder.decode("") + name
                                        + Strings.StringDecoder.decode("");
                                StringBuilder sb = new StringBuilder(header);
                                for (Object item : Collections.unmodifiableList(((ProtoConfig) collector.reportBuilder.workingMessage).getItems())) {
                                    AdConfig3 itemConfig = (AdConfig3) item;
                                    sb.append(Strings.StringDecoder.decode(""));
                                    sb.append(itemConfig.getValueCount());
                                    sb.append(Strings.StringDecoder.decode(""));
                                    sb.append(itemConfig.getName());
                                }
                                AdTracker.record(sb.toString());
                            }
                            // The report is built and serialized only after all additions, still
                            // under the lock.
                            byte[] byteArray = ((ProtoConfig) collector.reportBuilder.build()).toByteArray();
                            String reportUrl = collector.config.reportUrl;
                            Context context = collector.context;
                            // The serialized bytes and reportUrl go to zzbo.zzb with 1 and null as
                            // its other arguments.
                            AdFuture request = new zzbo(context).zzb(1, reportUrl, null, byteArray);
                            if (((Boolean) AdFlags.flagDefault.get()).booleanValue()) {
                                // DebugLogRunnable is attached to the request only while the flag
                                // is on.
                                request.addListener(DebugLogRunnable.INSTANCE, com.google.android.gms.internal.ads.CJD_2.SXt7);
                            }
                            // The request future is passed with FailedFutureConverter to
                            // cTy_2.CJD, and that call's result is returned.
                            result = com.google.android.gms.internal.ads.cTy_2.CJD(request, FailedFutureConverter.INSTANCE,
                                    com.google.android.gms.internal.ads.CJD_2.J4fluk);
                        }
                    } else {
                        // When no send rule holds, nothing is sent and the result is
                        // cTy_2.ObtS3B(null).
                        result = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                    }
                } catch (JSONException e) {
                    // Any JSONException from parsing or reading elements lands here. It is logged
                    // only while the flag is on and turned into a V27cV_2 around a new Exception.
                    // Values added to builders before the failure stay in place.
                    if (((Boolean) AdFlags.flagDefault.get()).booleanValue()) {
                        LogUtil.debugWithCause(Strings.StringDecoder.decode(""), e);
                    }
                    result = new com.google.android.gms.internal.ads.V27cV_2(new Exception(Strings.StringDecoder.decode("")));
                }
                return result;
            }
            case 1: {
                // Kind 1: target is a ProviderBundle and obj an AdRequestParcel.
                ProviderBundle providerBundle = (ProviderBundle) this.target;
                AdRequestParcel requestParcel = (AdRequestParcel) obj;
                Objects.requireNonNull(providerBundle);
                // cTy_2.ObtS3B(null) and a RequestInputTransform for the parcel go to cTy_2.CJD on
                // the bundle's executor; that future starts a task under zzfcu.z.
                AdFuture immediateFuture = com.google.android.gms.internal.ads.cTy_2.CJD(
                        com.google.android.gms.internal.ads.cTy_2.ObtS3B(null),
                        new RequestInputTransform(requestParcel), providerBundle.executor);
                FutureChain chain = providerBundle.taskFactory.startTask(zzfcu.z, immediateFuture);
                BackgroundExecutor backgroundExecutor = providerBundle.backgroundExecutor;
                // The chain gets a ServiceTransform of kind 1 on the background executor. Its
                // built result then goes to cTy_2.CJD with a RequestResultTransform for the same
                // parcel.
                return com.google.android.gms.internal.ads.cTy_2.CJD(chain.applyTransform(new ServiceTransform(backgroundExecutor, 1)).build(),
                        new RequestResultTransform(requestParcel), providerBundle.executor);
            }
            default: {
                // Default kind: target is an ExecutorBundle and obj a SignalParams.
                ExecutorBundle executorBundle = (ExecutorBundle) this.target;
                SignalParams signalParams = (SignalParams) obj;
                Objects.requireNonNull(executorBundle);
                String str2 = signalParams.packageName;
                zzt.zzp();
                // If zzs.zzy accepts the package name, no ParamCallable runs and the future is a
                // V27cV_2 around a zzdvi. Otherwise a ParamCallable of kind 2 goes to cTy_2.LwcRF
                // on taskExecutor, and that future goes to cTy_2.SQ with ExecutionException.class
                // and ExecutionExceptionHandler.
                AdFuture immediateFailedFuture = zzs.zzy(str2)
                        ? new com.google.android.gms.internal.ads.V27cV_2(new zzdvi(Strings.StringDecoder.decode("")))
                        : com.google.android.gms.internal.ads.cTy_2.SQ(
                                com.google.android.gms.internal.ads.cTy_2.LwcRF(new ParamCallable(executorBundle, signalParams, 2), executorBundle.taskExecutor),
                                ExecutionException.class, ExecutionExceptionHandler.INSTANCE, executorBundle.resultExecutor);
                Class<zzdvi> exceptionClass = zzdvi.class;
                // getCallingUid reports the caller of the binder transaction the current thread is
                // handling, so it is read here on the thread running apply and captured in
                // CallerFallback rather than read later on an executor.
                int callingUid = Binder.getCallingUid();
                // Either outcome goes to cTy_2.SQ with zzdvi.class and the CallerFallback on
                // resultExecutor, and this result is returned.
                return com.google.android.gms.internal.ads.cTy_2.SQ(immediateFailedFuture, exceptionClass,
                        new CallerFallback(executorBundle, signalParams, callingUid), executorBundle.resultExecutor);
            }
        }
    }
}
