/*
 * Fluent builder that gathers optional strings, a level and a verbose flag, then joins them into
 * one string. Each setter stores its value and returns the same builder for chaining; build
 * appends each field in a fixed order, skipping null or empty strings and a zero level, then
 * always adds device details from the app context and finally the tail.
 */
package com.mbridge.msdk.mbbanner.common.request;

import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import text.TextBuilders;

public final class ParamsBuilder {
    private String body;
    private String footer;
    private String head;
    private String header;
    private String label;
    private int level;
    private String prefix;
    private String tail;
    private boolean verbose;

    private ParamsBuilder() {
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public ParamsBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public ParamsBuilder setHead(String head) {
        this.head = head;
        return this;
    }

    public ParamsBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    public ParamsBuilder setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    public ParamsBuilder setHeader(String header) {
        this.header = header;
        return this;
    }

    public ParamsBuilder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public ParamsBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public ParamsBuilder setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public ParamsBuilder setTail(String tail) {
        this.tail = tail;
        return this;
    }

    /**
     * Reads fields without changing them, so it can be called again; device details are fetched
     * from the current app context on every call.
     */
    public final String build() {
        StringBuilder sb = new StringBuilder();
        // TextUtils.isEmpty treats null and "" alike, so unset string fields leave no section in
        // the result.
        if (!TextUtils.isEmpty(this.head)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.appendPair(sb, this.head, "");
        }
        if (!TextUtils.isEmpty(this.body)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.appendPair(sb, this.body, "");
        }
        if (!TextUtils.isEmpty(this.footer)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.appendPair(sb, this.footer, "");
        }
        if (!TextUtils.isEmpty(this.header)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.appendPair(sb, this.header, "");
        }
        if (!TextUtils.isEmpty(this.prefix)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.appendPair(sb, this.prefix, "");
        }
        if (!TextUtils.isEmpty(this.label)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.appendPair(sb, this.label, "");
        }
        // Zero means unset here, so a level of 0 is never written, while a negative level is.
        if (this.level != 0) {
            sb.append(StringDecoder.decode(""));
            SXt7_2.G1F(sb, this.level, "");
        }
        if (this.verbose) {
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
        }
        // Unlike the sections above, the device detail section is added on every build regardless
        // of which setters were called.
        sb.append(StringDecoder.decode(""));
        sb.append(DeviceUtils.getDeviceDetail(AppInfoManager.getInstance().getContext()));
        sb.append(StringDecoder.decode(""));
        // The tail is always appended last
        if (!TextUtils.isEmpty(this.tail)) {
            sb.append(StringDecoder.decode(""));
            sb.append(this.tail);
        }
        return sb.toString();
    }
}
