/*
 * Resolves a configuration value in this order: an explicit override, then the default when no
 * Environment exists, then the cached value once the Environment is initialized. Before
 * initialization, resolve refreshes cachedValue on every resolver registered in
 * SettingsRegistry.entries from its own provider. It then returns this resolver's provider value
 * directly. staticLock guards cachedValue across all instances; a failing provider leaves null in
 * the cache or the default as the result.
 */
package app.analytics2;

import Flags.Environment;

import app.datamatrix.BarcodeHelper;

import java.util.Iterator;
import java.util.List;

public final class FlagResolver {
    public static final Object staticLock = new Object();
    public final String flagName;
    public final Object defaultValue;
    public final Object fallbackValue;
    public final ValueSupplier provider;
    public final Object instanceLock = new Object();
    /**
     * Written only under staticLock during a refresh pass; null means nothing is cached, in which
     * case resolve returns defaultValue.
     */
    public volatile Object cachedValue = null;

    public FlagResolver(String flagName, Object defaultValue, Object fallbackValue, ValueSupplier provider) {
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
        this.provider = provider;
    }

    public final Object resolve(Object override) {
        Object supplierValue;
        // waits for any current holder of the instance lock
        synchronized (this.instanceLock) {
        }
        if (override != null) {
            return override;
        }
        if (Environment.instance == null) {
            return this.defaultValue;
        }
        synchronized (staticLock) {
            if (Environment.isInitialized()) {
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        try {
            // If the Environment becomes initialized during the pass, the IllegalStateException
            // thrown inside the loop escapes resolve, because only SecurityException is caught
            // around the loop.
            Iterator it = ((List) SettingsRegistry.entries).iterator();
            while (it.hasNext()) {
                FlagResolver flagResolver = (FlagResolver) it.next();
                if (Environment.isInitialized()) {
                    throw new IllegalStateException(BarcodeHelper.decode(""));
                }
                try {
                    if (flagResolver.provider != null) {
                        supplierValue = flagResolver.provider.get();
                    } else {
                        supplierValue = null;
                    }
                } catch (IllegalStateException e) {
                    // A provider's IllegalStateException stores null for that resolver, so the
                    // pass moves on to the next one.
                    supplierValue = null;
                }
                synchronized (staticLock) {
                    flagResolver.cachedValue = supplierValue;
                }
            }
        } catch (SecurityException e2) {
        }
        // A SecurityException ends the refresh pass silently; the result is still read fresh from
        // this resolver's provider, not from its cache.
        if (this.provider == null) {
            return this.defaultValue;
        }
        try {
            return this.provider.get();
        } catch (SecurityException e3) {
            return this.defaultValue;
        } catch (IllegalStateException e4) {
            return this.defaultValue;
        }
    }
}
