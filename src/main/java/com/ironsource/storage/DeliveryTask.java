/*
 * Sends a serialized payload to a URL with one fixed parameter pair and reports the outcome to a
 * listener.
 */
package com.ironsource.storage;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import java.util.ArrayList;

import com.ironsource.storage.c;

public final class DeliveryTask implements Runnable {
    public c listener;
    public String payload;
    public String url;

    public DeliveryTask(c deliveryListener, String serializedPayload, String urlParam, ArrayList<com.ironsource.mediationsdk.a.c> _events) {
        this.listener = deliveryListener;
        this.payload = serializedPayload;
        this.url = urlParam;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
            com.ironsource.d.c serverResponse = com.ironsource.d.b_2.a(url, payload, params);

            if(serverResponse != null) {
                int code = serverResponse.a;
                // Only status 200 or 204 counts as success; any other code, a null response or an
                // exception leaves success false.
                switch (code) {
                    case 200:
                    case 204:
                        success = true;
                }
            }
        } catch (Exception e) {
        }

        // The listener is called once per run whatever the outcome, with a null first argument and
        // the success flag.
        if(listener != null) {
            listener.a(null, success);
        }
    }
}
