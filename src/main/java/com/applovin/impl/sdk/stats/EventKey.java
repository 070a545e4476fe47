/*
 * Registers event keys, each with a description, enforcing that every key is non-empty and unique
 * and every description is non-empty. The static block first creates seven reserved keys that no
 * field keeps, then assigns the twenty-nine public constants, so a constant cannot reuse a
 * reserved key. Any rejection during this setup fails class initialization with
 * ExceptionInInitializerError, and later uses of EventKey then fail with NoClassDefFoundError.
 */
package com.applovin.impl.sdk.stats;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class EventKey {
    /**
     * Declared before the static block so it already exists when the first create call runs; it
     * holds keys only, so two keys may share a description.
     */
    private static final Set<String> REGISTERED_NAMES = new HashSet<>(32);

    /**
     * Blank finals: the compiler requires the static block to assign each one exactly once.
     */
    public static final EventKey EVENT_01;
    public static final EventKey EVENT_02;
    public static final EventKey EVENT_03;
    public static final EventKey EVENT_04;
    public static final EventKey EVENT_05;
    public static final EventKey EVENT_06;
    public static final EventKey EVENT_07;
    public static final EventKey EVENT_08;
    public static final EventKey EVENT_09;
    public static final EventKey EVENT_10;
    public static final EventKey EVENT_11;
    public static final EventKey EVENT_12;
    public static final EventKey EVENT_13;
    public static final EventKey EVENT_14;
    public static final EventKey EVENT_15;
    public static final EventKey EVENT_16;
    public static final EventKey EVENT_17;
    public static final EventKey EVENT_18;
    public static final EventKey EVENT_19;
    public static final EventKey EVENT_20;
    public static final EventKey EVENT_21;
    public static final EventKey EVENT_22;
    public static final EventKey EVENT_23;
    public static final EventKey EVENT_24;
    public static final EventKey EVENT_25;
    public static final EventKey EVENT_26;
    public static final EventKey EVENT_27;
    public static final EventKey EVENT_28;
    public static final EventKey EVENT_29;

    private final String key;
    private final String description;

    /**
     * Private, so create is the only way to get an instance and every key has passed its checks.
     */
    private EventKey(String key, String description) {
        this.key = key;
        this.description = description;
    }

    static {
        // Registered only to reserve their keys
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));

        // The constants are created after the reserved keys; had one of them used a reserved key,
        // the duplicate check would throw here.
        EVENT_01 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_02 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_03 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_04 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_05 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_06 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_07 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_08 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_09 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_10 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_11 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_12 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_13 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_14 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_15 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_16 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_17 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_18 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_19 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_20 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_21 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_22 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_23 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_24 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_25 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_26 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_27 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_28 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        EVENT_29 = create(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    /**
     * Checks run in a fixed order: empty key, then duplicate key, then empty description, so a
     * call repeating a taken key with an empty description reports the duplicate.
     */
    private static EventKey create(final String key, final String description) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        // Uniqueness is by exact string match, so keys differing only in letter case are both
        // accepted.
        if (REGISTERED_NAMES.contains(key)) {
            throw new IllegalArgumentException(StatusMessageFormatter.format("", new StringBuilder(), key));
        }
        if (TextUtils.isEmpty(description)) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        // The key is recorded only after all three checks pass, so a call rejected for its
        // description leaves the key free for a later call.
        REGISTERED_NAMES.add(key);
        return new EventKey(key, description);
    }
}
