/*
 * Declares three shared, typed preference keys, each pairing a literal key with the class its
 * value is stored as, through the TypedPreferenceKey superclass; two store String values and one
 * stores Long.
 */
package com.applovin.impl.mediation.bidding;

import app.datamatrix.BarcodeHelper;

public class PreferenceKey<T> extends com.applovin.impl.sdk.cache.TypedPreferenceKey<T> {

    public static final PreferenceKey<String> stringKey = new PreferenceKey<>(BarcodeHelper.decode(""), String.class);
    public static final PreferenceKey<Long> longKey = new PreferenceKey<>(BarcodeHelper.decode(""), Long.class);
    public static final PreferenceKey<String> stringKeyAlt = new PreferenceKey<>(BarcodeHelper.decode(""), String.class);

    public PreferenceKey(String key, Class cls) {
        super(key, cls);
    }
}
