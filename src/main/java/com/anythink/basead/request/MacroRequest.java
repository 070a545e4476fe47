/*
 * HTTP request whose URL is the given template with every match of a fixed pattern replaced,
 * optionally sending DeviceInfo's system-info text as a header. The remaining HttpLoader hooks
 * return empty or null values, and both error callbacks do nothing.
 */
package com.anythink.basead.request;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.request.HttpLoader;
import com.anythink.core.common.report2.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public final class MacroRequest extends HttpLoader {

    public String  url3;
    public boolean includeDeviceInfo;

    public MacroRequest(String url, String dpi, boolean v) {
        this.includeDeviceInfo = v;
        if (dpi == null) {
            dpi = "";
        }
        // replaceAll treats its first argument as a regular expression and dpi as a replacement
        // string, so a dollar sign or backslash in dpi is read as a group reference or an escape.
        // A null dpi becomes "" and so removes each match.
        this.url3 = url.replaceAll(BarcodeHelper.decode(""), dpi);
    }

    @Override
    public final Object parseResponse(Object o) {
        return null;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final Map<String, String> getType() {
        // A map is returned only when includeDeviceInfo is set, and it stays empty if DeviceInfo
        // gives no text. Without the flag the method returns null.
        if (includeDeviceInfo) {
            Map<String, String> header = new HashMap<>();
            String json = DeviceInfo.getSystemInfo();
            if (!TextUtils.isEmpty(json)) {
                header.put(BarcodeHelper.decode(""), json);
            }
            return header;
        }
        return null;
    }

    @Override
    public final String getUrl() {
        return url3;
    }

    @Override
    public final void onError(AdError err) {

    }

    @Override
    public final void onFailure(AdError err) {

    }

    @Override
    public final byte[] getPriority() {
        return new byte[0];
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final int getFlags() {
        return 2;
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

}
