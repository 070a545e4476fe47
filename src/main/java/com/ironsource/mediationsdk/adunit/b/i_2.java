/*
 * Sends events through sendEvent. Most of them carry a long value plus, when given,
 * caller-supplied extra entries and optional text. The class keeps no state, so each call stands
 * alone.
 */
package com.ironsource.mediationsdk.adunit.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import reporting.ServiceContext;

public final class i_2 extends ServiceContext {
    public i_2(d eventDispatcher) {
        super(eventDispatcher);
    }

    public final void a(long value) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        sendEvent(b_2.x, hashMap);
    }

    public final void a(String optionalText) {
        HashMap hashMap = new HashMap();
        // When optionalText is null or empty, the event goes out with an empty map.
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        sendEvent(b_2.y, hashMap);
    }

    public final void a(Map<String, Object> map, long value) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        // A null or empty map is skipped. Otherwise its entries are copied in after the value, and
        // they replace it if they share its key.
        if (map != null && !map.isEmpty()) {
            hashMap.putAll(map);
        }
        sendEvent(b_2.z, hashMap);
    }

    public final void b(Map<String, Object> map, long value) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        if (map != null && !map.isEmpty()) {
            hashMap.putAll(map);
        }
        // Same shape as a(Map, long), but reported under b_2.B.
        sendEvent(b_2.B, hashMap);
    }

    public final void a() {
        // No fields are sent, so null is passed instead of a map.
        sendEvent(b_2.w, null);
    }

    public final void a(Map<String, Object> map, long value, String optionalText) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Long.valueOf(value));
        if (!TextUtils.isEmpty(optionalText)) {
            hashMap.put(StringDecoder.decode(""), optionalText);
        }
        // The map is merged last, so its entries override both the value and optionalText when
        // keys clash.
        if (map != null && !map.isEmpty()) {
            hashMap.putAll(map);
        }
        sendEvent(b_2.A, hashMap);
    }
}
