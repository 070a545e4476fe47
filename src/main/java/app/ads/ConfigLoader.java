/*
 * Keeps one process-wide loader that wires ad settings components together and starts them the
 * first time it is asked for. The constructor wraps the context, utility object, clock and client
 * in OptionalValue holders and passes them to factories wrapped by Memoizer.memoize; components
 * are obtained later through zzb. getInstance builds the instance, registers the preference
 * listener and starts the request manager. When a setting allows, it also reads a JSON object of
 * key lists from configuration and registers each key with the listener registry. Later calls
 * return the stored instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {
    /**
     * Assigned only inside getInstance while holding the class lock, and read there so that later
     * calls reuse it.
     */
    public static ConfigLoader instance;
    public final app.util4.B_2 settings;
    public final OptionalValue contextProvider;
    public final OptionalValue utilProvider;
    public final OptionalValue prefsProvider;
    public final ValueProvider3 configProvider;
    public final OptionalValue clockProvider;
    public final ValueProvider3 requestProvider;
    public final PairProvider requestFactory;
    public final ValueProvider3 reporterProvider;

    public ConfigLoader(Context context, app.util4.B_2 clock, zzg util, RemoteAdsClient settingsManager) {
        this.settings = clock;
        this.contextProvider = (OptionalValue) OptionalValue.of(context);
        this.utilProvider = (OptionalValue) OptionalValue.of(util);
        this.prefsProvider = (OptionalValue) OptionalValue.of(settingsManager);
        this.configProvider = Memoizer.memoize(new SettingsListenerFactory(this.contextProvider, this.utilProvider, this.prefsProvider));
        Provider2 clockSource = OptionalValue.of(clock);
        this.clockProvider = (OptionalValue) clockSource;
        this.requestProvider = Memoizer.memoize(new RequestManagerFactory(this.clockProvider, this.utilProvider, this.prefsProvider, 0));
        // The raw clock source is paired with the request provider, and this pair goes to the
        // registry factory, so building the registry relies on the request manager chain.
        this.requestFactory = new PairProvider(clockSource, this.requestProvider);
        this.reporterProvider = Memoizer.memoize(new RegistryFactory(this.contextProvider, this.requestFactory, 0));
    }

    /**
     * A static synchronized method and the inner synchronized block lock the same
     * ConfigLoader.class monitor, so the check and the creation cannot run in two threads at once.
     */
    public static synchronized ConfigLoader getInstance(Context context) {
        ConfigLoader configLoader;
        synchronized (ConfigLoader.class) {
            if (instance != null) {
                configLoader = instance;
            } else {
                // Only the application context is kept and passed on, never the context the caller
                // supplied.
                Context applicationContext = context.getApplicationContext();
                AdConfig4.initialize(applicationContext);
                zzg util = zzt.zzo().VRf();
                util.zzr(applicationContext);
                Objects.requireNonNull(applicationContext);
                app.util4.B_2 clock = zzt.zzB();
                Objects.requireNonNull(clock);
                RemoteAdsClient client = zzt.zzn();
                Checks.checkRequirement(client, RemoteAdsClient.class);
                // instance is assigned before the steps below, because they read their components
                // through instance's providers.
                instance = new ConfigLoader(applicationContext, clock, util, client);
                PreferenceSettingsListener settingsManager = (PreferenceSettingsListener) instance.configProvider.zzb();
                settingsManager.register();
                ((RequestManager) instance.createTask().first).start();
                PreferenceListenerRegistry registry = (PreferenceListenerRegistry) instance.reporterProvider.zzb();
                // Key registration runs only when preferenceKeysEnabled is true. For example, the
                // configuration {"a":["x","y"],"b":1} gives the map a -> {x, y}, and b is left out
                // because it has no array.
                if (((Boolean) zzba.zzc().SXt7(AdConfig4.preferenceKeysEnabled)).booleanValue()) {
                    HashMap hashMap = new HashMap();
                    try {
                        JSONObject jSONObject = new JSONObject((String) zzba.zzc().SXt7(AdConfig4.preferenceKeys));
                        Iterator<String> keys = jSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            HashSet hashSet = new HashSet();
                            JSONArray optJSONArray = jSONObject.optJSONArray(next);
                            // A key whose value is not an array is never registered. An empty
                            // array still maps the key to an empty set.
                            if (optJSONArray != null) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    String optString = optJSONArray.optString(i);
                                    if (optString != null) {
                                        hashSet.add(optString);
                                    }
                                }
                                hashMap.put(next, hashSet);
                            }
                        }
                        Iterator it = hashMap.keySet().iterator();
                        while (it.hasNext()) {
                            registry.register((String) it.next());
                        }
                        // The listener that holds the key sets is added to registry.listeners
                        // while the registry's own lock is held.
                        KeyedValues keyedValues = new KeyedValues(registry, hashMap);
                        synchronized (registry) {
                            registry.listeners.add(keyedValues);
                        }
                    } catch (JSONException e) {
                        LogUtil.debugWithCause(Strings.StringDecoder.decode(""), e);
                    }
                }
                configLoader = instance;
            }
        }
        return configLoader;
    }

    /**
     * Builds a new TaggedCallback on every call from the settings object, the request manager from
     * requestProvider and the tag 2. getInstance reads its first member to start the manager.
     */
    public final TaggedCallback createTask() {
        return new TaggedCallback(this.settings, (RequestManager) this.requestProvider.zzb(), 2);
    }
}
