/*
 * Performs one request on the sender's executor thread, reading the owner's config at run time.
 * The method name picks one of two paths: one passes URL, payload and parameters straight to
 * b_2.a; the other puts the payload into the URL query, fills a b_2.a_2.a_3 builder and sends what
 * it builds.
 */
package com.ironsource.request;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;

import com.ironsource.network.b_2;
import com.ironsource.network.c;

public final class SendTask implements Runnable {
    public RequestSender owner;
    public String payload;

    public SendTask(RequestSender sender, String payloadParam) {
        owner = sender;
        payload = payloadParam;
    }

    @Override
    public void run() {
        try {
            c response = new c();
            RequestConfig config = owner.config;
            ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>(config.params);

            // If the method matches neither string, no request is made and response stays a new c.
            if(BarcodeHelper.decode("").equals(owner.config.method)) {
                response = b_2.a(owner.config.url, payload, params);
            } else if (BarcodeHelper.decode("").equals(owner.config.method)) {
                String url = owner.config.url;
                String body = payload;
                Uri uri = Uri.parse(url).buildUpon().encodedQuery(body).build();

                b_2.a_2.a_3 builder = new b_2.a_2.a_3();

                builder.b = uri.toString();
                builder.d = body;
                builder.c = BarcodeHelper.decode("");
                builder.a(params);

                response = b_2.a(builder.a());
            }

            BarcodeHelper.decode("");
            int responseCode = response.a;

            if(owner.config.debug) {
                BarcodeHelper.decode("");
            }
        } catch (Exception e) {
            // Any failure, including null config params at the copy above, is printed and
            // swallowed, so the executor keeps serving later tasks.
            e.printStackTrace();
        }
    }
}
