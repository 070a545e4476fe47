/*
 * Sends one event report over the network when run. It builds request parameters from the event
 * type, the event data and the value of a_2.d().f(). It then posts them through the report client
 * to the address in d.a().a. Success and failure are only written to the log.
 */
package com.mbridge.msdk.foundation.same.f;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.same.report.e_2;
import com.mbridge.msdk.foundation.tools.x_2;

public final class a_2 implements Runnable {
    private String a;
    private String b;

    public a_2(String eventType, String eventData) {
        this.a = eventType;
        this.b = eventData;
    }

    @Override
    public final void run() {
        try {
            com.mbridge.msdk.foundation.same.net.g.b_2 client = new com.mbridge.msdk.foundation.same.report.d.a_2(
                    com.mbridge.msdk.foundation.controller.a_2.d().f());
            d params = e_2.a(this.a,
                    com.mbridge.msdk.foundation.controller.a_2.d().f(), this.b);
            client.post(0, com.mbridge.msdk.foundation.same.net.f.d.a().a, params,
                    new com.mbridge.msdk.foundation.same.report.d.b_2() {
                @Override
                public final void onSuccess(String response) {
                    x_2.d(StringDecoder.decode(""), response);
                }

                @Override
                public final void onFailed(String error) {
                    x_2.d(StringDecoder.decode(""), error);
                }
            });
        } catch (Throwable th) {
            x_2.d(StringDecoder.decode(""), th.getMessage());
        }
    }
}
