/*
 * Defines named counter keys whose names must be non-empty and unique across the class, checked as
 * each constant is built. Keys created with persists true are also collected in a shared set,
 * which CounterStore.resetAll uses to decide which counts to drop; CounterStore indexes every
 * count by getName().
 */
package com.applovin.impl.sdk.stats;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class CounterKey {
    /**
     * Declared above the constants because static initializers run in textual order, so this set
     * must exist before the first createKey call or that call would hit null.
     */
    private static final Set<String> KNOWN_NAMES = new HashSet<>(32);
    /**
     * CounterKey keeps Object's equals and hashCode, so this set compares by identity, which is
     * enough because createKey never returns two keys with one name.
     */
    private static final Set<CounterKey> PERSISTENT_KEYS = new HashSet<>(16);

    /**
     * An empty or clashing name here throws during class setup, which surfaces as
     * ExceptionInInitializerError and makes CounterKey unusable afterwards.
     */
    public static final CounterKey COUNTER_01 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_02 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_03 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_04 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_05 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_06 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_07 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_08 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_09 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_10 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_11 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_12 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_13 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_14 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_15 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_16 = createKey(BarcodeHelper.decode(""));
    public static final CounterKey COUNTER_17 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_18 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_19 = createKey(BarcodeHelper.decode(""), true);
    public static final CounterKey COUNTER_20 = createKey(BarcodeHelper.decode(""), true);

    private final String name;

    static {
        // Registered only to reserve their names
        createKey(BarcodeHelper.decode(""));
        // Runs after all twenty constants, so a constant that had taken one of these names makes
        // this call throw.
        createKey(BarcodeHelper.decode(""));
    }

    private CounterKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private static CounterKey createKey(String key) {
        return createKey(key, false);
    }

    private static CounterKey createKey(String key, boolean persists) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        // A rejected call records nothing, and a name is recorded before its key is built.
        if (KNOWN_NAMES.contains(key)) {
            throw new IllegalArgumentException(StatusMessageFormatter.format("", new StringBuilder(), key));
        }
        KNOWN_NAMES.add(key);
        CounterKey counterKey = new CounterKey(key);
        if (persists) {
            PERSISTENT_KEYS.add(counterKey);
        }
        return counterKey;
    }

    /**
     * Returns the set itself, not a copy, so anything a caller adds or removes changes what
     * resetAll clears.
     */
    public static Set<CounterKey> getPersistentKeys() {
        return PERSISTENT_KEYS;
    }
}
