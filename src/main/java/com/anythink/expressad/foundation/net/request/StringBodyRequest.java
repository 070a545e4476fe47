/*
 * Sends an optional string body and returns the response as text decoded with the charset from the
 * response headers, with no further parsing.
 */
package com.anythink.expressad.foundation.net.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.net.http.HttpResponse;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.net.http.RequestListener;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.net.constants.HttpUtils;
import com.anythink.expressad.foundation.net.http.error.HttpError;

import java.io.UnsupportedEncodingException;

public class StringBodyRequest extends Request<String> {

    private static final String TAG = "";
    private String body;


    public StringBodyRequest(int method, String url, String body, RequestListener<String> listener) {
        super(method, url, listener);
        this.body = body;
    }

    @Override
    public final HttpResponse<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpUtils.parseCharset(response.headers));
            // Any decodable response succeeds, and an empty body gives an empty string.
            return HttpResponse.success(jsonString, response);
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            return HttpResponse.error(new HttpError(8, response));
        }
    }

    @Override
    public final byte[] getBody() {
        try {
            // A null body and an unsupported charset name both return null, so the result looks
            // the same in either case.
            return body == null ? null : body.getBytes(StringDecoder.decode(""));
        } catch (UnsupportedEncodingException uee) {

        }
        return null;
    }
}
