/*
 * Packs a list of already-serialized JSON strings into one signed, gzipped message of type 2.
 * getContext builds two objects: a request JSON holding the header, app id, device info and the
 * parsed messages, and a device JSON holding the status fields. It encodes both, signs them in
 * sorted key order with the app key, and returns the whole map as JSON. toBytes compresses that
 * result for SocketClient. onReport sends the same data through EventReporter, but only after
 * enableReport has been called.
 */
package com.anythink.core.common.request.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.EventReporter;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.request.RequestJsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchReport extends BaseMessage {

    private final String EMPTY_STRING = "";
    public List<String> payloads;
    /**
     * Taken from the list size at construction time, so it does not follow later changes to
     * payloads.
     */
    public int count;
    public boolean shouldReport;

    /**
     * messages must be non-null, because its size is read right away.
     */
    public BatchReport(List<String> messages) {

        this.payloads = messages;
        this.count = messages.size();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public byte[] toBytes() {
        return gzipCompress(getContext());
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public int getVersion() {
        return 4;
    }

    public int getCount() {
        return count;
    }

    private String getContext() {
        JSONObject jsonRequest = super.buildHeaderJson();
        JSONObject jsonDevice = RequestJsonBuilder.buildDeviceInfoJson();

        if (jsonRequest != null) {
            try {
                jsonRequest.put(StringDecoder.decode(""), SdkCore.getInstance().getAppId());

                jsonRequest.put(StringDecoder.decode(""), DeviceInfo.getJsonObject());

                JSONArray jsonMessages = new JSONArray();
                // Empty strings are skipped. A string that is not valid JSON throws, and the catch
                // below then drops the rest of the messages along with the messages key itself,
                // while the app id and device info already added stay in place.
                if (payloads != null && payloads.size() > 0) {
                    for (String message : payloads) {
                        if (!TextUtils.isEmpty(message)) {
                            JSONObject messageObject = new JSONObject(message);
                            jsonMessages.put(messageObject);
                        }
                    }
                }

                jsonRequest.put(StringDecoder.decode(""), jsonMessages);

            } catch (Exception e) {
            }
        }

        try {

            // The status code and text go into the device JSON, not the request JSON.
            jsonDevice.put(StringDecoder.decode(""), statusCode);

            jsonDevice.put(StringDecoder.decode(""), statusMessage);

        } catch (Exception e) {

        }

        // Three entries get signed: a constant value, the encoded request JSON and the encoded
        // device JSON.
        Map<String, String> m = new HashMap<>();
        String reqData = Encoder.encode(jsonRequest.toString());
        String deviceData = Encoder.encode(jsonDevice.toString());
        m.put(StringDecoder.decode(""), StringDecoder.decode(""));
        m.put(StringDecoder.decode(""), reqData);
        m.put(StringDecoder.decode(""), deviceData);
        // Sign the entries in sorted key order
        List<String> sorted = new ArrayList<>(m.size());
        sorted.addAll(m.keySet());
        // Sorting makes the signed string independent of HashMap iteration order. For keys "b" and
        // "a", the string is built as a, separator, its value, delimiter, b, separator, its value.
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String key : sorted) {
            if (sb.length() > 0) {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(key);
            sb.append(StringDecoder.decode(""));
            sb.append(m.get(key));
        }
        // The app key is put in front before hashing. The sign entry is added only after hashing,
        // so it is not part of its own input.
        String sign = HashUtil.hash(SdkCore.getInstance().getAppKey() + sb.toString());

        m.put(StringDecoder.decode(""), sign);

        return new JSONObject(m).toString();
    }

    public void enableReport() {
        shouldReport = true;
    }

    @Override
    public void onReport(String code, String msg, String url, int time) {
        if (shouldReport) {
            final String requestData = getContext();
            String message = RequestError.codeToJson(1001);
            EventReporter.getInstance().report(3, EMPTY_STRING, EMPTY_STRING, requestData, message);
        }
    }

}
