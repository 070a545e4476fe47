/*
 * Resolves mediation adapters and ad loaders through the client held by the SDK loader, and
 * records outcomes in a shared AdRegistry. cacheAdapterInfo fetches a loader by name and, under
 * the registry's lock, records its two version infos once per name. createAdapter picks a remote
 * adapter by matching the requested name against decoded constants. Two names are built locally,
 * and the rest come from the client, some of them routed by a class name read from the request
 * JSON. Both paths go through getClient, which throws RemoteException when no client is set.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbpu;
import com.google.android.gms.internal.ads.zzezc;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterFactory3 {
    /**
     * Other users of the registry can share it. cacheAdapterInfo locks on it, and createAdapter
     * stores each adapter result, or a null, under the requested name.
     */
    public final AdRegistry cache;
    /**
     * Its instance field is read as an AtomicReference holding the current MediationClient.
     */
    public final SdkLoader clientHolder;

    public AdapterFactory3(SdkLoader loader, AdRegistry registry) {
        super();
        this.clientHolder = loader;
        this.cache = registry;
    }

    public final RemoteAdLoader cacheAdapterInfo(String adapterName) throws RemoteException {
        // The loader is fetched before taking the lock, so the remote call runs outside the
        // registry's monitor. A RemoteException here propagates before anything is recorded.
        RemoteAdLoader adLoader = this.getClient().getAdLoader(adapterName);
        AdRegistry registry = this.cache;
        synchronized(registry) {
            // Only the first call for a name records versions. Later calls still return a freshly
            // fetched loader but leave the existing entry in place.
            if(!registry.entries.containsKey(adapterName)) {
                // A failed version lookup leaves the registry untouched.
                store: {
                    AdapterConfig versionInfo;
                    AdapterConfig sdkVersionInfo;
                    try {
                        versionInfo = adLoader.getVersionInfo();
                        sdkVersionInfo = adLoader.getVersionInfo2();
                    }
                    catch(Throwable ignored) {
                        // Leaving the labelled block skips the put, but the loader is still
                        // returned.
                        break store;
                    }
                    ConfigEntry entry = new ConfigEntry(adapterName, versionInfo, sdkVersionInfo, true);
                    registry.entries.put(adapterName, entry);
                }
            }
        }
        return adLoader;
    }

    public final MediationClient getClient() throws RemoteException {
        // An empty reference means no client is available, and callers get a RemoteException
        // instead of a null client.
        MediationClient client = (MediationClient)((AtomicReference)this.clientHolder.instance).get();
        if(client == null) {
            AdLogger.warn(Strings.StringDecoder.decode(""));
            throw new RemoteException();
        }

        return client;
    }

    public final AdapterResponse createAdapter(String javaReflector, JSONObject requestContext) throws zzezc {
        AdapterResponse response;
        // Any failure in this block, including a RemoteException from getClient or from the
        // client's lookups, is wrapped in zzezc below. A result is stored in the registry only
        // after the block completes.
        try {
            RemoteAdapter remoteAdapter;
            if(Strings.StringDecoder.decode("").equals(javaReflector)) {
                AdMobAdapter adMobAdapter = new AdMobAdapter();
                remoteAdapter = new AdapterWrapper(adMobAdapter);
            }
            else if(Strings.StringDecoder.decode("").equals(javaReflector)) {
                zzbpu nativeAdAdapter = new zzbpu();
                remoteAdapter = new AdapterWrapper(nativeAdAdapter);
            }
            else {
                MediationClient client = this.getClient();
                resolved: {
                    // For these two names the adapter depends on a class name from the request
                    // JSON. If the client reports the name as known, a fixed decoded name is used.
                    // If the client has an adapter for that class, that class is used. Otherwise
                    // another fixed decoded name is used.
                    if((Strings.StringDecoder.decode("").equals(javaReflector)) || (Strings.StringDecoder.decode("").equals(javaReflector))) {
                        try {
                            String className = requestContext.getString(Strings.StringDecoder.decode(""));
                            if(client.isKnown(className)) {
                                remoteAdapter = client.getAdapter(Strings.StringDecoder.decode(""));
                            }
                            else if(client.hasAdapter(className)) {
                                remoteAdapter = client.getAdapter(className);
                            }
                            else {
                                remoteAdapter = client.getAdapter(Strings.StringDecoder.decode(""));
                            }
                            // Exits the labelled block so the plain lookup by the requested name
                            // below is skipped.
                            break resolved;
                        }
                        catch(JSONException jsonException) {
                            // A missing or non-string key is logged, and control falls through to
                            // a plain lookup by the requested name.
                            AdLogger.errorWithCause(Strings.StringDecoder.decode(""), ((Throwable)jsonException));
                        }
                    }

                    remoteAdapter = client.getAdapter(javaReflector);
                }
            }

            response = new AdapterResponse(remoteAdapter);
        }
        catch(Throwable throwable) {
            // When the flag is on, the failure is recorded as a null entry for this name before
            // rethrowing. When it is off, the registry is left unchanged.
            if((Boolean) zzba.zzc().getValue(AdFlags.adapterFlag)) {
                this.cache.store(javaReflector, null);
            }

            throw new zzezc(throwable);
        }

        this.cache.store(javaReflector, response);
        return response;
    }
}
