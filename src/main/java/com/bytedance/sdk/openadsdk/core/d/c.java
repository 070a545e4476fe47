/*
 * Sends a single event, built from an event name and a creative id, as a JSON body. The request
 * comes from the com.bytedance.sdk.openadsdk.k.d chain and is given a value from aa.d before it is
 * sent with a callback. A success response is ignored.
 */
package com.bytedance.sdk.openadsdk.core.d;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bytedance.sdk.component.f.cache.d;
import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.device2.aa;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    // Posts the event as JSON; a failed request is only logged
    public static void a(Context context, String eventName, long creativeId) {
        JSONObject payload = a(eventName, creativeId);
        d req = com.bytedance.sdk.openadsdk.k.d.a().b().b();
        req.a(aa.d(StringDecoder.decode("")));
        req.c(payload.toString());
        req.a(new com.bytedance.sdk.component.f.a.a_2() {
            @Override
            public void a(com.bytedance.sdk.component.f.b.c baseRequest, com.bytedance.sdk.component.f.b_2 netResponse) {
            }

            @Override
            public void a(com.bytedance.sdk.component.f.b.c baseRequest, IOException error) {
                l_2.c(StringDecoder.decode(""), error.getMessage());
            }
        });
    }

    private static JSONObject a(String eventName, long creativeId) {
        // On JSONException the object comes back with only the entries put before the failure.
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            result.put(StringDecoder.decode(""), eventName);
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            result.put(StringDecoder.decode(""), creativeId);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
