/*
 * Defines the key list that EnvironmentInfoProvider copies into its own ArrayList and passes to
 * client.a.
 */
package com.ironsource.environment.keys;

import app.datamatrix.BarcodeHelper;

import java.util.List;

/**
 * Keys of the device info that {@link EnvironmentInfoProvider} collects.
 */

public final class RequiredKeys {
    /**
     * The field initializer runs for each new instance, so every key is decoded again by
     * BarcodeHelper.decode whenever a RequiredKeys is built, and each EnvironmentInfoProvider
     * builds one. The list comes from BarcodeHelper.listOf, and EnvironmentInfoProvider copies it
     * before use, so whether listOf returns a modifiable list does not affect that provider.
     */
    public final List<String> keys = BarcodeHelper.listOf(new String[]{
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""),
            BarcodeHelper.decode("")
    });
}
