/*
 * Sends a signed request whose JSON body carries the app id and the current time. getVersion
 * builds a small parameter map with a fixed entry and an encoded form of the body. It signs those
 * entries in key order with the app key prefixed, then adds the URL-encoded signature and returns
 * the map as JSON text. getPriority turns that text into the request bytes, and parseResponse
 * passes the response through unchanged.
 */
package com.anythink.core.common.request;

import MapKeyResolver.KeyResolver;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.HashUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SignedRequest extends HttpLoader {

    @Override
    public final int buildCommonJson() {
        return 1;
    }

    @Override
    public final String buildHeaderJson() {
        return SdkCore.getInstance().getAppId();
    }

    @Override
    public final JSONObject toBytes() {
        // Rebuilt on each getVersion call, so every signing pass uses a fresh timestamp; a failed
        // put returns the object as it stands.
        final JSONObject json = super.toBytes();
        try {
            json.put(StringDecoder.decode(""), SdkCore.getInstance().getAppId());
            json.put(StringDecoder.decode(""), System.currentTimeMillis());
        } catch (Exception e) { /* NO OP */ }
        return json;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final byte[] getPriority() {
        try {
            return getVersion().getBytes(StringDecoder.decode(""));
        } catch (Exception e) { /* NO OP */ }
        return getVersion().getBytes();
    }

    @Override
    public final String getVersion() {
        final Map<String, String> params = new HashMap<>();
        // The encoded body, not the raw body, goes into the parameter map and therefore into the
        // signature.
        final String body = toBytes().toString();
        final String bodyHash = Encoder.encode(body);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), bodyHash);
        // the signature is built over the parameters in key order
        final List<String> keys = new ArrayList<>(params.size());
        // Sorting makes the signed string independent of HashMap iteration order, so the same
        // parameters always give the same signature.
        keys.addAll(params.keySet());
        Collections.sort(keys);
        final StringBuilder sb = new StringBuilder();
        for (final String key : keys) {
            // The separator goes only between pairs, so n pairs get n minus 1 separators and there
            // is none before the first key.
            if (sb.length() > 0) {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(key);
            sb.append(StringDecoder.decode(""));
            sb.append(params.get(key));
        }
        // The app key is prefixed to the sorted pair string before hashing. The signature entry is
        // added to params only afterwards, so it is not part of what it signs.
        String sign = SdkCore.getInstance().getAppKey() + sb.toString();
        sign = HashUtil.hash(sign);
        try {
            params.put(StringDecoder.decode(""), URLEncoder.encode(sign, StringDecoder.decode("")));
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new JSONObject(params).toString();
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSecret() {
        // The same app key that getVersion prefixes when it signs.
        return SdkCore.getInstance().getAppKey();
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getUrl() {
        return ConfigValues.getInstance().getDefaultB();
    }

    @Override
    public final Map<String, String> getType() {
        final Map<String, String> map = new HashMap<>();
        map.put(KeyResolver.resolve("", map, StringDecoder.decode(""), ""), StringDecoder.decode(""));
        return map;
    }

    @Override
    public final Object parseResponse(Object response) {
        return response;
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
