/*
 * Runs one of two signal-gathering jobs, chosen by kind, when called by an executor. Kind 0 reads
 * a ContextBoundFactory's context. Depending on three boolean flags, it collects two
 * shared-preference strings and a bundle of default-preference entries into a ParamsBundleWriter.
 * Every other kind treats the payload as a SignalTaskProvider. It gathers app id, instance id,
 * session id and a cached measurement id from that provider's RemoteAdsClient into an
 * ExtrasBundleWriter, using empty strings in place of nulls. SignalTaskProvider submits it with
 * kind 1.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignalCallable implements Callable {
    public final int kind;
    /**
     * Its type depends on kind: ContextBoundFactory for 0, SignalTaskProvider for any other value.
     * A mismatch fails the cast in call.
     */
    public final Object payload;

    @Override
    public final Object call() {
        switch (this.kind) {
            // The default branch is written first but handles every kind except 0, including the 1
            // that SignalTaskProvider uses.
            default:
                SignalTaskProvider state = (SignalTaskProvider)this.payload;
                if (!state.signalsHelper.isClientAvailable(state.context)) {
                    // Without an available client, it skips every lookup and returns a writer with
                    // all five values null.
                    return new ExtrasBundleWriter(null, null, null, null, null);
                }
                String packageName = state.signalsHelper.getAppId(state.context);
                if (packageName == null) {
                    // From here on, empty strings replace nulls, so this branch hands the writer
                    // four non-null ids.
                    packageName = "";
                }
                String instanceId = state.signalsHelper.getAppInstanceIdWithTimeout(state.context);
                if (instanceId == null) {
                    instanceId = "";
                }
                String sessionId = state.signalsHelper.getSessionId(state.context);
                if (sessionId == null) {
                    sessionId = "";
                }
                RemoteAdsClient client = state.signalsHelper;
                Context context = state.context;
                String measurementId;
                if (!client.isClientAvailable(context)) {
                    measurementId = null;
                } else {
                    // the fetched value is cached on the client under its lock
                    synchronized (client.cacheLock) {
                        measurementId = client.cachedId;
                        // A fetch happens only while no value is cached. A null fetch result
                        // leaves the cache null, so the next call tries again.
                        if (measurementId == null) {
                            if (RemoteAdsClient.usesRemoteService(context)) {
                                String callName = StringDecoder.decode("");
                                // Starts from the cached value, which is null here. A skipped or
                                // failed fetch therefore stores null again.
                                String fetched = client.cachedId;
                                synchronized (client.serviceRef) {
                                    // Takes the service lock while the cache lock is held. Code
                                    // that takes both locks in the opposite order could deadlock
                                    // with this.
                                    if ((RemoteIdService) client.serviceRef.get() != null) {
                                        try {
                                            fetched = ((RemoteIdService) client.serviceRef.get()).fetchId();
                                        } catch (Exception e) {
                                            // A failing fetch is reported with the call name and
                                            // false. fetched keeps its earlier null value.
                                            client.reportFailure(callName, false);
                                        }
                                    }
                                }
                                client.cachedId = fetched;
                            } else {
                                // When no remote service is used, a fixed value from the decoder
                                // is cached instead of fetching.
                                client.cachedId = StringDecoder.decode("");
                            }
                            measurementId = client.cachedId;
                        }
                    }
                }
                if (measurementId == null) {
                    measurementId = "";
                }
                // Only when the instance id equals a fixed value does the writer also receive the
                // timeout read from the flag. Otherwise the timeout is null.
                if (StringDecoder.decode("").equals(instanceId)) {
                    LongFlag timeoutFlag = AdConfig4.timeoutFlag;
                    Long timeout = (Long) zzba.zzc().SXt7(timeoutFlag);
                    return new ExtrasBundleWriter(packageName, instanceId, sessionId, measurementId, timeout);
                }
                return new ExtrasBundleWriter(packageName, instanceId, sessionId, measurementId, null);
            case 0:
                ContextBoundFactory wrapper = (ContextBoundFactory)this.payload;
                Objects.requireNonNull(wrapper);
                
                zzt.zzp();
                Context c1 = wrapper.context;
                BooleanFlag2 flag1 = AdConfig4.appPrefsFlag;
                Boolean isEnabled1 = (Boolean) zzba.zzc().SXt7(flag1);
                // Empty unless the first flag is set. It also stays empty when the key is missing,
                // through the getString default.
                String sharedPref1 = "";
                
                if (isEnabled1) { 
                    sharedPref1 = c1.getSharedPreferences(StringDecoder.decode(""), 0)
                         .getString(StringDecoder.decode(""), ""); 
                }
                
                String sharedPref2 = "";
                BooleanFlag2 flag2 = AdConfig4.prefsFlag;
                Boolean isEnabled2 = (Boolean) zzba.zzc().SXt7(flag2);

                if (isEnabled2) { 
                    // Follows the same pattern as the first string, behind a separate flag and
                    // read through the same context.
                    sharedPref2 = wrapper.context.getSharedPreferences(StringDecoder.decode(""), 0)
                         .getString(StringDecoder.decode(""), ""); 
                }
                
                zzt.zzp();
                Context c2 = wrapper.context;
                BooleanFlag2 flag3 = AdConfig4.defaultPrefsFlag;
                Boolean isEnabled3 = (Boolean)zzba.zzc().SXt7(flag3);
                // Stays null, rather than an empty bundle, when the third flag is off.
                Bundle trackingBundle = null;

                if (isEnabled3) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c2);
                    Bundle result = new Bundle();
                    
                    // Only keys present in the preferences are copied. An absent key is left out
                    // instead of being stored with the false default.
                    if (sp.contains(StringDecoder.decode(""))) {
                        Boolean enabled = sp.getBoolean(StringDecoder.decode(""), false);
                        result.putBoolean(StringDecoder.decode(""), enabled);
                    }

                    String k1 = StringDecoder.decode("");
                    String k2 = StringDecoder.decode("");
                    String k3 = StringDecoder.decode("");
                    String k4 = StringDecoder.decode("");
                    String[] keys = new String[] {k1, k2, k3, k4};

                    // Goes through the four fixed keys and copies each present one as a string.
                    // getString throws ClassCastException if a key holds a non-string value.
                    for (int i = 0; i < 4; i++) {
                        String key = keys[i];
                        if (sp.contains(key)) {
                            String value = sp.getString(key, null);
                            result.putString(key, value);
                        }
                    }
                    trackingBundle = result;
                }
                
                return new ParamsBundleWriter(sharedPref1, sharedPref2, trackingBundle);
        }
    }

    public SignalCallable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
