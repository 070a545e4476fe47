/*
 * Caches parsed ad responses by key: the first parse for a key has the factory build an adapter
 * response, wraps it in new RenderInputs and stores it, and later calls with that key return the
 * stored object and ignore the JSON.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzezc;

import java.util.HashMap;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

public final class ResponseCache implements AdResponseParser2 {
    public final AdapterFactory3 factory;
    @GuardedBy("this")
    public final HashMap entries;

    public ResponseCache(AdapterFactory3 factory) {
        this.entries = new HashMap();
        this.factory = factory;
    }

    @Override
    @Nullable
    public final RenderInputs parse(final String key, final JSONObject json) throws zzezc {
        // Lookup and insert share one lock, so each key is built once; if the factory throws,
        // nothing is stored and a later call tries again.
        synchronized (this) {
            RenderInputs inputs = (RenderInputs) this.entries.get(key);
            if (inputs != null) {
                return inputs;
            }
            else {
                AdapterResponse response = this.factory.createAdapter(key, json);
                inputs = new RenderInputs(response, new ParseState(), key);
                this.entries.put(key, inputs);
                return inputs;
            }
        }
    }
}
