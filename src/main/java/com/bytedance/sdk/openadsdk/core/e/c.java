/*
 * Static facade that forwards to the b_2 singleton only while n_2.d().P() is true. When P() is
 * false, methods return null, an empty map or nothing. a() builds the singleton, whose constructor
 * runs setup, and remembers success in a. a(JSONObject) signs a JSON object by adding the token
 * and then the feature hash of its digest.
 */
package com.bytedance.sdk.openadsdk.core.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.e_2;
import com.bytedance.sdk.openadsdk.core.n_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    /**
     * Once true, a() does nothing more; while false, each call checks again.
     */
    private static boolean a;

    public static void a() {
        if (a) {
            return;
        }
        if (n_2.d().P()) {
            b_2.a();
            a = b_2.a().b();
        }
    }

    public static String b() {
        if (n_2.d().P()) {
            return b_2.a().c();
        } else {
            return null;
        }
    }

    public static void c() {
        if (n_2.d().P()) {
            b_2.a().b(StringDecoder.decode(""));
        }
    }

    public static String d() {
        if (n_2.d().P()) {
            return b_2.a().d();
        } else {
            return null;
        }
    }

    public static void a(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && n_2.d().P()) {
            b_2.a().a(deviceId);
        }
    }

    public static Map<String, String> a(String namespace, String data) {
        if (n_2.d().P()) {
            // A null data string is sent as an empty byte array.
            return b_2.a().a(namespace, data != null ? data.getBytes() : new byte[0]);
        } else {
            return new HashMap<>();
        }
    }

    // Adds the token and, when available, the feature hash of the JSON's digest
    public static void a(JSONObject root) {
        if (root == null) {
            return;
        }
        if (n_2.d().P()) {
            try {
                // The token goes in before hashing, so the digest below covers it too.
                root.put(StringDecoder.decode(""), b_2.a().d());

                String hash = e_2.a(root.toString());
                Map<String, String> featureMap =
                        b_2.a().a(StringDecoder.decode(""),
                                hash != null ? hash.getBytes() : new byte[0]);
                // The hash and its two marker entries are added only when the manager returned a
                // non-empty map.
                if (featureMap != null && featureMap.size() > 0) {
                    for (String key : featureMap.keySet()) {
                        root.put(key, featureMap.get(key));
                    }
                    root.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    root.put(StringDecoder.decode(""), hash);
                }
            } catch (JSONException e) {
                // Entries put before the exception stay in root.
                e.printStackTrace();
            }
        }
    }

}
