/*
 * Sends a list of ReportEvent records as one signed, gzipped message of type 1. buildPayload
 * merges the header, app id, status, device info and global params into one request JSON. It
 * encodes that JSON and the event array separately, then hashes the app key with both, using the
 * same four-field output pattern as AdRequest3.getVersion. toBytes compresses the unmarked
 * payload. onReport, used while reported is false, sends a platform report plus a marked copy of
 * the payload through EventReporter.
 */
package com.anythink.core.common.request.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import Logger2.Base64Encoder;
import formula.builtins.StatusMessageFormatter;

import com.anythink.core.common.EventReporter;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.ReportEvent;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.request.RequestJsonBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportBatch extends BaseMessage {

    /**
     * Nothing in this class sets this field. While it is false, onReport forwards failures and
     * isRetryable returns false.
     */
    public boolean reported;
    private final String EMPTY_STRING = "";
    public List<ReportEvent> reports;

    public ReportBatch(List<ReportEvent> messages) {

        this.reports = messages;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public byte[] toBytes() {
        // A null or empty list gives a zero-length array, which SocketClient.writeMessage treats
        // as nothing to send.
        if (reports != null && reports.size() > 0) {
            return gzipCompress(buildPayload(false));
        }
        return new byte[0];
    }

    @Override
    public void onReport(String code, String msg, String url, int time) {
        if (!reported) {
            // The URL is Base64-encoded and formatted together with the time argument (SendTask
            // passes the port there). The count is the number of reports, or 0 when the list is
            // null.
            ReportHelper.reportWithPlatform(StringDecoder.decode(""), code, msg, StatusMessageFormatter.format("", Base64Encoder.encode(url), time), null, String.valueOf(reports != null ? reports.size() : 0), StringDecoder.decode(""));
            // This copy has each event marked with the integer 1, unlike the bytes that were sent.
            String requestData = buildPayload(true);

            String message = RequestError.codeToJson(1000);
            EventReporter.getInstance().report(3, EMPTY_STRING, EMPTY_STRING, requestData, message);
        }
    }

    @Override
    public boolean isRetryable() {
        return reported;
    }

    @Override
    public int getVersion() {
        return 6;
    }

    private String buildPayload(boolean addReportFlag) {

        JSONObject ad = new JSONObject();

        JSONObject jsonRequest = super.buildHeaderJson();
        JSONObject jsonDevice = RequestJsonBuilder.buildDeviceInfoJson();
        try {
            // Device-info keys are merged in after the app id and status, so a device key with the
            // same name replaces those values.
            jsonRequest.put(StringDecoder.decode(""), SdkCore.getInstance().getAppId());
            jsonRequest.put(StringDecoder.decode(""), this.statusCode);
            jsonRequest.put(StringDecoder.decode(""), this.statusMessage);
            Iterator<String> iterator = jsonDevice.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonRequest.put(key, jsonDevice.opt(key));
            }

            // Same rule as in AdRequest3: values are converted by toString, nulls are skipped, and
            // a null or empty map adds no key.
            Map<String, Object> globalParams = SdkCore.getInstance().getGlobalParams();
            if (globalParams != null && globalParams.size() > 0) {
                JSONObject paramsJsonObject = new JSONObject();
                Set<String> keys = globalParams.keySet();
                for (String key : keys) {
                    Object value = globalParams.get(key);
                    if (value != null) {
                        paramsJsonObject.put(key, value.toString());
                    }
                }
                jsonRequest.put(StringDecoder.decode(""), paramsJsonObject);
            }
        } catch (JSONException e) {
        } catch (Throwable e) {
        }

        // The request JSON is encoded before the events are built, so the status and device data
        // are fixed at this point.
        String reqData = Encoder.encode(jsonRequest.toString());

        JSONArray reportArray = new JSONArray();
        if (reports != null) {
            for (ReportEvent event : reports) {
                JSONObject reportJsonObject = event.toJson();

                // The marker is added only when onReport builds the payload. The bytes actually
                // sent never carry it.
                if (addReportFlag && reportJsonObject != null) {
                    try {
                        reportJsonObject.put(StringDecoder.decode(""), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                reportArray.put(reportJsonObject);
            }
        }
        String reportData = Encoder.encode(reportArray.toString());
        // Signature over the app key and both encoded parts
        String signStr = SdkCore.getInstance().getAppKey() + StringDecoder.decode("") + reqData + StringDecoder.decode("") + reportData;
        // The hash input is the app key, the encoded request and the encoded reports, in that
        // order, with decoded separators between them.
        String signature = HashUtil.hash(signStr);
        try {
            ad.put(StringDecoder.decode(""), reqData);
            ad.put(StringDecoder.decode(""), reportData);
            ad.put(StringDecoder.decode(""), StringDecoder.decode(""));
            ad.put(StringDecoder.decode(""), signature);
        } catch (Exception e) {

        }

        return ad.toString();
    }

}
