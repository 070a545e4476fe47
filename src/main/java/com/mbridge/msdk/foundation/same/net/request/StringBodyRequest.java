/*
 * Base for requests that send a fixed string as the body, leaving response parsing to subclasses;
 * the two constructors differ only in the flag passed to Request.
 */
package com.mbridge.msdk.foundation.same.net.request;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.ResponseListener;

import java.io.UnsupportedEncodingException;

public abstract class StringBodyRequest<T> extends Request<T> {
    private static final String TAG = "";
    private final String body;


    public StringBodyRequest(int method, String url, String body, ResponseListener<T> netResponseListener) {
        super(method, url, netResponseListener);
        this.body = body;
    }

    public StringBodyRequest(int method, String url, String body, ResponseListener<T> netResponseListener, boolean flag) {
        super(method, url, netResponseListener, flag);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        try {
            // A null body sends no bytes, and a charset name the platform rejects also yields null
            // instead of an exception.
            return this.body == null ? null : this.body.getBytes(BarcodeHelper.decode(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
