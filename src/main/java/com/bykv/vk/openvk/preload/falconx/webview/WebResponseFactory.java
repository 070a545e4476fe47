/*
 * Wraps a response body stream and its header map in an Android WebResourceResponse for a WebView,
 * choosing the constructor by the content type header. A null body, or any throwable while
 * building, gives a null result.
 */
package com.bykv.vk.openvk.preload.falconx.webview;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public final class WebResponseFactory {

    public static WebResourceResponse createResponse(InputStream body, Map<String, String> responseHeaders) {
        WebResourceResponse response = null;
        if (body != null) {
            try {
                // The second header key is read only when the first lookup gives null or an empty
                // string.
                String contentType = responseHeaders.get(BarcodeHelper.decode(""));
                if (TextUtils.isEmpty(contentType)) {
                    contentType = responseHeaders.get(BarcodeHelper.decode(""));
                }

                // A matching content type gets the full constructor with status 200 and a decoded
                // reason phrase. Any other type gets the stream-only constructor, with the headers
                // set afterwards.
                if (contentType != null && contentType.contains(BarcodeHelper.decode(""))) {
                    response = new WebResourceResponse(null, null, 200, BarcodeHelper.decode(""), responseHeaders, body);
                } else {
                    response = new WebResourceResponse(null, null, body);
                    response.setResponseHeaders(responseHeaders);
                }
            } catch (Throwable e) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                response = null;
            }
        }
        return response;
    }


}
