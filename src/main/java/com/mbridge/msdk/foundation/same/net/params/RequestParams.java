/*
 * Holds request parameters as insertion-ordered string and file maps and serialises them as
 * URL-encoded key/value pairs joined by '&'. addParam and removeParam change the maps; toString
 * writes both maps, with file entries shown as a prefix plus the file name, while toParamString
 * writes only the string map with its own separator. getParams returns the live map itself, so
 * callers can change it directly.
 */
package com.mbridge.msdk.foundation.same.net.params;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.file.FileParam;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class RequestParams {
    private static final String TAG = "";
    public static String keyAppInfo = BarcodeHelper.resolve("");
    public static String keyDeviceInfo = BarcodeHelper.resolve("");
    public static String keyNetworkInfo = BarcodeHelper.resolve("");
    public static String keyOaid = BarcodeHelper.resolve("");
    public static String keyUserAgent = BarcodeHelper.resolve("");
    public static String keyImei = BarcodeHelper.resolve("");
    public static String keyAndroidId = BarcodeHelper.resolve("");
    public static String keyAuthorityStatus = BarcodeHelper.resolve("");
    /**
     * LinkedHashMap keeps insertion order, so output lists keys in the order first added;
     * re-adding a key replaces its value without moving it.
     */
    private Map<String, String> params = new LinkedHashMap();
    private Map<String, FileParam> fileParams = new LinkedHashMap();

    /**
     * Empty or null keys and null values are ignored, while an empty value is kept. Adding an
     * existing key overwrites its value.
     */
    public final void addParam(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        this.params.put(key, value);
    }

    @Override
    public final String toString() {
        // 28 is only the starting capacity; the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(28);
        try {
            for (Entry entry : this.params.entrySet()) {
                // '&' goes before every pair except the first, so entries a=1 and b=2 give
                // "a=1&b=2"; file entries continue the same string.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }
                stringBuilder.append(URLEncoder.encode((String) entry.getKey(), BarcodeHelper.resolve("")));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode((String) entry.getValue(), BarcodeHelper.resolve("")));
            }
            for (Entry entry2 : this.fileParams.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }
                stringBuilder.append(URLEncoder.encode((String) entry2.getKey(), BarcodeHelper.resolve("")));
                stringBuilder.append('=');
                // A file entry sends only a prefix plus the file's name, not its contents.
                stringBuilder.append(URLEncoder.encode(BarcodeHelper.resolve("") + ((FileParam) entry2.getValue()).getFile().getName(), BarcodeHelper.resolve("")));
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding exception stops the loops and the pairs built so far are returned.
            LogUtils.logDebug(TAG, e.getMessage());
        }
        return stringBuilder.toString();
    }

    public final String toParamString() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Entry entry : this.params.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }
                stringBuilder.append(URLEncoder.encode((String) entry.getKey(), BarcodeHelper.resolve("")));
                // The key/value separator here comes from BarcodeHelper instead of the literal '='
                // used in toString.
                stringBuilder.append(BarcodeHelper.resolve(""));
                stringBuilder.append(URLEncoder.encode((String) entry.getValue(), BarcodeHelper.resolve("")));
            }
        } catch (Exception e) {
            // Any exception is printed and the partial string is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Removes the key from both maps, so one call clears a name whether it was a plain or a file
     * parameter.
     */
    public final void removeParam(String key) {
        this.params.remove(key);
        this.fileParams.remove(key);
    }

    public final Map<String, String> getParams() {
        return this.params;
    }
}
