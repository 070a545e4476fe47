/*
 * Carries the code, message and context of a failed request. codeToJson wraps a bare code in a
 * JSON object under KEY_CODE, and toLogString joins unit id, tag, code and detail into one log
 * line.
 */
package com.anythink.core.common.model;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;

import org.json.JSONObject;

public final class RequestError {


    public static final int CODE_LOAD_FAILED = 1000;


    public static final int CODE_NO_AD = 1001;


    public static final String KEY_CODE = StringDecoder.decode("");

    public int errorCode;


    public String errorMessage;
    public String tag;


    public String detail;


    public String sessionId;


    public String adUnitId;


    public long timestamp;


    public static String codeToJson(int i) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_CODE, i);
        } catch (Throwable th) {
            // The failure is printed and the method still returns the JSON text, which is an empty
            // object if the put failed.
            th.printStackTrace();
        }
        return jSONObject.toString();
    }


    public final String toLogString() {
        StringBuilder sb = new StringBuilder();
        TextBuilders.appendPair(sb, this.adUnitId, "");
        TextBuilders.appendPair(sb, this.tag, "");
        SXt7_2.G1F(sb, this.errorCode, "");
        // detail is appended last and directly, so a null detail appears as the text null.
        return sb.append(this.detail).toString();
    }
}
