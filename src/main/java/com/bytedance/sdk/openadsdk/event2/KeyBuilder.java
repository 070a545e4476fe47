/*
 * Builds a key string by joining twelve decoded fragments in a fixed order. A new string is built
 * on every call and nothing is cached.
 */
package com.bytedance.sdk.openadsdk.event2;

import app.datamatrix.BarcodeHelper;

public class KeyBuilder {
    public static String buildKey() {
        return BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("") + BarcodeHelper.decode("");
    }
}
