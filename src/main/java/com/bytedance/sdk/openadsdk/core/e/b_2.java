/*
 * Process-wide holder of one a_2 instance, made through the nested holder class on first use of
 * a(). It sends device ids, report tags and feature-hash requests through that instance, and each
 * is skipped if the instance is absent. c() resolves a value and caches it in the field b. It
 * tries memory, then storage through g_2, then the signature digest, then another source, and
 * keeps and stores only a value that passes c(String).
 */
package com.bytedance.sdk.openadsdk.core.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.n_2;

import java.util.HashMap;
import java.util.Map;

class b_2 {

    /**
     * Static, yet it is set in the private constructor, which the holder runs exactly once.
     */
    private static com.bytedance.sdk.openadsdk.core.e.a_2 a;
    private String b = null;

    public void a(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (a != null) {
            a.a(deviceId);
        }
    }

    public void b(@NonNull String tag) {
        if (a != null) {
            a.b(tag);
        }
    }

    // Uses the value held in memory, then the stored one, then the signature digest, then the fallback source
    public String c() {
        String result = "";
        try {
            l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(b)) {
                l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + b);
                result = b;
            } else {
                // The second argument is 2,592,000,000, which is thirty days counted in
                // milliseconds.
                b = g_2.a(StringDecoder.decode(""), 1000 * 60 * 60 * 24 * 30L);
                if (!TextUtils.isEmpty(b)) {
                    result = b;
                } else {
                    if (a != null) {
                        // If a is null, b keeps the empty stored result, fails the check and falls
                        // through to the next source.
                        b = a.d();
                    }
                    if (c(b)) {
                        // It is upper-cased before storing, so later reads from storage match what
                        // was returned here.
                        b = b.toUpperCase();
                        g_2.a(StringDecoder.decode(""), b);
                        result = b;
                    } else {
                        b = com.bytedance.sdk.component.utils.c.a(n_2.a());
                        if (c(b)) {
                            b = b.toUpperCase();
                            g_2.a(StringDecoder.decode(""), b);
                            result = b;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public String d() {
        String result = "";
        if (a != null) {
            result = a.c();
            l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + result);
            // A null token becomes "", so callers get null only from the facade when it is
            // disabled.
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    private b_2() {
        a = new com.bytedance.sdk.openadsdk.core.e.a_2();
    }

    public boolean b() {
        if (a == null) {
            return false;
        }
        return a.b();
    }

    public static b_2 a() {
        return a_2.a();
    }

    public Map<String, String> a(String namespace, byte[] data) {
        if (a != null) {
            // The key given to the manager is a fixed decoded constant.
            return a.a(StringDecoder.decode(""), data);
        }
        return new HashMap<>();
    }

    // Valid when it splits into at least 20 parts that are not all the same filler value
    private boolean c(String in) {
        boolean valid = false;
        if (!TextUtils.isEmpty(in)) {
            String[] parts = in.split(StringDecoder.decode(""));
            // For example, a string that splits into 19 parts is rejected, and so are 20 parts
            // that are all filler.
            if (parts == null || parts.length < 20) {
                return valid;
            }
            for (String part : parts) {
                if (!StringDecoder.decode("").equals(part)) {
                    return true;
                }
            }
        }
        return valid;
    }

    public static class a_2 {
        /**
         * Created when the holder class is first loaded, which is the first call to b_2.a().
         */
        private static final b_2 a = new b_2();

        public static b_2 a() {
            return a;
        }
    }
}
