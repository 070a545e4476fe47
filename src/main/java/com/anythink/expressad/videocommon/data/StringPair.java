/*
 * Holds two strings and can only be created through fromJson, since the constructor is private.
 * fromJson returns null for null input and otherwise builds a pair from two optString reads.
 */
package com.anythink.expressad.videocommon.data;

import app.datamatrix.BarcodeHelper;

import org.json.JSONObject;

public final class StringPair {
    private String primary;
    private String secondary;

    private StringPair(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    private String getPrimary() {
        return primary;
    }

    private void setPrimary(String primary) {
        this.primary = primary;
    }

    private String getSecondary() {
        return secondary;
    }

    private void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public static StringPair fromJson(JSONObject json) {
        StringPair obj = null;
        if (json != null) {
            try {
                String primary = json.optString(BarcodeHelper.decode(""));
                String secondary = json.optString(BarcodeHelper.decode(""));
                obj = new StringPair(primary, secondary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
