/*
 * Resolves a configuration value for one key and caches it against a global generation counter.
 * getValue compares the instance's cached generation with the counter and reloads under a lock on
 * the instance only when it is behind. A reload tries, in order, the settings store for the
 * builder's uri, then an attribution id (unless the builder is local only), then the default
 * value. If the holder's user state carries a subscription cache, the value from that cache, or
 * else the default, replaces the result. globalConfig must be set before any getValue call, and
 * subclasses turn raw strings or objects into values through parseValue.
 */
package app.analytics;

import android.net.Uri;
import android.os.StrictMode;

import com.google.android.gms.internal.measurement.zzig;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

public abstract class CachedConfigValue {
    public static final Object LOCK = new Object();
    /**
     * Shared holder that every instance reads on reload. getValue throws IllegalStateException
     * while it is still null.
     */
    @Nullable
    public static volatile ContextKey globalConfig = null;

    /**
     * One counter for all instances. incrementGeneration makes every cached value stale at once.
     */
    public static final AtomicInteger generation;
    /**
     * Starts below the counter's initial 0, so the first getValue always loads: -1 < 0.
     */
    public volatile int cachedGeneration = -1;
    public final String key;
    public final Object defaultValue;
    public volatile Object cachedValue;

    public final FlagBuilder config;

    static {
        new AtomicReference<>();
        generation = new AtomicInteger();
    }

    public final Object getValue() {
        // The counter is read once, so both checks and the stored generation use the same number.
        // If the counter is bumped during a load, the stored generation stays behind and the next
        // call loads again.
        int currentGeneration = generation.get();
        if ((this.cachedGeneration < currentGeneration)) {
            synchronized (this) {
                // Checked a second time inside the lock, so threads that waited on the lock do not
                // repeat a load that has just finished.
                if ((this.cachedGeneration < currentGeneration)) {
                    ContextKey holder = globalConfig;
                    String message = ProtoUtil.Decoder.decode("");
                    if ((holder == null)) {
                        throw new IllegalStateException(message);
                    }
                    FlagBuilder builder = config;
                    Objects.requireNonNull(builder);
                    Uri uri = builder.uri;
                    String fileValue = null;
                    ValueStore settings;
                    if ((uri != null)) {
                        if (com.google.android.gms.internal.measurement.A_2.SXt7(holder.context, config.uri)) {
                            Objects.requireNonNull(config);
                            // A change at the uri invalidates every cached value.
                            settings = UriValueLoader.load(holder.context.getContentResolver(), config.uri,
                                    CachedConfigValue::incrementGeneration);
                        } else {
                            settings = null;
                        }
                    } else {
                        Objects.requireNonNull(config);
                        if (UserUnlockChecker.isSdkAtLeastN()) {
                            throw null;
                        }
                        synchronized (HashMapRegistry.class) {
                            settings = (HashMapRegistry) HashMapRegistry.instances.getOrDefault(null, null);
                            if (settings == null) {
                                StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                                try {
                                    throw null;
                                } finally {
                                    StrictMode.setThreadPolicy(policy);
                                }
                            }
                        }
                    }

                    Object legacyValue;
                    Object value;
                    // parseValue may return null for a raw value it cannot use. That case falls
                    // through to the next source, just like a missing key.
                    if ((settings != null) && (legacyValue = settings.lookup(getKey())) != null) {
                        value = parseValue(legacyValue);
                    } else {
                        value = null;
                    }
                    if (value == null) {
                        String attrId;
                        // The attribution id is consulted only when the builder is not local only.
                        // A parsed id still counts only if parseValue returns non-null.
                        if (!config.localOnly
                                && (attrId = AttributionIdProvider.getInstance(holder.context)
                                        .getAttributionId(config.localOnly ? null : key)) != null) {
                            value = parseValue(attrId);
                        } else {
                            value = null;
                        }
                        if (value == null) {
                            value = defaultValue;
                        }
                    }
                    zzig cacheState = (zzig) holder.user.get();
                    // When the cache is present, its outcome overrides any value found above,
                    // including one from the settings store.
                    if (cacheState.A()) {
                        final SubscriptionHolder cache = (SubscriptionHolder) cacheState.SXt7();
                        Uri flagUri = config.uri;
                        String flagKey = key;
                        Objects.requireNonNull(cache);
                        // If we have a cached uri subscription, try to retrieve the value specified by the flag's key.
                        if (flagUri != null) {
                            String uriString = flagUri.toString();
                            ProtoMaps.Entry fileValues = (ProtoMaps.Entry) cache.subscription.getOrDefault(uriString, null);
                            if (fileValues != null) {
                                // String concatenation turns a null key into the text "null"
                                // instead of throwing.
                                String keyName = ("" + flagKey);
                                fileValue = (String) fileValues.getOrDefault(keyName, null);
                            }
                        }
                        // If we have a cached value specified by the given key, return it. Otherwise, return the flag's default value.
                        if (fileValue == null) {
                            value = defaultValue;
                        } else {
                            value = parseValue(fileValue);
                        }
                    }
                    // The value is written before the generation. A thread on the unlocked path
                    // that sees the new generation therefore also sees the new value.
                    this.cachedValue = value;
                    this.cachedGeneration = currentGeneration;
                }
            }
        }

        return this.cachedValue;
    }

    public CachedConfigValue(FlagBuilder builder, String key, Object defaultValue) {
        // A builder without a uri is rejected at construction.
        if ((builder.uri == null)) {
            throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
        }
        this.config = builder;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getKey() {
        Objects.requireNonNull(config);
        return this.key;
    }

    public abstract Object parseValue(Object value);

    public static void incrementGeneration() {
        // Existing instances notice the bump only on their next getValue. Nothing is reloaded
        // eagerly.
        generation.incrementAndGet();
    }
}
