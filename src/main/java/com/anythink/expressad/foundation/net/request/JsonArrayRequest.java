/*
 * Sends an optional string body and parses the response bytes into a JSONArray, decoding them with
 * the charset named in the response headers.
 */
package com.anythink.expressad.foundation.net.request;

import com.anythink.expressad.foundation.net.http.HttpResponse;
import com.anythink.expressad.foundation.net.http.RequestListener;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.net.constants.HttpUtils;
import com.anythink.expressad.foundation.net.http.error.HttpError;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * json数组解析请求
 */

public class JsonArrayRequest extends AbstractBodyRequest<JSONArray> {

    private static final String TAG = "c";

    public JsonArrayRequest(int method, String url, String body, RequestListener<JSONArray> listener) {
        super(method, url, body, listener);
    }

    @Override
    public final HttpResponse<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // An unknown charset and text that is not a JSON array, including an empty body, both give
        // error code 8.
        try {
            String jsonString = new String(response.data, HttpUtils.parseCharset(response.headers));
            return HttpResponse.success(new JSONArray(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            return HttpResponse.error(new HttpError(8, response));
        } catch (JSONException je) {
            je.getMessage();
            return HttpResponse.error(new HttpError(8, response));
        }
    }
}
