/*
 * Requests a fixed URL with an empty body and no header value, context or secret, and returns the
 * response in its string form. isAcceptedCode always returns false, and both error callbacks do
 * nothing.
 */
package com.anythink.core.common.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public final class StringRequest extends HttpLoader {

    @Override
    public final int buildCommonJson() {
        return 0;
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final byte[] getPriority() {
        return new byte[0];
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getUrl() {
        return StringDecoder.decode("");
    }

    @Override
    public final Map<String, String> getType() {
        return null;
    }

    @Override
    public final Object parseResponse(Object response) {
        // Expects a non-null response; the caller receives whatever its toString yields.
        return response.toString();
    }

    @Override
    public final boolean isAcceptedCode(final int code) {
        return false;
    }

    @Override
    public final void onFailure(AdError error) {

    }

    @Override
    public final void onError(AdError error) {

    }
}
