/*
 * Builds an event payload and hands it to a background thread for sending. track merges the event
 * name, the provider's common values and the caller's data into one map, serializes it with the
 * config's serializer and submits a SendTask to a single-thread executor, so sends run one at a
 * time in submission order.
 */
package com.ironsource.request;

import app.datamatrix.BarcodeHelper;

import com.ironsource.request.c;
import com.ironsource.request.d;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestSender {
    public d serializer;
    public ExecutorService executor;
    public RequestConfig config;
    public c listener;

    public final void track(String eventName, Map<String, Object> eventData) {
        // eventData must be non-null because its toString runs before the enabled check.
        String.format(Locale.ENGLISH, BarcodeHelper.decode(""), eventName, eventData.toString());

        if(config.debug) {
            BarcodeHelper.decode("");
        }

        if(!config.enabled) {
            return;
        }

        if(eventName.isEmpty()) {
            return;
        }

        HashMap<String, Object> payload = new HashMap<String, Object>();
        payload.put(BarcodeHelper.decode(""), eventName);

        Map<String, Object> map = listener.a();

        // Later putAll calls overwrite earlier keys, so eventData wins over provider values, which
        // win over the name entry. A null map throws inside putAll and is skipped.
        try {
            payload.putAll(map);
        } catch (Exception e) {
        }

        try {
            payload.putAll(eventData);
        } catch (Exception e) {
        }

        String serializedPayload = serializer.a(payload);
        executor.submit(new SendTask(this, serializedPayload));
    }

    public RequestSender(RequestConfig requestConfig, c paramsProvider) {
        if(requestConfig == null) {
            throw new InvalidParameterException(BarcodeHelper.decode(""));
        }

        d paramSerializer = requestConfig.serializer;

        if(paramSerializer == null) {
            throw new InvalidParameterException(BarcodeHelper.decode(""));
        }

        this.config = requestConfig;
        this.listener = paramsProvider;
        this.serializer = paramSerializer;

        this.executor = Executors.newSingleThreadExecutor();
    }
}
