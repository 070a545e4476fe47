/*
 * Holds a request body string and returns it as bytes, encoded with a charset name from
 * StringDecoder, for subclasses that only add response parsing.
 */
package com.anythink.expressad.foundation.net.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.net.http.RequestListener;

import java.io.UnsupportedEncodingException;

/**
 * body需要特殊处理的请求
 */
public abstract class AbstractBodyRequest<T> extends Request<T> {

    private static final String TAG = "";

    private final String body;

    public AbstractBodyRequest(int method, String url, String body,RequestListener<T> listener) {
        super(method, url, listener);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        // A null body gives null, and an unsupported charset name also falls through to null, so a
        // caller cannot tell the two cases apart.
        try {
            return body == null ? null : body.getBytes(StringDecoder.decode(""));
        } catch (UnsupportedEncodingException uee) {

        }
        return null;
    }
}
