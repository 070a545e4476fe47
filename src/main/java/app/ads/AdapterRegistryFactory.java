package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzezc;

import org.json.JSONObject;

/**
 * AdResponseParser2 that looks up the loader for the given key in the CacheHolder
 * and pairs it with a new ProxyAdListener.
 */
public final class AdapterRegistryFactory implements AdResponseParser2 {

    public final CacheHolder registry;

    public AdapterRegistryFactory(CacheHolder registry) {
        this.registry = registry;
    }

    @Nullable
    @Override
    public RenderInputs parse(String adResponseString, JSONObject jSONObject) throws zzezc {
        RemoteAdLoader loader;
        CacheHolder holder = this.registry;
        if (holder.entries.containsKey(adResponseString)) {
            loader = (RemoteAdLoader) holder.entries.get(adResponseString);
        } else {
            loader = null;
        }
        if (loader == null) {
            return null;
        }
        ProxyAdListener listener = new ProxyAdListener();
        return new RenderInputs(loader, listener, adResponseString);
    }
}
