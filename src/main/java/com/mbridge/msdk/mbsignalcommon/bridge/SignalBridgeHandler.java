/*
 * Handles bridge calls that carry a JSON array of objects, choosing one of two actions by
 * comparing the method string, ignoring case, with fixed values. One action joins fields from
 * every entry into one string and posts it through ReportHttpClient to the analytics host from
 * DomainConfig. The other reads up to eleven positional fields into a CampaignRecordFormatter and
 * inserts it with CampaignDao3. Every path, including a method string that matches neither action,
 * ends in sendResponse, which sends a JSON code and message, Base64-encoded, back through
 * WindVaneBridge. A single shared instance is reached through getInstance.
 */
package com.mbridge.msdk.mbsignalcommon.bridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao3;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignRecordFormatter;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestSenderListener;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalBridgeHandler {
    private String endpoint;

    /**
     * Result codes written into the response JSON: successCode is sent after a handled call,
     * errorCode for a null or empty array or a thrown exception.
     */
    public int successCode = 0;
    public int errorCode = 1;

    private static final String logTag;

    static {
        logTag = "";
    }

    /**
     * The holder is initialised by the JVM only on first access, so the shared instance is created
     * lazily, once, without explicit locking.
     */
    public static final class InstanceHolder {
        private static SignalBridgeHandler instance = new SignalBridgeHandler();

        public static SignalBridgeHandler getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static SignalBridgeHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    public SignalBridgeHandler() {
        this.endpoint = StringDecoder.decode("");
    }

    /**
     * obj is never inspected; it is handed back unchanged to WindVaneBridge.sendResult so the
     * reply reaches the right caller.
     */
    public final void processMessage(Object obj, String str, JSONArray jsonarray, int i) {
        try {
            Context context;
            // A null or empty array is answered with an error before any action is tried.
            if (jsonarray == null) {
                sendResponse(errorCode, StringDecoder.decode(""), obj);
            } else {
                int length = jsonarray.length();
                if (length == 0) {
                    sendResponse(errorCode, StringDecoder.decode(""), obj);
                } else {
                    if (StringDecoder.decode("").equalsIgnoreCase(str)) {
                        // Concatenates the entries and posts them as a report
                        StringBuffer buffer = new StringBuffer();
                        // The loop stops before the last entry so that entry can be appended
                        // without a trailing separator; with 3 entries, entries 0 and 1 each get a
                        // separator after them and entry 2 does not. Entries that are not JSON
                        // objects are skipped silently.
                        for (int j = 0; j < length - 1; j++) {
                            JSONObject optJSONObject = jsonarray.optJSONObject(j);
                            if (optJSONObject != null) {
                                buffer.append(optJSONObject.optString(StringDecoder.decode("")));
                                buffer.append(StringDecoder.decode(""));
                                // opt returns the raw value of any type, and
                                // StringBuffer.append(Object) writes its string form, or "null" if
                                // the key is absent.
                                buffer.append(optJSONObject.opt(StringDecoder.decode("")));
                                buffer.append(StringDecoder.decode(""));
                            }
                        }
                        JSONObject optJSONObject2 = jsonarray.optJSONObject(length - 1);
                        if (optJSONObject2 != null) {
                            buffer.append(optJSONObject2.optString(StringDecoder.decode("")));
                            buffer.append(StringDecoder.decode(""));
                            buffer.append(optJSONObject2.opt(StringDecoder.decode("")));
                        }
                        final String predictionString = buffer.toString();
                        // Nothing is posted when no application context is available or the joined
                        // string is empty, yet the call is still answered with successCode below.
                        context = AppInfoManager.getInstance().getContext();
                        if (context != null) {
                            if (!TextUtils.isEmpty(predictionString)) {
                                try {
                                    RequestSender httpClient = new ReportHttpClient(context);
                                    RequestParams urlString = ReportRequestFactory.createParams(predictionString, context);
                                    // Both callbacks are empty, so the outcome of the post never
                                    // reaches the caller; the response has already been decided as
                                    // success.
                                    httpClient.post(0, DomainConfig.getInstance().analyticsHost, urlString, new RequestSenderListener() {
                                        public final void onFailed(String message) {
                                        }

                                        public final void onSuccess(String response) {
                                        }
                                    });
                                } catch (Exception e11) {
                                    // A failure while building or sending the report is only
                                    // logged, and the call still ends with successCode.
                                    LogUtils.error(logTag, e11.getMessage());
                                }
                            }
                        }
                    } else if (StringDecoder.decode("").equalsIgnoreCase(str)) {
                        // Reads the record fields by position; missing entries keep their defaults
                        String text10 = "";
                        JSONObject item;
                        String text0;
                        // Position n is read only when the array has more than n entries and entry
                        // n is an object; otherwise strings default to "" and ints to -1. With 3
                        // objects, text0, number1 and number2 are read and every later field keeps
                        // its default. getString and getInt throw JSONException if the key is
                        // missing or not convertible, which skips the insert and returns errorCode
                        // with the message.
                        if (length > 0 && (item = jsonarray.optJSONObject(0)) != null) {
                            text0 = item.getString(StringDecoder.decode(""));
                        } else {
                            text0 = "";
                        }
                        int number1;
                        if (length > 1 && (item = jsonarray.optJSONObject(1)) != null) {
                            number1 = item.getInt(StringDecoder.decode(""));
                        } else {
                            number1 = -1;
                        }
                        int number2;
                        if (length > 2 && (item = jsonarray.optJSONObject(2)) != null) {
                            number2 = item.getInt(StringDecoder.decode(""));
                        } else {
                            number2 = -1;
                        }
                        int number3;
                        if (length > 3 && (item = jsonarray.optJSONObject(3)) != null) {
                            number3 = item.getInt(StringDecoder.decode(""));
                        } else {
                            number3 = -1;
                        }
                        int number4;
                        if (length > 4 && (item = jsonarray.optJSONObject(4)) != null) {
                            number4 = item.getInt(StringDecoder.decode(""));
                        } else {
                            number4 = -1;
                        }
                        String text5;
                        if (length > 5 && (item = jsonarray.optJSONObject(5)) != null) {
                            text5 = item.getString(StringDecoder.decode(""));
                        } else {
                            text5 = "";
                        }
                        String text6;
                        if (length > 6 && (item = jsonarray.optJSONObject(6)) != null) {
                            text6 = item.getString(StringDecoder.decode(""));
                        } else {
                            text6 = "";
                        }
                        int number7;
                        if (length > 7 && (item = jsonarray.optJSONObject(7)) != null) {
                            number7 = item.getInt(StringDecoder.decode(""));
                        } else {
                            number7 = -1;
                        }
                        String text8;
                        if (length > 8 && (item = jsonarray.optJSONObject(8)) != null) {
                            text8 = item.getString(StringDecoder.decode(""));
                        } else {
                            text8 = "";
                        }
                        int number9;
                        if (length > 9 && (item = jsonarray.optJSONObject(9)) != null) {
                            number9 = item.getInt(StringDecoder.decode(""));
                        } else {
                            number9 = -1;
                        }
                        // text10 was initialised to "" at the top, so it needs no else branch
                        // here.
                        if (length > 10) {
                            JSONObject last = jsonarray.optJSONObject(10);
                            if (last != null) {
                                text10 = last.getString(StringDecoder.decode(""));
                            }
                        }
                        // Only database failures are caught here; they are logged and the call
                        // still reports success.
                        try {
                            context = AppInfoManager.getInstance().getContext();
                            if (context != null) {
                                CampaignRecordFormatter record = new CampaignRecordFormatter(text0, number1, number2, number3, number4, text5, text6, number7, text8, number9, text10);
                                CampaignDao3.getInstance(DatabaseHelper.getInstance(context)).insert(record);
                            }
                        } catch (Throwable th2) {
                            LogUtils.debug(logTag, th2.getMessage());
                        }
                    }
                    // Reached after either action and also when the method string matches neither,
                    // so unknown methods also get successCode.
                    sendResponse(successCode, StringDecoder.decode(""), obj);
                }
            }
        } catch (Throwable th3) {
            LogUtils.debug(logTag, th3.getMessage());
            // The exception message is appended to a fixed prefix so the caller receives the
            // failure reason.
            sendResponse(errorCode, StringDecoder.decode("") + th3.getMessage(), obj);
        }
    }

    // Returns the result to the caller as Base64-encoded JSON
    private void sendResponse(int i, String str, Object obj) {
        // Flag 2 is Base64.NO_WRAP, so the encoded reply is a single line with no line breaks.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), i);
            jSONObject.put(StringDecoder.decode(""), str);
            // getBytes() uses the platform default charset to turn the JSON text into bytes.
            WindVaneBridge.getInstance().sendResult(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (JSONException e11) {
            LogUtils.debug(logTag, e11.getMessage());
        } catch (Throwable th2) {
            LogUtils.debug(logTag, th2.getMessage());
        }
    }

    public static String getTag() {
        return logTag;
    }
}
