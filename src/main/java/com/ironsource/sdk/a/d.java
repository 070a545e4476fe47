/*
 * Routes events through a lazily created singleton to a request sender. The two-argument setup
 * a(config, provider) must run first; until then the event methods create the singleton but drop
 * every event. Each sent event has its numeric id added to its map under a fixed key, then its
 * name and map go to the sender.
 */
package com.ironsource.sdk.a;

import app.datamatrix.BarcodeHelper;

import java.util.HashMap;
import java.util.Map;

public final class d {

    public com.ironsource.a.b_2 SXt7;

    public static d A = null;

    private d() {
    }

    /**
     * A null config leaves any earlier sender untouched; otherwise the sender is replaced. If
     * construction throws, the exception is printed and the previous sender stays.
     */
    public static void a(com.ironsource.a.a_2 requestConfig, b_2 paramsProvider) {
        if (requestConfig != null) {
            try {
                if (A == null) {
                    A = new d();
                }
                d manager = A;
                manager.SXt7 = new com.ironsource.a.b_2(requestConfig, paramsProvider);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void a(f_2.a_2 eventType) {
        // A fresh mutable map, so the event id can be added to it.
        a(eventType, new HashMap());
    }

    public static void a(f_2.a_2 eventType, Map<String, Object> map) {
        if (A == null) {
            A = new d();
        }
        com.ironsource.a.b_2 requestSender = A.SXt7;
        // No sender configured yet: the event is dropped without error.
        if (requestSender == null) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            return;
        }
        // A null map is forwarded as is, without the id.
        if (map != null) {
            map.put(BarcodeHelper.decode(""), Integer.valueOf(eventType.A));
        }
        requestSender.a(eventType.SXt7, map);
    }
}
