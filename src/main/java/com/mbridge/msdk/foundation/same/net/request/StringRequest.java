/*
 * Request that sends an optional string body and parses the reply bytes into a String using the
 * charset named by the response headers.
 */
package com.mbridge.msdk.foundation.same.net.request;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    private static final String TAG = "";
    private String body;

    public StringRequest(int method, String url, String body, ResponseListener<String> netResponseListener) {
        super(method, url, netResponseListener);
        this.body = body;
    }

    @Override
    public final NetResponse<String> parseNetworkResponse(CommonResponse commonResponse) {
        try {
            // The charset comes from HeaderUtils.getCharset on the reply headers, so the same
            // bytes can decode differently per response.
            return NetResponse.success(new String(commonResponse.data, HeaderUtils.getCharset(commonResponse.headers)), commonResponse);
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG, e.getMessage());
            // An unsupported charset name becomes code 8 with the raw response attached.
            return NetResponse.error(new RequestError(8, commonResponse));
        }
    }

    @Override
    public final byte[] getBody() {
        try {
            // Encoding uses a fixed charset name independent of the reply charset; a null body
            // yields null, as does an unsupported name.
            return this.body == null ? null : this.body.getBytes(BarcodeHelper.decode(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
