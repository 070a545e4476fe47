/*
 * Requests a URL built from a base address, the current time and a hash of that time, and returns
 * the response only when it is a JSONObject. The body is empty, there are no headers or extras,
 * and both error callbacks do nothing.
 */
package com.anythink.core.common.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.report2.HashUtil;

import java.util.Map;

import org.json.JSONObject;

public final class TokenRequest extends HttpLoader {

    @Override
    public final int buildCommonJson() {
        return 2;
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
        // A single timestamp feeds both the plain and the hashed parts of the URL, so they always
        // match. Each call builds a new URL with a new time, so repeated calls differ.
        final long now = System.currentTimeMillis();
        final String sl = HashUtil.hash(String.valueOf(now));
        final String url = ConfigValues.getInstance().getDefaultA() + StringDecoder.decode("") + now + StringDecoder.decode("") + sl;
        return url;
    }

    @Override
    public final Map<String, String> getType() {
        return null;
    }

    @Override
    public final Object parseResponse(Object response) {
        try {
            // A response of any other type raises a ClassCastException, which is caught, and null
            // is returned.
            final JSONObject object = (JSONObject) response;
            return object;
        } catch (Exception e) { /* NO OP */
        }
        return null;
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

    @Override
    public final boolean isJsonResponse() {
        return true;
    }
}
