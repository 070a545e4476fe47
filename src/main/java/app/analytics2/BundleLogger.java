/*
 * Builds readable log text for analytics data when settings.isLoggable() is true, and otherwise
 * falls back to plain toString or returns the input unchanged. bundleToString walks a Bundle's
 * keys and formats each key through formatKey. It renders nested Bundles, Object arrays and
 * ArrayLists through arrayToString, which calls bundleToString again for Bundle elements, so
 * nesting recurses. Event names, keys and values are mapped through resolveCached. That method
 * looks a name up in a pair of parallel tables and stores the composed result in one of three
 * static caches that all instances share.
 */
package app.analytics2;

import android.os.Bundle;

import Validation.Asserts;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import text.TextBuilders;

import util.DensityUtil;

public final class BundleLogger {
    /**
     * Lazily created String array for formatCached, where slot i holds the composed text for table
     * entry i; being static, it is shared by every BundleLogger.
     */
    public static final AtomicReference prefixCache = new AtomicReference();
    /**
     * Same scheme as prefixCache, filled by formatKey from the StringTable2 tables.
     */
    public static final AtomicReference keyNameCache = new AtomicReference();
    /**
     * Same scheme as prefixCache, filled by formatName from the StringConstants tables.
     */
    public static final AtomicReference valueCache = new AtomicReference();
    /**
     * Checked by each public formatter except arrayToString; when not loggable they return the
     * input or its toString instead of a formatted form.
     */
    public final LoggingGuard settings;

    public BundleLogger(LoggingGuard settings) {
        this.settings = settings;
    }

    /**
     * Returns the composed string for the first index where input equals keys[i] by identity or
     * equals, building it once from prefixes[i], keys[i] and decoded separators and caching it at
     * that index; returns input itself when nothing matches. Callers pass a non-null input, since
     * each formatter checks for null first.
     */
    public static final String resolveCached(String input, String[] keys, String[] prefixes, AtomicReference cacheRef) {
        int i = 0;
        Asserts.checkNotNull(keys);
        Asserts.checkNotNull(prefixes);
        Asserts.checkNotNull(cacheRef);
        // The cache array is sized from prefixes, so the two tables must line up index for index.
        Asserts.checkArgumentFlag(keys.length == prefixes.length);
        while (i < keys.length) {
            if (input == keys[i] || input.equals(keys[i])) {
                // Locking on the cache reference makes creating the array and filling a slot one
                // step, so concurrent callers build each slot's string only once.
                synchronized (cacheRef) {
                    String[] strArr = (String[]) cacheRef.get();
                    // The first match against this table allocates the array; its length equals
                    // prefixes.length, so every matched index fits.
                    if (strArr == null) {
                        strArr = new String[prefixes.length];
                        cacheRef.set(strArr);
                    }
                    String str = strArr[i];
                    if (str == null) {
                        str = prefixes[i] + BarcodeHelper.decode("") + keys[i] + BarcodeHelper.decode("");
                        strArr[i] = str;
                    }
                    return str;
                }
            }
            i++;
        }
        return input;
    }

    /**
     * Returns null for a null bundle. Each value is rendered by its type: a Bundle is wrapped in a
     * one-element array so arrayToString recurses into bundleToString, Object[] and ArrayList are
     * rendered element by element, and anything else goes through String.valueOf, which prints a
     * null value as "null".
     */
    public final String bundleToString(Bundle bundle) {
        Object obj;
        if (bundle == null) {
            return null;
        }
        if (!this.settings.isLoggable()) {
            return bundle.toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BarcodeHelper.decode(""));
        // Keys follow the Bundle's own keySet order, and each key is mapped through formatKey's
        // table before its value is appended.
        for (String str : bundle.keySet()) {
            if (stringBuilder.length() != 8) {
                stringBuilder.append(BarcodeHelper.decode(""));
            }
            stringBuilder.append(formatKey(str));
            stringBuilder.append(BarcodeHelper.decode(""));
            obj = bundle.get(str);
            stringBuilder.append(obj instanceof Bundle ? arrayToString(new Object[]{obj}) : obj instanceof Object[] ? arrayToString((Object[]) obj) : obj instanceof ArrayList ? arrayToString(((ArrayList) obj).toArray()) : String.valueOf(obj));
        }
        return com.anythink.basead.click.SXt7_2.A("", stringBuilder);
    }

    public final String formatCached(String name) {
        if (name == null) {
            return null;
        }
        if (!this.settings.isLoggable()) {
            return name;
        }
        return resolveCached(name, StringDecoder.reverseTable, StringDecoder.forwardTable, prefixCache);
    }

    public final String formatKey(String key) {
        if (key == null) {
            return null;
        }
        if (!this.settings.isLoggable()) {
            return key;
        }
        return resolveCached(key, StringTable2.values, StringTable2.keys, keyNameCache);
    }

    /**
     * A name that starts with the decoded marker is rebuilt through DensityUtil.buildString rather
     * than looked up; every other name goes through the StringConstants tables and valueCache.
     */
    public final String formatName(String name) {
        if (name == null) {
            return null;
        }
        if (!this.settings.isLoggable()) {
            return name;
        }
        if (name.startsWith(BarcodeHelper.decode(""))) {
            return DensityUtil.buildString("", new StringBuilder(), name, "");
        }
        return resolveCached(name, StringConstants.lookupValues, StringConstants.lookupKeys, valueCache);
    }

    /**
     * A null array yields a fixed decoded string rather than null. An element whose text comes
     * back null is skipped, and no separator is added for it.
     */
    public final String arrayToString(Object[] objArr) {
        if (objArr == null) {
            return BarcodeHelper.decode("");
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BarcodeHelper.decode(""));
        for (Object obj : objArr) {
            String toString = obj instanceof Bundle ? bundleToString((Bundle) obj) : String.valueOf(obj);
            if (toString != null) {
                if (stringBuilder.length() != 1) {
                    stringBuilder.append(BarcodeHelper.decode(""));
                }
                stringBuilder.append(toString);
            }
        }
        return com.anythink.basead.click.SXt7_2.A("", stringBuilder);
    }

    /**
     * Renders an event as its origin, its name formatted through formatCached, and its params
     * formatted from the Bundle returned by copyBundle. The event itself must be non-null. When
     * params is null, StringBuilder appends the text "null".
     */
    public final String messageToString(EventParcel eventParcel) {
        if (!this.settings.isLoggable()) {
            return eventParcel.toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(stringBuilder, eventParcel.origin, "");
        stringBuilder.append(formatCached(eventParcel.name));
        stringBuilder.append(BarcodeHelper.decode(""));
        String obj;
        if (eventParcel.params == null) {
            obj = null;
        } else if (this.settings.isLoggable()) {
            obj = bundleToString(eventParcel.params.copyBundle());
        } else {
            obj = eventParcel.params.toString();
        }
        stringBuilder.append(obj);
        return stringBuilder.toString();
    }
}
