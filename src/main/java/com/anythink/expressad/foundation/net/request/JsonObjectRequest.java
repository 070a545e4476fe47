/*
 * Sends an optional string body and parses the response into a JSONObject, decoding the text with
 * the charset from the response headers.
 */
package com.anythink.expressad.foundation.net.request;

import com.anythink.expressad.foundation.net.http.HttpResponse;
import com.anythink.expressad.foundation.net.http.RequestListener;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.net.constants.HttpUtils;
import com.anythink.expressad.foundation.net.http.error.HttpError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析请求
 */

public class JsonObjectRequest extends AbstractBodyRequest<JSONObject> {

    private static final String TAG = "d";

    public JsonObjectRequest(int method, String url, String body, RequestListener<JSONObject> listener) {
        super(method, url, body, listener);
    }

    @Override
    public final HttpResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpUtils.parseCharset(response.headers));
            // A 204 response succeeds with an empty JSONObject whatever the body holds. The text
            // is still decoded first, so a bad charset fails with code 8 even here.
            if (response.statusCode == 204) {
                return HttpResponse.success(new JSONObject(), response);
            }
            // On any other status, invalid or empty JSON gives error code 8.
            return HttpResponse.success(new JSONObject(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            return HttpResponse.error(new HttpError(8, response));
        } catch (JSONException je) {
            je.getMessage();
            return HttpResponse.error(new HttpError(8, response));
        }
    }
}
