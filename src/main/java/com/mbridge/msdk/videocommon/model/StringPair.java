/*
 * Holds a name and a value read as two strings from one JSON object; fromJson is the only way to
 * build one because the constructor is private.
 */
package com.mbridge.msdk.videocommon.model;

import app.datamatrix.BarcodeHelper;

import org.json.JSONObject;

public final class StringPair {
    
    private String name;
    private String value;
    
    private StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
    /**
     * Returns null for a null object. Missing keys do not lead to null here, since optString
     * returns an empty string for them.
     */
    public static StringPair fromJson(JSONObject object) {
        if (object == null) return null;
        try {
            String name = object.optString(BarcodeHelper.decode(""));
            String value = object.optString(BarcodeHelper.decode(""));
            return new StringPair(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
